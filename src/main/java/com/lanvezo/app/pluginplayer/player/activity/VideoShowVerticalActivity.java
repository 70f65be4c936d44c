/*
 * Runs a portrait video player screen: the JSON launch extra is parsed into VideoActivityParam,
 * and then either a BufferVODFragment is mounted for buffered VOD or the program detail is fetched
 * and VOD playback is started through the VideoViewShellVertical (setPlayLive starts live or
 * replay). Around playback it shows one shared overlay (tipLayout) for login, VIP, PPV,
 * mobile-network and free-flow prompts. Those prompts react to player UI callbacks, to the
 * connectivity receiver and to onResume/onPause. It also saves watch history, syncs bookmarks,
 * shares, casts over DLNA or to a set-top box, sells single videos through three payment paths
 * whose results return by broadcast or Handler, and reports statistics. mVid, mFdn, mTid, mDay and
 * mTime identify the current content and also serve as duplicate-start guards, so callers blank
 * them to force a restart.
 */
package com.lanvezo.app.pluginplayer.player.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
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
import android.view.LayoutInflater;
import android.view.View;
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
import com.lanvezo.app.pluginhome.net.url.UrlShare;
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
import com.lanvezo.app.pluginhome.util.DateUtil;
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
import com.lanvezo.app.pluginhome.model.user.historyandfav.BookMark;
import com.lanvezo.app.pluginplayer.model.historyandfav.History;
import com.lanvezo.app.pluginplayer.model.historyandfav.RecordFav;
import com.lanvezo.app.pluginplayer.model.share.ShareBean;
import com.lanvezo.app.pluginplayer.net.api.ApiPay;
import com.lanvezo.app.pluginplayer.net.api.ApiUser;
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
import com.lanvezo.app.view.VideoViewShellVertical;
import com.lanvezo.app.view.VideoViewUIVertical;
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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 视频播放界面
 */

public class VideoShowVerticalActivity extends BaseActivity implements View.OnClickListener,
        VideoViewUIVertical.DlnaClickCallback, IDlnaCallback{
    public final static String EXTRA_STRING_NAME = "EXTRA_STRING_NAME";
    public final static String EXTRA_STRING_IMAGE = "EXTRA_STRING_IMAGE";
    public final static String EXTRA_STRING_VOTE_URL = "EXTRA_STRING_VOTE_URL";
    public final static String EXTRA_STRING_INDEX = "index";

    public final static String VIDEO_PLAY_ID = "play_id";
    public final static String VIDEO_PLAY_FDN = "play_fdn";
    public final static String VIDEO_PLAY_FLAG = "play_flag";
    private String mVid = null; // vod或live节目id
    private String mFdn = null; // vod fdnCode; live chn_code
    private String mTid = null; // live info
    /**
     * mDay and mTime hold the replay day and time last passed to setPlayLive, which returns early
     * when both are non-empty and equal to the new values; callers that must restart replay copy
     * them and then set them to "" first.
     */
    private String mDay = null;
    private String mTime = null;

    /**
     * Flag values come from VideoActivityParam.getPlay_flag(). PLAY_FLAG_BUFFER_VOD mounts
     * BufferVODFragment and skips the connectivity receiver, the setPlayUI prompts and the
     * leave-room statistics. PLAY_FLAG_LIVE_CHAT changes how setVipTip and payRsult behave, and
     * only the TV live and replay flags make BStatistics report mTid.
     */
    public final static int PLAY_FLAG_VOD = 0;
    public final static int PLAY_FLAG_TV_LIVE = 1;
    public final static int PLAY_FLAG_TV_REPLAY = 2;
    public final static int PLAY_FLAG_BUFFER_VOD = 3;
    public final static int PLAY_FLAG_LIVE_CHAT = 100;

    private FrameLayout mShowContentLayout;
    /**
     * Assigned only in buffered-VOD mode; checkOverstep treats a non-null value as the signal to
     * skip free-flow usage checks.
     */
    private BufferVODFragment mBufferVODFragment;
    private VotePageFragment mVotePageFragment;
    //互动直播间
    private LiveChatFragment mLiveChatFragment;

    /**
     * Created by setEpisodesList; setPlayVod calls notifyDataSetChanged on it whenever the played
     * episode changes, so the grid redraws against the new state.
     */
    private VODEpisodesAdapter mAllEpisodesAdapter;

    /**
     * Holds the most recent "only Wi-Fi" dialog. On a Wi-Fi reconnect while the player is stopped,
     * switchNetWork uses it being shown as the cue to restart playback, then dismisses it and sets
     * it to null.
     */
    private CustomDialog mCustomDialog;

    private int mPlayFlag = PLAY_FLAG_VOD;
    private LinearLayout tipLayout;// 文字提示
    private LinearLayout overstepTipLayout;// 文字提示
    private ImageView btnContinuePlay;// 继续播放按钮
    private ImageView btnChechDetail;// 查看详情按钮
    private ImageView btnVip;// VIP点击
    private ImageView btnMobilePlay;// 移动网播放
    private TextView tvTipText;// 提示内容
    private long mLastWatchedPosition = 0;
    private boolean isOpenLoginActivity = false;//是否跳转到登陆页面
    private boolean isActiveFreeFlow = false;//是否跳转到免流办理页面

    private VideoViewShellVertical mUIVideoView;
    private FrameLayout ppvHintLayout;// ppv提示界面

    private PayResultReceiver payResultReceiver;
    /**
     * True only between onResume and onPause; the connectivity receiver ignores broadcasts while
     * it is false, so network switches in the background are handled by onResume instead.
     */
    private boolean isVideoViewResume = false;
    /**
     * Whether mobile data was connected at the last onPause; onResume compares it with the current
     * state to detect a network type change that happened while the screen was away.
     */
    private boolean isMobileOnPause = false;
    /**
     * Stays true until the user confirms mobile playback (continue button) or the stored free-flow
     * status is "1"; while true, mobile playback is paused behind a prompt and
     * setAllowMobileNetPlay receives false.
     */
    private boolean isFirstTimePlay = true;
    /**
     * Start of the stay on this screen; statistics reports the milliseconds elapsed since this
     * value.
     */
    private long enterTime = 0;
    private LinearLayout llDlnaContainer;
    private TextView btnDlnaTV;
    private TextView btnDlnaSTB;
    private DlnaDeviceListDialog mDlnaDialog;
    private VideoActivityParam mVideoActivityParams;// 视频页传递的参数
    private TextView tvDetailTip;
    private VODDetailBean vodDetail;
    /**
     * Guards checkOverstep so only one usage request is in flight; it is set before the request
     * and cleared in both the response and error callbacks.
     */
    private boolean isOverteping = false;
    private String title = "";
    /**
     * start, title, episodes and isShowAd cache the last setPlayVod arguments so the same VOD can
     * be replayed after a purchase, a continue tap or a Wi-Fi reconnect; start is the resume
     * position in milliseconds.
     */
    private long start = 0;
    private EpisodesBean episodes = null;
    private boolean isShowAd = true;
    /**
     * Acquired in onResume and released in onPause so the screen stays on only while this screen
     * is in front.
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * Either "vod" or "live", set by setPlayVod and setPlayLive; checkOverstep and dlna pick their
     * ids and payload from it.
     */
    private String playType = "";//播放类型
    /**
     * Set once a set-top box cast is attempted; onDestroy then calls clearBoxService to send the
     * clearing request.
     */
    private boolean isStartBoxService = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Records entry time before anything else so the play-room duration in statistics covers
        // the whole setup.
        if (enterTime <= 0) {
            enterTime = DateUtil.getCurrentTimeMs();
        }
        // Locks portrait and fullscreen; clearing FLAG_LAYOUT_NO_LIMITS keeps the window inside
        // the screen bounds after the fullscreen flag is applied.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //设置状态栏全屏
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Audio focus taken here is given back in onDestroy via abandonAudioFocus.
        MediaUtil.requestAudioFocus();
        // Broadcasts action "GbPlayerBroadcastAction" with GBFLAG 0 to any registered receiver
        // before the player starts.
        Intent intent =new Intent();
        intent.setAction("GbPlayerBroadcastAction");
        intent.putExtra("GBFLAG",0);
        sendBroadcast(intent);
        // Starts shell initialization early; setPlayVod and setPlayLive still check
        // IsInitializedComplete and, if it is not done, call initShell again and reschedule
        // themselves after 2000 ms.
        if(!VideoViewShellVertical.IsInitializedComplete()){
            MainApplication.getInstance().initShell();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_vertical);
        // Parameters are parsed before any view is wired; on failure an alert closes the screen
        // and the early return leaves mUIVideoView, the wake lock and the connectivity receiver
        // unset, which onDestroy's null checks and try block must tolerate.
        if(!checkOnCreate()){
            errorIdOnCreate();
            return;
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "MyLock");
        }
        mUIVideoView = (VideoViewShellVertical) findViewById(R.id.ui_video_view);
        // The shell needs the activity before its controller view is used; the DLNA callback
        // registered here makes dlnaClick below receive the cast button taps.
        mUIVideoView.initActivity(this);
        mUIVideoView.SetUIControllerEnabled(true);
        mUIVideoView.SetVideoLayout(1, 0.0F);
        mUIVideoView.getUIControllerView().setDlnaClickCallback(this);

        mShowContentLayout = (FrameLayout) findViewById(R.id.show_content_layout);
        tipLayout = (LinearLayout) findViewById(R.id.vip_hint_layout);
        overstepTipLayout = (LinearLayout) findViewById(R.id.overstep_hint_layout);
        // An empty listener makes the overstep overlay clickable, so taps on it are consumed and
        // do not reach the player controls underneath.
        overstepTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        btnChechDetail = (ImageView) findViewById(R.id.btn_check_detail);
        btnChechDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the free-flow usage detail page; flowQuery does nothing when no free-flow
                // info is stored.
                flowQuery();
            }
        });
        btnContinuePlay = (ImageView) findViewById(R.id.btn_continue_play);
        btnContinuePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exceptions from the player calls are only logged, and a throw before the last
                // lines leaves the overstep overlay visible and skips the toast.
                try {
                    if (mUIVideoView.IsUnicomPlayUrlModel()) {//免流播放模式
                        mUIVideoView.SetEnableUnicomPlayUrl(false);//跳转到正常模式播放
                    } else {
                        mUIVideoView.getUIControllerView().play();//切换到移动网路播放模式
                    }
                    mUIVideoView.getUIControllerView().setFreeFlowFlag(0);//隐藏免流标识
                    overstepTipLayout.setVisibility(View.GONE);
                    ToastUtil.showToast("您正在使用移动网络播放");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ppvHintLayout = (FrameLayout) findViewById(R.id.ppv_hint_layout);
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
        // The tip overlay starts hidden; setVipTip, showVideoVipView, setPlayUI,
        // getPlaySettingStatus and switchNetWork show it.
        tipLayout.setVisibility(View.GONE);

        // The download action is wired only for VOD; other modes leave the controller without a
        // download listener.
        mPlayFlag = mVideoActivityParams.getPlay_flag();
        if (mPlayFlag == PLAY_FLAG_VOD) {
            mUIVideoView.getUIControllerView().setOnDownloadActionListner(new VideoViewUIVertical.OnDownloadActionListner() {
                @Override
                public void onDonwload() {
                    // episodes is set by setPlayVod, so a tap before the first VOD start is
                    // ignored; the download uses mVid, the cached title, the launch image and the
                    // episode's fdn code.
                    if (episodes == null) {
                        return;
                    }
                    String name = title;
                    String image = mVideoActivityParams != null ? mVideoActivityParams.getImage() : "";

                    DownloadUtil.startDownload(VideoShowVerticalActivity.this, mVid, 1, name, image, episodes.getFdn_code(), false, 1);
                    LogUtil.d("VideoShowActivity", "======title:" + title);
                }
            });
        }
        mUIVideoView.getUIControllerView().setOnPlayNextListener(new VideoViewUIVertical.OnFastSwitchPlayListener() {

            @Override
            public boolean onSwitchRate(boolean checkAuthority) {
                // Rate switching needs VIP only when the controller asks for an authority check;
                // otherwise it is always allowed.
                if (checkAuthority) {
                    return UserInfo.getIsVip();
                }
                return true;
            }

            @Override
            public boolean onPlayNext() {
                //更新历史记录
                if (mUIVideoView.IsComplete()) {
                    History play = PluginPlayRouter.getInstance().getPlayHistory(mVid);
                    if (play != null) {
                        try {
                            play.vid = Integer.parseInt(mVid);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        play.num = 0;
                        play.watched = 0;
                        PluginPlayRouter.getInstance().getHostUpdateHistoryOnFinish(play);
                    } else {
                        return false;
                    }
                }
                return false;
            }

            @Override
            public boolean onPlayPrevious() {
                // Always reports success to the controller without doing anything else.
                return true;
            }

        });
        mUIVideoView.getUIControllerView().setOnFavActionListner(new VideoViewUIVertical.OnFavActionListner() {
            @Override
            public void onFav(View btnFav) {
                // The button is disabled until the bookmark request answers; addBookmark and
                // deleteBookmark re-enable it in their callbacks, and the local fav state decides
                // which one runs.
                btnFav.setEnabled(false);
                if (mVideoActivityParams != null) {
                    RecordFav temp = new RecordFav();
                    temp.vid = mVid;
                    temp.name = mVideoActivityParams.getName();
                    if (PluginPlayRouter.getInstance().getFavedState(mVid)) {
                        //取消收藏
                        deleteBookmark(btnFav,mVid);
                    } else {
                        //添加收藏
                        addBookmark(btnFav,mVid);
                    }
                }
            }
        });

        mUIVideoView.getUIControllerView().setOnVideoViewUIListener(new VideoViewUIVertical.OnVideoViewUIListener() {
            @Override
            public void setErrorUI(int errorCode) {
                // Code 20084 builds a PPV prompt from the SDK's last error, with "LINE" and "LI3E"
                // markers turned into line breaks, and tags btnVip with BTN_TAG_PPV so its click
                // opens the purchase dialog instead of the VIP page.
                if (errorCode == 20084) { // 单片授权失败，做PPV提示
                    String message = BestvClientSdk.getInstance().getLastError();
                    if (TextUtils.isEmpty(message)) {
                        message = "应版权方要求完整版需购买";
                    } else {
                        message = message.replaceAll("LINE", "\n").replaceAll("LI3E", "\n");
                    }
                    tvTipText.setText(message);
                    btnVip.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.mipmap.icon_buy_video));
                    tvTipText.setVisibility(View.VISIBLE);
                    btnVip.setVisibility(View.VISIBLE);
                    btnVip.setTag(BTN_TAG_PPV);
                    tipLayout.setVisibility(View.VISIBLE);
                    btnMobilePlay.setVisibility(View.GONE);
                    tvDetailTip.setVisibility(View.GONE);
                    return;
                }
                // For other codes, 20082 and 20030 get fixed texts and every other code passes "",
                // which setVipTip replaces with its own default; each such error also sends an
                // ERROR_PLAY statistic.
                String message = "";
                if (errorCode == 20082) {
                    message = "亲，此节目为VIP会员专享，请开通VIP后观看";
                } else if (errorCode == 20030) {
                    message = "亲，成为会员就可观看本节目啦LINE限时活动:新用户注册成功即赠3天会员";
                }
                setVipTip(errorCode,message);
                BStatistics("ERROR_PLAY");
            }

            @Override
            public void setPlayUI(int playState) {
                // States handled: 4 asks the server whether free-flow usage is exceeded, 3 shows
                // the overstep overlay directly, 0 hides the tip, 1 shows the first-play mobile
                // prompt, and 2 shows the Wi-Fi prompt; buffered VOD ignores all of them.
                if (mPlayFlag == VideoShowVerticalActivity.PLAY_FLAG_BUFFER_VOD) {
                    return;
                }
                if (playState == 4) {
                    checkOverstep();
                } else if (playState == 3) {//超出免流额度显示状态
                    showOverstepHint();
                } else if (playState == 0) {
                    tipLayout.setVisibility(View.GONE);
                    btnMobilePlay.setVisibility(View.GONE);
                    tvDetailTip.setVisibility(View.GONE);
                } else if (playState == 1) {
                    // Applies only on mobile data before the user has confirmed. In free-flow URL
                    // mode it offers the free-flow start button; with the stored free-flow status
                    // empty or "0" it offers continue-on-mobile and, after an asynchronous network
                    // check, the order link; either way playback is paused.
                    if (UnicomUtil.getInstance().is3G() && isFirstTimePlay) {//移动网络下
                        String mianliuStatus = InfoUtils.getString("mobileNet_remain");
                        if (mUIVideoView.IsUnicomPlayUrlModel()) {//免流状态下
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
                        } else if (TextUtils.isEmpty(mianliuStatus) || "0".equals(mianliuStatus)) {
                            // The prompt is skipped for a stopped player, but the pause below
                            // still runs for any playing state.
                            if (!mUIVideoView.IsStop()) {
                                tipLayout.setVisibility(View.VISIBLE);
                                btnVip.setVisibility(View.GONE);
                                btnMobilePlay.setVisibility(View.VISIBLE);
                                btnMobilePlay.setImageResource(R.mipmap.icon_continue_play);
                                tvTipText.setVisibility(View.VISIBLE);
                                tvTipText.setText(getResources().getString(R.string.tip_wifi_play));
                                LogUtil.d("MianLiu", "==============sePlayUI");
                                UnicomUtil.getInstance().isUnicom3G(new UnicomUtil.CallbackListener() {
                                    @Override
                                    public void callback(boolean isUnicomNetwork) {
                                        if (isUnicomNetwork) {
                                            tvDetailTip.setVisibility(View.VISIBLE);
                                            setMianLiuTip();
                                        } else {
                                            tvDetailTip.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                            if (mUIVideoView.IsPlaying()) {
                                mUIVideoView.onPause();
                            }
                        }
                    }
                } else if (playState == 2) {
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
                // shareListView builds the dialog only on the first call; later calls reuse the
                // same instance.
                if (shareDialog != null) {
                    shareDialog.show();

                }
            }

        });
        // Content loading starts only after all controller listeners are set, so callbacks raised
        // by the first StartPlay are already handled.
        getArgument();
        // Registering also delivers the current connectivity state at once, which the receiver
        // skips through its first-receive flag; onDestroy unregisters under the same flag
        // condition.
        if (mPlayFlag != PLAY_FLAG_BUFFER_VOD) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(mNetTypeReceiver, intentFilter);
            if (!NetWorkUtil.isNetWorkConnected(this)) {
                ToastUtil.showToast("当前网络不可用");
            }
        }
    }

    private void getArgument() {
        // Buffered VOD passes ID, FDN and video_name to the fragment in a Bundle and commits it
        // into show_content_layout; every other flag goes to getContent, which fetches program
        // detail.
        if (mVideoActivityParams == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bunVideo = new Bundle();
        mVid = mVideoActivityParams.getPlay_id();
        if (mVideoActivityParams.getPlay_flag() == PLAY_FLAG_BUFFER_VOD) {
            mUIVideoView.getUIControllerView().setPlayFlag(PLAY_FLAG_BUFFER_VOD);
            mUIVideoView.getUIControllerView().setHalfScreenEnable(true);
            mUIVideoView.getUIControllerView().setTitle(mVideoActivityParams.getName());
            mBufferVODFragment = new BufferVODFragment();
            mBufferVODFragment.setActvity(this);

            bunVideo.putString("ID", mVid);
            bunVideo.putString("FDN", mVideoActivityParams.getFdn());
            bunVideo.putString("video_name", mVideoActivityParams.getName());
            mBufferVODFragment.setArguments(bunVideo);
            transaction.add(R.id.show_content_layout, mBufferVODFragment).commit();
        } else {
            getContent();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered to the controller first; if it consumes the key, the activity stays
        // open.
        if (keyCode == KeyEvent.KEYCODE_BACK && mUIVideoView != null && mUIVideoView.getUIControllerView() != null) {
            if (mUIVideoView.getUIControllerView().onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("hxt","videoshow-->onResume");
        // Set before the early returns so the connectivity receiver becomes active even when the
        // overstep overlay blocks the rest of this method.
        isVideoViewResume = true;
        if (mUIVideoView == null) {
            return;
        }
        // With the overstep overlay visible, resume does nothing more: no playback restart, no
        // login refresh and no wake lock, leaving the choice to the overlay buttons.
        if (overstepTipLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        VideoViewUIVertical controller = mUIVideoView.getUIControllerView();
        if (controller != null) {
            controller.setVisableToUser(true);
        }
        if (mUIVideoView != null && !mUIVideoView.IsStop() && !mUIVideoView.IsComplete()) {
            // A VIP user who returns mid-playback has any pre-roll ad stopped.
            if (UserInfo.getIsVip()) {
                mUIVideoView.stopPreAd();
                LogUtil.d("VIdeoShowActivity", "======is vip user stop pre ad");
            }
            if (mPlayFlag == PLAY_FLAG_BUFFER_VOD) {
                if (mUIVideoView.IsPaused()) {
                    mUIVideoView.onResume();
                }
            } else {
                // Example: paused on Wi-Fi (isMobileOnPause false) and resumed on mobile (true)
                // gives netTypeChanged true and switchNetWork(0, false), which applies the mobile
                // rules without a toast; with no change, a paused player resumes on Wi-Fi, or on
                // mobile only if the controller already allows mobile playback.
                boolean netTypeChanged = isMobileOnPause != NetWorkUtil.is3gConnected(this);
                if (netTypeChanged) {
                    switchNetWork(NetWorkUtil.is3gConnected(this) ? 0 : 1, false);
                } else {
                    if (mUIVideoView.IsPaused()) {
                        if (NetWorkUtil.isWifiConnected(this)) {
                            if (mUIVideoView.IsPaused()) {
                                mUIVideoView.onResume();
                            }
                        } else if (UnicomUtil.getInstance().is3G()) {
                            VideoViewUIVertical controller1 = mUIVideoView.getUIControllerView();
                            if (controller1 != null && controller1.isAllowMoblieNetPlay()) {
                                if (mUIVideoView.IsPaused()) {
                                    mUIVideoView.onResume();
                                }
                            }
                        }
                    }
                }
            }
        }
        // After returning from login, VIP or purchase pages, or from ordering free flow with its
        // info now present, the content ids are cleared so the duplicate guards in setPlayVod and
        // setPlayLive do not skip, and the player is reset and the detail fetched again.
        if (isOpenLoginActivity || (isActiveFreeFlow && UnicomUtil.getInstance().getFinalMianLiuInfo() != null)) {//判断登录状态有变化，同步播放状态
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
        if (mWakeLock != null) {
            if (!mWakeLock.isHeld()) {
                mWakeLock.acquire();
                Log.d("VideoShowActivity", "========保持屏幕常亮");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        LogUtil.e("hxt","videoshow-->onPause");
        isVideoViewResume = false;
        // Captured for the network-change comparison in onResume.
        isMobileOnPause = NetWorkUtil.is3gConnected(this);
        if (mUIVideoView == null) {
            return;
        }
        VideoViewUIVertical controller = mUIVideoView.getUIControllerView();
        if (controller != null) {
            controller.setVisableToUser(false);
        }
        if (!mUIVideoView.IsStop() && !mUIVideoView.IsComplete()) {
            if (mUIVideoView != null && mUIVideoView.IsPlaying()) {//播放中暂停
                mUIVideoView.onPause();
                LogUtil.d("VideoShowActivity", "1video status:" + mUIVideoView.IsPaused() + "," + mUIVideoView.IsPlaying());
            } else if (mUIVideoView != null) {
                mUIVideoView.onPause();
                LogUtil.d("VideoShowActivity", "2video status:" + mUIVideoView.IsPaused() + "," + mUIVideoView.IsPlaying());
            }
        }
        // History is saved only for an existing entry, a position above zero and no pre-roll ad
        // playing. length is in seconds and the position in milliseconds, so within one second of
        // the end counts as finished: length 600 with position 599500 gives 600000 - 599500 = 500
        // < 1000, so watched is 0; otherwise the position is stored.
        if (mUIVideoView != null && !mUIVideoView.IsStop()) {
            long position = mUIVideoView.getCurrentPosition();
            if (position > 0) {
                History history = PluginPlayRouter.getInstance().getPlayHistory(mVid);
                if (history != null) {
                    try {
                        history.vid = Integer.parseInt(mVid);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    history.num = 0;
                    if (!mUIVideoView.isPreAdPlaying()) {
                        if (mUIVideoView.IsComplete()) {
                            history.watched = 0;
                        } else if (history.length * 1000 - position < 1000) {
                            history.watched = 0;
                            //  差值1秒内的都认为是播放完成
                        } else {
                            history.watched = position;
                        }
                        LogUtil.e("zp-zp-zp", history.length + " , " + history.watched);
                        //更新历史记录
                        PluginPlayRouter.getInstance().getHostUpdateHistoryOnFinish(history);
                    }
                }
            }
        }
    }

    /**
     * Asks the server for free-flow usage only in free-flow URL mode with no request pending,
     * sending the current stream URI, the episode title, playType and the VOD or live id; the
     * first and second elements of the stored free-flow info are sent as number and ip, and an
     * overstep value of 1 shows the overlay.
     */
    private void checkOverstep() {
        if (mBufferVODFragment != null) {
            return;
        }
        if (mUIVideoView.IsUnicomPlayUrlModel() && !isOverteping) {
            BestvVideoUrlInfo mainlist = mUIVideoView.getCurrentVideoUrl();
            String url = "";
            if (mainlist != null) {
                url = mainlist.uri;
            }
            String name = episodes.getTitle();
            String type = playType;
            String pid = "vod".equals(playType) ? mVid : mTid;
            if (UnicomUtil.getInstance().getFinalMianLiuInfo() != null) {
                String mainNumber = UnicomUtil.getInstance().getFinalMianLiuInfo()[0];
                String ip = UnicomUtil.getInstance().getFinalMianLiuInfo()[1];
                isOverteping = true;
                UrlPlay.getFlowUsage(mainNumber, url, name, type, pid, ip, new CommonSubsciber<OverStepModel>() {
                    @Override
                    public void onResponse(OverStepModel overStepModel) {
                        if (overStepModel != null && overStepModel.getData() != null && overStepModel.getData().getOverstep() == 1) {
                            showOverstepHint();
                        }
                        isOverteping = false;
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel model) {
                        isOverteping = false;
                    }
                });
            }
        }
    }

    /**
     * Fetches a usage-detail URL for the stored free-flow number and opens it through JumpUtil
     * with attr "6" and caching off; an empty answer or an error shows the same failure toast.
     */
    private void flowQuery() {
        if (UnicomUtil.getInstance().getFinalMianLiuInfo() != null) {
            String mainNumber = UnicomUtil.getInstance().getFinalMianLiuInfo()[0];
            UrlPlay.getFlowQuery(mainNumber, new CommonSubsciber<FlowQueryModel>() {
                @Override
                public void onResponse(FlowQueryModel flowQueryModel) {
                    if (flowQueryModel != null && !TextUtils.isEmpty(flowQueryModel.getData())) {
                        CommonJumpModel commonJumpModel = new CommonJumpModel();
                        commonJumpModel.name = "免流使用详情";
                        commonJumpModel.needCache = false;
                        commonJumpModel.attr = "6";
                        commonJumpModel.url = flowQueryModel.getData();
                        JumpUtil.jumpByAttr(VideoShowVerticalActivity.this, commonJumpModel);
                        PageUtil.doPageAnimStartActivity(VideoShowVerticalActivity.this);
                    } else {
                        ToastUtil.showToast("获取免流详情失败,请稍后尝试");
                    }
                }

                @Override
                public void onErrorResponse(Throwable e, CommonModel model) {
                    ToastUtil.showToast("获取免流详情失败,请稍后尝试");
                }
            });
        }
    }

    private void showOverstepHint() {
        // The overlay height is set to the video view's current height so it covers exactly the
        // player, and playback is paused behind it.
        overstepTipLayout.setVisibility(View.VISIBLE);
        //获取VideoView高
        int videoHeight = mUIVideoView.getHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) overstepTipLayout.getLayoutParams();
        layoutParams.height = videoHeight;
        overstepTipLayout.setLayoutParams(layoutParams);
        mUIVideoView.onPause();
    }

    private void getContent() {
        getProgramDetail();
    }

    private void getProgramDetail() {
        // The detail response drives playback. A null response or a non-zero code shows a toast,
        // and a null data field only logs. Otherwise the enter-room statistic is sent, with the
        // sensor object when present, and any attr other than "2" sets up a single-episode VOD
        // (num "1"). Without history it plays from 0 and writes a new history entry; with history
        // it resumes from the saved watched position. Ads are requested when result_code is 0.
        UrlPlay.getProgramDetail(mVid, mVideoActivityParams.getMatchId(), new CommonSubsciber<VODDetailProgramModel>() {
            @Override
            public void onResponse(VODDetailProgramModel vodDetailModel) {
                if (vodDetailModel == null || vodDetailModel.code != 0) {
                    ToastUtil.showToast("获取视频资源失败");
                    statistics(mVideoActivityParams.getName(), "AppGoToPlayRoom", null);
                    return;
                }
                if (vodDetailModel.getData() == null) {
                    LogUtil.d("VODDetailProgram", "获取点播详情失败:data is null");
                    return;
                }
                vodDetail = vodDetailModel.getData();

                if (vodDetail != null && vodDetail.getSensorObj() != null) {
                    statistics(mVideoActivityParams.getName(), "AppGoToPlayRoom",vodDetail.getSensorObj());
                } else {
                    statistics(mVideoActivityParams.getName(), "AppGoToPlayRoom", null);
                }
                if (!"2".equals(vodDetail.getAttr())) {
                    // length stays 0 when the string does not parse; it then sets both the history
                    // length and the shown duration to zero.
                    long length = 0;
                    try {
                        length = Long.parseLong(vodDetail.getLength());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String fdn = vodDetail.getFdn_code();
                    EpisodesBean episodesBean = new EpisodesBean();
                    episodesBean.setFdn_code(fdn);
                    episodesBean.setNum("1");
                    episodesBean.setPlayurl(vodDetail.getPlayurl());
                    episodesBean.setPlaying(true);
                    History play = null;
                    try {
                        play = PluginPlayRouter.getInstance().getPlayHistory(mVid);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    if (play == null) {
                        setPlayVod(vodDetail.getTitle(), episodesBean, vodDetail.getResult_code() == 0);
                        try {
                            History his = new History();
                            try {
                                his.vid = Integer.parseInt(mVid);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            his.actor = vodDetail.getActor();
                            his.name = vodDetail.getTitle();
                            his.userId = UserInfo.getUserId();
                            his.time = System.currentTimeMillis();
                            his.image = mVideoActivityParams.getImage();
                            his.screen_direction = "1";
                            his.length = length;
                            PluginPlayRouter.getInstance().getHostUpdateHistoryOnStart(his);
                            LogUtil.e("zp-zp-zp", his.length + " , " + his.watched);
                        } catch (Exception e) {

                        }
                    } else {
                        setPlayVod(vodDetail.getTitle(), play.watched, episodesBean, vodDetail.getResult_code() == 0);
                    }
                    try {
                        // length is in seconds: 3725 gives minutes 3725 / 60 = 62 and seconds 3725
                        // % 60 = 5 for the format resource.
                        String time = String.format(getResources().getString(R.string.vod_time_length), length / 60, length % 60);
                        View view = LayoutInflater.from(VideoShowVerticalActivity.this).inflate(R.layout.vod_vertical, null, false);
                        TextView tvName = (TextView) view.findViewById(R.id.tv_vod_name);
                        TextView tvTime = (TextView) view.findViewById(R.id.tv_vod_time);
                        TextView tvDetail = (TextView) view.findViewById(R.id.tv_vod_detail);
                        tvName.setText(vodDetail.getTitle());
                        tvTime.setText(time);
                        tvDetail.setText(vodDetail.getInfo());
                        mUIVideoView.getUIControllerView().addDetailView(view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Bookmarks are synced only for a logged-in user, so the fav icon reflects the
                // server state.
                if (!StringTool.isEmpty(UserInfo.getUserId())) {//登录后获取收藏列表
                    getBookmarkList(mVid);
                }
            }

            @Override
            public void onErrorResponse(Throwable e, CommonModel model) {
                // A stopped player reports the error as a toast; otherwise the code goes to
                // setVipTip with the server error passed as the override text.
                statistics(mVideoActivityParams.getName(), "AppGoToPlayRoom", null);
                if (mUIVideoView != null && mUIVideoView.IsStop()) {
                    if (!TextUtils.isEmpty(model.error)) {
                        ToastUtil.showToast(model.error);
                    } else {
                        ToastUtil.showToast("获取播放详情失败");
                    }

                } else {
                    setVipTip(model.code, "", model.error);
                }
            }
        });
    }

    protected void onFinish() {
        // Closes after the error alert: it keeps the last position, shows system bars again on API
        // 19+, releases the player and dismisses any loading dialog before finish.
        mLastWatchedPosition = mUIVideoView == null ? 0 : mUIVideoView.getCurrentPosition();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        if (mUIVideoView != null) {
            mUIVideoView.release();
        }
        LoadingDialog.dismiss();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering is wrapped because onCreate may have returned before registering. The
        // leave-room statistic needs launch params, and box clearing runs only when a cast was
        // attempted. The pay receiver exists only if a payment path registered it.
        super.onDestroy();
        if (mUIVideoView != null) {
            if (!mUIVideoView.IsStop() && !mUIVideoView.IsComplete()) {
                LogUtil.d("VideoShow", "videoview release");
            }
            mUIVideoView.release();
        }
        if (mPlayFlag != PLAY_FLAG_BUFFER_VOD) {
            if (mNetTypeReceiver != null) {
                try {
                    unregisterReceiver(mNetTypeReceiver);
                } catch (Exception e) {

                }
            }
            if (vodDetail != null && vodDetail.getSensorObj() != null) {
                //离开视频间
                statistics(mVideoActivityParams.getName(), "AppLeaveVideoRoom",vodDetail.getSensorObj());
            } else if (mVideoActivityParams != null) {
                statistics(mVideoActivityParams.getName(), "AppLeaveVideoRoom", null);
            }
        }
        if (mDlnaDialog != null) {
            mDlnaDialog.release();
        }
        mWakeLock = null;
        if (isStartBoxService)
            clearBoxService(this);
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }
        MediaUtil.abandonAudioFocus();
    }

    private boolean checkOnCreate() {
        // The launch contract is a "json" extra deserialized by Gson into VideoActivityParam; it
        // is valid only when play_id is non-empty.
        String json = getIntent().getStringExtra("json");
        if (StringTool.isEmpty(json)) {
            return false;
        }
        LogUtil.d("VideoShowActivity", "start param:" + json);
        mVideoActivityParams = new com.google.gson.Gson().fromJson(json, VideoActivityParam.class);
        return mVideoActivityParams != null && !StringTool.isEmpty(mVideoActivityParams.getPlay_id());
    }

    protected void errorIdOnCreate(String... message) {
        // The first varargs message is used when given; onCreate passes none, so the default
        // empty-id text is shown.
        if (message != null && message.length >= 1) {
            errorAlertAndFinish("视频播放失败", message[0]);
        } else {
            String msg = "视频ID为空\n点击确定后退出播放";
            errorAlertAndFinish("视频播放失败", msg);
        }
    }

    private void errorAlertAndFinish(String title, String message) {
        // The message goes into a custom TextView so it can take larger text and line spacing; the
        // dialog's OK button runs onFinish, which releases the player and closes the screen.
        TextView textView2 = new TextView(this);
        textView2.setTextSize(16);
        textView2.setTextColor(this.getResources().getColorStateList(R.color.black));
        textView2.setLineSpacing(1f, 1.5f);
        textView2.setPadding(15, 0, 0, 0);
        textView2.setGravity(Gravity.LEFT);
        textView2.setText(message);
        AlertDialog.show(this, title, textView2,
                R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        AlertDialog.dismiss();
                        onFinish();
                    }
                }, 0, null, false);
    }

    public void setPlayVod(String title, long start, EpisodesBean episodes,
                           boolean isShowAd) {
        // Returns early when the episode's fdn equals mFdn, so repeated calls for the same episode
        // do nothing; callers set mFdn to "" to force a replay. The arguments are cached for
        // replays, and the VS statistic is sent as soon as the start is scheduled.
        if (mUIVideoView == null) {
            return;
        }
        if (episodes != null && !TextUtils.isEmpty(mFdn)
                && mFdn.equals(episodes.getFdn_code())) {
            return;
        }
        tipLayout.setVisibility(View.GONE);
        VideoViewUIVertical controller = mUIVideoView.getUIControllerView();
        if (controller != null) {
            controller.setTitle(title);
        }
        playType = "vod";
        this.title = title;
        this.episodes = episodes;
        this.start = start;
        this.isShowAd = isShowAd;
        if (episodes != null) {
            mFdn = episodes.getFdn_code();
        }
        if (mAllEpisodesAdapter != null) {
            mAllEpisodesAdapter.notifyDataSetChanged();
        }
        if (episodes != null) {
            if (VideoViewShellVertical.IsInitializedComplete()) {
                Map<String, String> params = getRequestPlayParams();
                // On mobile data outside buffered VOD, the network check runs asynchronously and
                // getPlaySettingStatus may veto the start. The free-flow URL is enabled after
                // StartPlay only on that network with non-empty params: {phone, type} (size 2)
                // gives true, and an empty map gives false.
                if (UnicomUtil.getInstance().is3G() && mPlayFlag != PLAY_FLAG_BUFFER_VOD) {
                    UnicomUtil.getInstance().isUnicom3G(new UnicomUtil.CallbackListener() {
                        @Override
                        public void callback(boolean isUnicom) {
                            boolean isShowTip = getPlaySettingStatus(isUnicom);
                            if (!isShowTip) {//除免流状态外监听移动流量播放提示
                                return;
                            }
                            VideoViewUIVertical controller1 = mUIVideoView.getUIControllerView();
                            if (controller1 != null) {
                                controller1.setAllowMobileNetPlay(!isFirstTimePlay);
                            }
                            LogUtil.d("VideoShowActivity", "判断是否是联通网络：" + isUnicom);

                            mUIVideoView.StartPlay(mVid, mFdn, start, false, params);

                            mUIVideoView.SetEnableUnicomPlayUrl(!(!isUnicom || params == null || params.size() <= 0));
                        }
                    });
                } else {
                    VideoViewUIVertical controller1 = mUIVideoView.getUIControllerView();
                    if (controller1 != null) {
                        controller1.setAllowMobileNetPlay(!isFirstTimePlay);
                    }
                    mUIVideoView.StartPlay(mVid, mFdn, start, false, params);
                }
                BStatistics("VS");
            } else {
                // Shell not ready: initialization is requested again and the same arguments are
                // re-posted after 2000 ms on a Handler bound to the current thread's looper.
                MainApplication.getInstance().initShell();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPlayVod(title, start, episodes, isShowAd);
                    }
                }, 2000);
            }
        }
    }

    /**
     * Plays from position 0.
     */
    public void setPlayVod(String title, EpisodesBean episodes,
                           boolean isShowAd) {
        setPlayVod(title, 0, episodes, isShowAd);
    }

    public void setPlayLive(String tid, String day, String time) {
        // Live id resolution: a non-empty tid replaces mTid; otherwise an existing mTid is kept;
        // otherwise mVid is used. Nothing happens without a player or with no id at all.
        if (!TextUtils.isEmpty(tid)) {
            mTid = tid;
        } else if (TextUtils.isEmpty(mTid)) {
            mTid = mVid;
        }
        if (mUIVideoView == null || TextUtils.isEmpty(mTid)) {
            return;
        }
        // The duplicate guard applies only to replay calls where both day and time are non-empty,
        // so a plain live call always restarts.
        if (!TextUtils.isEmpty(day) && day.equals(mDay)
                && !TextUtils.isEmpty(time) && time.equals(mTime)) {
            return;
        }

        tipLayout.setVisibility(View.GONE);
        mDay = day;
        mTime = time;
        playType = "live";
        if (VideoViewShellVertical.IsInitializedComplete()) {
            LogUtil.e("VideoShowActivity", tid + ":" + day + ":" + time);
            Map<String, String> params = getRequestPlayParams();
            if (UnicomUtil.getInstance().is3G()) {
                UnicomUtil.getInstance().isUnicom3G(new UnicomUtil.CallbackListener() {
                    @Override
                    public void callback(boolean isUnicom) {
                        boolean isShowTip = getPlaySettingStatus(isUnicom);
                        if (!isShowTip) {//除免流状态外监听移动流量播放提示
                            return;
                        }
                        VideoViewUIVertical controller = mUIVideoView.getUIControllerView();
                        if (controller != null) {
                            controller.setAllowMobileNetPlay(!isFirstTimePlay);
                        }
                        // Empty day and time select the live overload; any day or time selects the
                        // replay overload.
                        if (TextUtils.isEmpty(day) && TextUtils.isEmpty(time)) {
                            mUIVideoView.StartPlayLive(mTid, params);
                        } else {
                            mUIVideoView.StartPlayLive(mTid, day, time, params);
                        }
                        if (isUnicom) {
                            mUIVideoView.SetEnableUnicomPlayUrl(UnicomUtil.getInstance().is3G() && params != null && params.size() > 0);
                        } else {
                            mUIVideoView.SetEnableUnicomPlayUrl(false);
                        }
                    }
                });
            } else {
                VideoViewUIVertical controller = mUIVideoView.getUIControllerView();
                if (controller != null) {
                    controller.setAllowMobileNetPlay(!isFirstTimePlay);
                }
                if (TextUtils.isEmpty(day) && TextUtils.isEmpty(time)) {
                    mUIVideoView.StartPlayLive(mTid, params);
                } else {
                    mUIVideoView.StartPlayLive(mTid, day, time, params);
                }

            }
            BStatistics("VS");
        } else {
            MainApplication.getInstance().initShell();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPlayLive(tid, day, time);
                }
            }, 2000);
        }
    }

    private boolean isOpenFreeFlow() {
        // True only when stored free-flow info has non-empty values in both of its first two
        // elements and the player is absent, idle (neither playing nor paused), or already in
        // free-flow URL mode.
        if (UnicomUtil.getInstance().getFinalMianLiuInfo() != null) {
            String mainNumber = UnicomUtil.getInstance().getFinalMianLiuInfo()[0];
            String ip = UnicomUtil.getInstance().getFinalMianLiuInfo()[1];
            if (!"".equals(mainNumber) && !"".equals(ip)) {
                return mUIVideoView == null || (!mUIVideoView.IsPlaying() && !mUIVideoView.IsPaused()) || mUIVideoView.IsUnicomPlayUrlModel();
            } else {
                return false;
            }
        } else {
            LogUtil.d("VideoShowActvity", "测试畅视");
            return false;
        }
    }

    @NonNull
    private Map<String, String> getRequestPlayParams() {
        Map<String, String> params = new HashMap<>();
        if (mVideoActivityParams != null && !StringTool.isEmpty(mVideoActivityParams.getMatchId())) {
            params.put("matchId", mVideoActivityParams.getMatchId());
        }
        if (UnicomUtil.getInstance().getFinalMianLiuInfo() != null) {
            String mianliuNumber = UnicomUtil.getInstance().getFinalMianLiuInfo()[0];
            String ip = UnicomUtil.getInstance().getFinalMianLiuInfo()[1];
            params.put("phone", mianliuNumber);
            params.put("type", ip);
        } else {
            if (MainApplication.isDebug) {
                LogUtil.e("VideoShowActvity", "测试畅视");
            }
        }
        return params;
    }

    @Override
    public void finish() {
        super.finish();
    }

    public VideoViewUIVertical getVideoViewUI() {
        // Returns null when the shell view was never set up, which happens when onCreate stopped
        // early.
        if (mUIVideoView == null) {
            return null;
        }
        return mUIVideoView.getUIControllerView();
    }

    public void setVipTip(int errorCode, String message, String... args) {
        // Codes 0 and -1 just hide the tip. VOD delegates to showVideoVipView. Live chat keeps the
        // PPV overlay untouched while it is visible. Other modes turn "LINE" markers into line
        // breaks and pick text and button by code; for example, 20030 with args {"7"} advertises 7
        // bonus days and without args advertises 3, while unknown codes show args[0], else the
        // message, else a default.
        if (!(errorCode == 0 || errorCode == -1)) {
            if (mPlayFlag == PLAY_FLAG_VOD) {
                showVideoVipView(errorCode, message, args);
                return;
            } else if (mPlayFlag == PLAY_FLAG_LIVE_CHAT) {
                if (ppvHintLayout != null && ppvHintLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
            }
            message = message.replace("LINE", "\n");
            if (errorCode == 20013) {
                Log.d("VideoShowActivity", "token exists:" + !TextUtils.isEmpty(TokenInfo.getToken()));
                tvTipText.setText("亲，观看免费直播，请您先登录吧");
                btnVip.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.mipmap.video_vip_login));
                tvTipText.setVisibility(View.VISIBLE);
                btnVip.setVisibility(View.VISIBLE);
                btnVip.setTag(BTN_TAG_LOGIN);
            } else if (errorCode == 20030) {
                String days = "";
                if (args != null && args.length >= 1) {
                    days = "限时活动：新用户注册成功即赠" + args[0] + "天会员资格";
                } else {
                    days = "限时活动：新用户注册成功即赠3天会员资格";
                }
                tvTipText.setText("亲，成为会员就可免费观看本节目啦\n" + days);
                tvTipText.setVisibility(View.VISIBLE);
                btnVip.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.mipmap.video_vip));
                btnVip.setVisibility(View.VISIBLE);
                btnVip.setTag(BTN_TAG_VIP);
            } else if (errorCode == 20082) {
                tvTipText.setText(message);
                tvTipText.setVisibility(View.VISIBLE);
                btnVip.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.mipmap.video_vip));
                btnVip.setVisibility(View.VISIBLE);
                btnVip.setTag(BTN_TAG_VIP);
            } else {
                String vipTipNormal = !TextUtils.isEmpty(message) ? message : "加载视频失败~";
                String tip = (args != null && args.length > 0 ? args[0] : vipTipNormal);
                tvTipText.setText(tip);
                tvTipText.setVisibility(View.VISIBLE);
                btnVip.setVisibility(View.GONE);
            }
            tipLayout.setVisibility(View.VISIBLE);
            btnMobilePlay.setVisibility(View.GONE);
            tvDetailTip.setVisibility(View.GONE);
        } else {
            tipLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Tags stored on btnVip that tell onClick whether to open login, the VIP page, or the PPV
     * purchase dialog.
     */
    private static final int BTN_TAG_LOGIN = 1;
    private static final int BTN_TAG_VIP = 2;
    private static final int BTN_TAG_PPV = 3;

    protected void showVideoVipView(int errorCode, String message, String... args) {
        // The overlay and text are reset first, so each code only has to turn its button back on.
        // Codes 20013, 20030, 20078 and 40004 each set a text and button, while the default case
        // hides the button; a non-empty args[0] then overrides the text for every code.
        tipLayout.setVisibility(View.VISIBLE);
        tvTipText.setVisibility(View.VISIBLE);
        btnMobilePlay.setVisibility(View.GONE);
        tvDetailTip.setVisibility(View.GONE);
        btnVip.setVisibility(View.GONE);
        switch (errorCode) {
            case 20013:
                tvTipText.setText("亲，请您先登录吧");
                btnVip.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.mipmap.video_vip_login));
                btnVip.setVisibility(View.VISIBLE);
                btnVip.setTag(BTN_TAG_LOGIN);
                break;
            case 20030:
                tvTipText.setText("亲，成为会员就可免费观看本节目啦");
                btnVip.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.mipmap.video_vip));
                btnVip.setVisibility(View.VISIBLE);
                btnVip.setTag(BTN_TAG_VIP);
                break;
            case 20078:
                tvTipText.setText("请购买本场比赛");
                tvTipText.setVisibility(View.VISIBLE);
                btnVip.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.mipmap.video_vip));
                btnVip.setVisibility(View.VISIBLE);
                btnVip.setTag(BTN_TAG_VIP);
                break;
            case 40004:
                tvTipText.setText("亲，成为会员就可免费观看本节目啦");
                btnVip.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.mipmap.video_vip));
                btnVip.setVisibility(View.VISIBLE);
                btnVip.setTag(BTN_TAG_VIP);
                break;
            default:
                tvTipText.setText("亲，成为会员就可免费观看本节目啦\n限时活动：新用户注册成功即赠3天会员资格");
                btnVip.setVisibility(View.GONE);
                break;
        }
        if (args != null && args.length > 0) {
            String tip = args[0];
            tvTipText.setText(tip);
        }
    }

    private boolean getPlaySettingStatus(boolean isUnicomNetwork) {
        // Returns whether a start may go ahead now and is true whenever mobile data is not in use.
        // Only-Wi-Fi "1" shows a blocking dialog that finishes the screen and returns false. A
        // controller that already allows mobile playback gets a toast naming free-flow or mobile
        // and returns true.
        if (UnicomUtil.getInstance().is3G()) {
            String mobilePlay = InfoUtils.getString("only_wifi_play");
            String mianliuStatus = InfoUtils.getString("mobileNet_remain");
            if ("1".equals(mobilePlay)) {//仅wifi网络下播放
                mCustomDialog = new CustomDialog(this);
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
            } else {//非仅wifi网络下播放
                if (mUIVideoView != null && mUIVideoView.getUIControllerView() != null && mUIVideoView.getUIControllerView().isAllowMoblieNetPlay()) {
                    if (mUIVideoView.IsUnicomPlayUrlModel() || (isUnicomNetwork && isOpenFreeFlow())) {
                        ToastUtil.showToast("您正在使用联通免流播放");
                    } else {
                        ToastUtil.showToast("您正在使用移动网络播放");
                    }
                    return true;
                }
                // With free-flow status "0" or "", a first play on a stopped player shows the
                // continue prompt and returns false, except on the free-flow network with free
                // flow open, which returns true; later plays return true. Status "1" allows mobile
                // playback permanently for this screen. Any other value ends at the final true.
                if ("0".equals(mianliuStatus) || "".equals(mianliuStatus)) {
                    if (isFirstTimePlay && mUIVideoView.IsStop()) {//重新开始播放
                        tipLayout.setVisibility(View.VISIBLE);
                        btnVip.setVisibility(View.GONE);
                        btnMobilePlay.setVisibility(View.VISIBLE);
                        tvTipText.setVisibility(View.VISIBLE);
                        if (isUnicomNetwork) {
                            if (isOpenFreeFlow()) {//免流播放
                                return true;
                            }
                            tvDetailTip.setVisibility(View.VISIBLE);
                            setMianLiuTip();
                            tvTipText.setText(getResources().getString(R.string.tip_wifi_play));
                        } else {
                            tvDetailTip.setVisibility(View.GONE);
                            tvTipText.setText(getResources().getString(R.string.tip_wifi_play));
                        }

                        LogUtil.d("MianLiu", "==============getPlaySettingStatus");
                        return false;
                    } else {
                        return true;//不中断视屏播放
                    }
                } else if ("1".equals(mianliuStatus)) {
                    if (mUIVideoView != null && mUIVideoView.getUIControllerView() != null) {
                        mUIVideoView.getUIControllerView().setAllowMobileNetPlay(true);
                        isFirstTimePlay = false;
                    }
                    return true;
                }
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mobile_play:
                // Continue-on-mobile: a stopped player is restarted by blanking the duplicate
                // guards (mDay/mTime for live kinds, mFdn for VOD) and calling the play method
                // again. Ad state 3 starts the pre-roll unless it is already playing; otherwise a
                // paused player resumes, and mobile playback is then allowed.
                tipLayout.setVisibility(View.GONE);
                isFirstTimePlay = false;
                if (mUIVideoView != null) {
                    if (mUIVideoView.IsStop()) {
                        if (mPlayFlag == PLAY_FLAG_TV_LIVE
                                || mPlayFlag == PLAY_FLAG_TV_REPLAY || mPlayFlag == PLAY_FLAG_LIVE_CHAT) {
                            String mDaystr = mDay;
                            String mTimestr = mTime;
                            mDay = "";
                            mTime = "";
                            setPlayLive("", mDaystr, mTimestr);
                        } else if (mPlayFlag == PLAY_FLAG_VOD) {
                            mFdn = "";
                            setPlayVod(title, start, episodes, isShowAd);
                        }
                    } else {
                        if (mUIVideoView.GetAdState() == 3) {
                            if (!mUIVideoView.isPreAdPlaying()) {
                                mUIVideoView.startPreAd();
                            }
                        } else {
                            if (mUIVideoView.IsPaused()) {
                                mUIVideoView.play();
                            }
                        }

                    }
                    if (mUIVideoView.getUIControllerView() != null && UnicomUtil.getInstance().is3G()) {
                        mUIVideoView.getUIControllerView().setAllowMobileNetPlay(true);
                    }
                }
                break;
            case R.id.btn_vip:
                // An untagged button reads as tag 0 and falls into the login-or-VIP branch, which
                // picks login when no user id is stored.
                int btnTag = 0;
                if (btnVip.getTag() != null) {
                    btnTag = (int) btnVip.getTag();
                }
                if (btnTag == BTN_TAG_PPV) {// PPV单片购买授权框
                    if (!NetWorkUtil.isNetWorkConnected(this)) {
                        ToastUtil.showToast("当前网络不可用");
                    } else if (StringTool.isEmpty(UserInfo.getUserId())) {
                        PluginPlayRouter.getInstance().showLoginActivity(this);
                    } else {
                        // Builds the purchase text from the SDK's last PPV info keys price,
                        // vip_price, is_vip and watch_days. Example: is_vip "1", price "10",
                        // vip_price "5" shows the VIP price 5 with original price 10 and a second
                        // button for buying at 5; a non-VIP also gets a first button that opens
                        // the VIP page and marks a reload for onResume.
                        final Map<String, String> map = BestvClientSdk.getInstance()
                                .getLastVodPpvInfo();
                        if (map == null) {
                            ToastUtil.showToast("缺少资费信息");
                            break;
                        }
                        try {
                            // 做PPV提示
                            String message = BestvClientSdk.getInstance().getLastError();
                            if (TextUtils.isEmpty(message)) {
                                message = "应版权方要求本片需购买观看完整版";
                            } else {
                                message = message.replaceAll("LINE", "\n").replaceAll("LI3E", "\n");
                            }
                            StringBuilder content = new StringBuilder(message);
                            content.append("\n");
                            boolean isVip = false;
                            String vipPrice = map.get("vip_price");
                            if ("1".equals(map.get("is_vip"))) {
                                String oldPrice = map.get("price");
                                content.append("价格:").append(String.format("VIP优惠价%s元(原价%s元)\n", vipPrice, oldPrice));
                                isVip = true;
                            } else {
                                String price = map.get("price");
                                content.append("价格:").append(String.format("原价%s元(VIP优惠价%s元)\n", price, vipPrice));
                            }

                            content.append("有效期:").append(String.valueOf(map.get("watch_days"))).append("天");

                            final PayVideoDialog dialog = new PayVideoDialog(this);
                            dialog.setContent(content.toString());
                            dialog.setTitle("购买本片");

                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            if (!isVip) {
                                dialog.setFirstButton(String.format("开通VIP享%s元优惠购买", vipPrice), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        JumpUtil.jumpByAttr(VideoShowVerticalActivity.this, 100881);
                                        isOpenLoginActivity = true;
                                    }
                                });
                            }
                            dialog.setSecondButton(isVip ? String.format("%s元VIP优惠购买", vipPrice) : String.format("%s元原价购买", map.get("price")), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // The order carries token and vid; showPayTypeDialog adds
                                    // payType before the request body is built from this TreeMap,
                                    // which iterates in key order.
                                    TreeMap<String, String> orderParams = new TreeMap<>();
                                    orderParams.put("token", TokenInfo.getToken());
                                    orderParams.put("vid", mVid);
                                    showPayTypeDialog("/vod/createOrder", orderParams);
                                }
                            });
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (btnTag == BTN_TAG_LOGIN || StringTool.isEmpty(UserInfo.getUserId())) {
                    PluginPlayRouter.getInstance().showLoginActivity(this,"{\"jump_page\":\"com.lanvezo.app.pluginhome.operation.personcenter.account.VipActivity\",\"plugin\":\"pluginhome\"}");
                    PageUtil.doPageAnimStartActivity(this);
                } else {
                    JumpUtil.jumpByAttr(this, 100881);
                }
                // Marks a reload for the next onResume after every btn_vip path, including the
                // no-network toast; only the missing-tariff case breaks out before reaching it.
                isOpenLoginActivity = true;
                break;
            case R.id.btn_dlna_stb:
                dlna(false);
                break;
            case R.id.btn_dlna_tv:
                dlna(true);
                break;
        }
    }

    public void showPayTypeDialog(final String url, final TreeMap<String, String> orderParams) {
        // Type 2 registers the pay result receiver and then aborts with a toast when
        // PayUtil.checkWXApi reports a problem; type 1 requires the "com.eg.android.AlipayGphone"
        // package to be installed; any type that passes gets payType added and goes to
        // requstOrder.
        PayTypeDialog dialog = new PayTypeDialog(this, new PayTypeDialog.IgetPayType() {
            @Override
            public void getPayType(int payType) {//1 表示支付宝支付，2表示微信支付，16表示华为话费支付
                LogUtil.e("jun", "choosePayType begin>>2");
                if (payType == 2) {
                    registerPaytReceiver();
                    LogUtil.e("jun", "choosePayType begin>>3");
                    String msg = PayUtil.checkWXApi();
                    if (!StringTool.isEmpty(msg)) {
                        LogUtil.e("jun", "choosePayType begin>>4");
                        ToastUtil.showToast(msg);
                        return;
                    }
                }
                LogUtil.e("jun", "choosePayType begin>>5");
                if (payType == 1) {
                    if (!AppUtils.isPkgInstalled(VideoShowVerticalActivity.this, "com.eg.android.AlipayGphone")) {
                        ToastUtil.showToast(getResources().getString(R.string.alipay_not_install_hint));
                        return;
                    }
                }
                orderParams.put("payType", String.valueOf(payType));
                requstOrder(url, orderParams, payType);
            }
        });
        dialog.show();
    }

    /**
     * @return View 可投屏到机顶盒时返回投屏方式面板，否则直接投屏到电视并返回null
     */
    @Override
    public View dlnaClick(View view) {
        // The set-top box choice is offered only for VOD when box info is stored and the box
        // feature is on; otherwise casting goes straight to DLNA and null is returned. The panel
        // is aligned by right margin: a button at x 500 and width 80, with 100 dp equal to 300 px,
        // gives targetX 500 + 40 + 150 = 690, so a 1080 px screen gets margin 390.
        boolean isTvBox = true;
        if (UserInfo.getTvBoxInfo() == null || mPlayFlag != PLAY_FLAG_VOD) {
            isTvBox = false;
        }
        if (!UserInfo.isTvBoxOpen()) {
            isTvBox = false;
        }
        if (isTvBox) {
            if (llDlnaContainer.getVisibility() == View.GONE) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int viewWidth = view.getWidth();
                int targetX = (int) (location[0] + viewWidth / 2 + ScreenUtil.dp2px(this, 100.0F) / 2.0F);
                int targetY = location[1];
                ScreenUtil.dp2px(this, 20.0F);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llDlnaContainer.getLayoutParams();
                params.rightMargin = ScreenUtil.getScreenWidth(this) - targetX;
                llDlnaContainer.setLayoutParams(params);
                llDlnaContainer.setVisibility(View.VISIBLE);
            } else {
                llDlnaContainer.setVisibility(View.GONE);
            }
            return llDlnaContainer;
        } else {
            dlna(true);
            return null;
        }
    }

    private void dlna(boolean isTv) {
        // DLNA needs the current play URL; the device dialog gets it together with this activity
        // as callback, and the cast event is then written to both the sensor logger and UserData's
        // logger, with VOD name/id/fdn or live name/id; any exception in the reporting is
        // swallowed.
        if (isTv) {
            String videoUrl = "";
            if (mUIVideoView != null) {
                videoUrl = mUIVideoView.GetCurrentPlayUrl();
                LogUtil.d("VideoShowActivity", "dlna url:" + videoUrl);
            }
            if (StringTool.isEmpty(videoUrl)) {
                ToastUtil.showToast("视频地址为空!");
                return;
            }
            try {
                mDlnaDialog = DlnaDeviceListDialog.getInstance(this);
                mDlnaDialog.setmUrl(videoUrl);
                mDlnaDialog.setDlnaCallback(this);
                mDlnaDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                org.json.JSONObject json = new org.json.JSONObject();
                json.put("app_miracast_type", "dlna");
                json.put("bestv_user_id", UserInfo.getUserId());
                json.put("app_miracast_position", "" + mUIVideoView.getCurrentPosition());
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("app_miracast_type", "dlna");
                map.put("bestv_user_id", UserInfo.getUserId());
                map.put("app_miracast_position", "" + mUIVideoView.getCurrentPosition());

                if (playType.equals("vod")) {
                    String name = title;
                    if (TextUtils.isEmpty(name)) {
                        name = "unknow";
                    }
                    json.put("app_miracast_vod_name", name);
                    json.put("vod_id", mVid);
                    json.put("vod_fdn", mFdn);
                    json.put("session_id", UserData.getSeeionID(true));
                    StatisticsUtil.onSensorEvent("APPMiracast", json);
                    map.put("app_miracast_vod_name", name);
                    map.put("type", "0");
                    map.put("vid", mVid);
                    map.put("fdn", mFdn);
                    UserData.BestvLoggerWrite("APPMiracast", map, true);
                } else if (playType.equals("live")) {
                    String name = "";
                    if (mVideoActivityParams != null) {
                        name = mVideoActivityParams.getName();
                    }
                    if (TextUtils.isEmpty(name)) {
                        name = "unknow";
                    }
                    json.put("app_miracast_channel_name", name);
                    json.put("live_id", mVideoActivityParams.getPlay_id());
                    json.put("session_id", UserData.getSeeionID(false));
                    StatisticsUtil.onSensorEvent("APPMiracast", json);
                    map.put("app_miracast_channel_name", name);
                    map.put("type", "1");
                    map.put("tid", mVideoActivityParams.getPlay_id());
                    UserData.BestvLoggerWrite("APPMiracast", map, false);
                }
            } catch (Exception e) {
            }
        } else {
            try {
                // The box button stays disabled until a binder callback or an exception re-enables
                // it. The binder data carries user id, nickname (name, else phone), the box
                // domains and the port, which is 0 when mob_port does not parse; the episode
                // number defaults to 1.
                btnDlnaSTB.setEnabled(false);
                isStartBoxService = true;
                StbBinder manager = StbBinder.getStbBinder(this);
                StbBinderData stbBinderData = new StbBinderData();
                BindBoxModel boxInfo = UserInfo.getTvBoxInfo();
                stbBinderData.setUuID(UserInfo.getUserId());
                if (StringTool.isEmpty(UserInfo.getName())) {
                    stbBinderData.setNickName(UserInfo.getPhone());
                } else {
                    stbBinderData.setNickName(UserInfo.getName());
                }
                stbBinderData.setBoxUrl(boxInfo.mob_domain);
                stbBinderData.setXmppUrl(boxInfo.xmpp_domain);
                int port = 0;
                try {
                    port = Integer.parseInt(boxInfo.mob_port);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                stbBinderData.setPortID(port);
                manager.setBinderData(stbBinderData);
                int num = 1;
                if (episodes != null) {
                    try {
                        num = Integer.parseInt(episodes.getNum());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // Position is sent in seconds (milliseconds / 1000). A missing vodDetail or box
                // info throws here, and the outer catch re-enables the button.
                ProgramInfo programInfo = new ProgramInfo(vodDetail.getItemcode(), "0", title,
                        mUIVideoView.getCurrentPosition() / 1000, num);
                manager.setFlimData(programInfo);
                manager.setCallBack(new StbBinderCallBack() {
                    @Override
                    public void binderSuccessCallBack(com.lanvezo.smacksdk.xmpp.data.UserInfo userInfo) {
                        LogUtil.d("VideoShowActivity", "2=======binderSuccessCallBack");
                        llDlnaContainer.setVisibility(View.GONE);
                        btnDlnaSTB.setEnabled(true);
                    }

                    @Override
                    public void binderSuccessCallBack() {
                        llDlnaContainer.setVisibility(View.GONE);
                        LogUtil.d("VideoShowActivity", "1=======binderSuccessCallBack");
                        ToastUtil.showToast("投屏成功");
                        btnDlnaSTB.setEnabled(true);
                    }

                    @Override
                    public void binderFailCallBack(int errorCode, String meassage) {
                        llDlnaContainer.setVisibility(View.GONE);
                        LogUtil.d("VideoShowActivity", "=======binderFailCallBack：" + errorCode);
                        // Error -100 asks the user to bind a box and requests an unbind on the
                        // server, which clears the locally stored box info on success.
                        if (errorCode == -100) {
                            StbToast.showToast(VideoShowVerticalActivity.this, "请在个人中心绑定机顶盒");
                            requestUnBindBox();
                        } else {
                            if (!TextUtils.isEmpty(meassage)) {
                                ToastUtil.showToast(meassage);
                            } else {
                                ToastUtil.showToast("投屏失败,请稍后重试!");
                            }

                        }
                        btnDlnaSTB.setEnabled(true);
                    }
                });
                manager.init(1004);
            } catch (Exception e) {
                e.printStackTrace();
                btnDlnaSTB.setEnabled(true);
            }
            LogUtil.d("VideoShowActivity", "=======init STBBinder");
        }
    }

    private void requestUnBindBox() {
        // Only code 0 clears the local box info; errors are ignored.
        UrlPlay.requestUnBindBox(new CommonSubsciber<CommonModel>() {
            @Override
            public void onResponse(CommonModel commonModel) {
                if (commonModel.code == 0) {
                    UserInfo.clearTvBoxInfo();
                }
            }

            @Override
            public void onErrorResponse(Throwable e, CommonModel model) {

            }
        });
    }

    private void clearBoxService(Context context) {
        // Sends binder data holding only the user id and calls init with 1000; failures are only
        // logged.
        try {
            if (isStartBoxService) {
                StbBinder manager1 = StbBinder.getStbBinder(context);
                StbBinderData stbBinderData = new StbBinderData();
                stbBinderData.setUuID(UserInfo.getUserId());
                manager1.setBinderData(stbBinderData);
                manager1.init(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDlnaSuccess() {
        // Hides the set-top box panel once DLNA reports success.
        ToastUtil.showToast(this, "投屏成功");
        llDlnaContainer.setVisibility(View.GONE);
    }

    private void setMianLiuTip() {
        // Two clickable spans cover fixed character ranges of the string resource, 8 to 10 and 18
        // to the end, so changing that text requires moving the offsets. Both open the flow store
        // and mark isActiveFreeFlow so onResume reloads once free-flow info exists. A shorter
        // string makes setSpan throw and the catch leaves the old text.
        try {
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.tip_order_free_flow_play));
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    PluginPlayRouter.invokeFlowStore(VideoShowVerticalActivity.this);
                    isActiveFreeFlow = true;
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.red));
                    ds.setUnderlineText(false);
                }
            }, 8, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    PluginPlayRouter.invokeFlowStore(VideoShowVerticalActivity.this);
                    isActiveFreeFlow = true;
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.red));
                    ds.setUnderlineText(false);
                }
            }, 18, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what routes taps to ClickableSpan; the transparent highlight
            // keeps the tapped range from flashing.
            tvDetailTip.setHighlightColor(getResources().getColor(R.color.transparent));
            tvDetailTip.setMovementMethod(LinkMovementMethod.getInstance());
            tvDetailTip.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    SharePlayDialog shareDialog = null;
    private void shareListView() {
        // Without a matchId the VOD share runs. With one, a live share link is built from
        // LIVE_SHARE_URL with match id, image (a default when empty), mTid, the URL-encoded name
        // and orientation 1, and sent as ShareBean JSON; without launch params a tap does nothing.
        if (null == shareDialog) {
            shareDialog = new SharePlayDialog(this)
                    .setOnShareItemListener(new SharePlayDialog.OnShareItemListener() {
                        @Override
                        public void onClick(int shareId) {
                            if (mVideoActivityParams != null && TextUtils.isEmpty(mVideoActivityParams.getMatchId())){
                                share(shareId);
                            } else if (mVideoActivityParams != null && !TextUtils.isEmpty(mVideoActivityParams.getMatchId())) {
                                String img = mVideoActivityParams.getImage();
                                if (img == null || img.equals(""))
                                    img = "http://share.example/share.png";
                                StringBuffer buffer = new StringBuffer(SharePlayDialog.LIVE_SHARE_URL);
                                buffer.append("&match_id="+mVideoActivityParams.getMatchId())
                                        .append("&img="+img)
                                        .append("&pid="+mTid)
                                        .append("&title="+Uri.encode(mVideoActivityParams.getName()))
                                        .append("&orientation=1");
                                String url =buffer.toString();

                                ShareBean shareBean = new ShareBean();
                                shareBean.shareType = shareId;
                                shareBean.type = 1;
                                shareBean.title = mVideoActivityParams.getName()+"-Vidora百变新视界";
                                shareBean.title2 = "Vidora为您带来精彩视频，邀您去看"+mVideoActivityParams.getName();
                                shareBean.img_url = img;
                                shareBean.target_url = url;
                                shareBean.back_name = "返回播放页面";
                                String json = ModelUtil.getjson(shareBean);
                                ShareUtil.share(VideoShowVerticalActivity.this, json);
                            }

                        }
                    });
        }
    }

    public void share(int shareType) {
        // The VOD share uses the cached title, the detail info as subtitle, the launch image or a
        // default, and a target of the share base URL plus mVid and orientation 1.
        ShareBean shareBean = new ShareBean();
        shareBean.shareType = shareType;
        shareBean.type = 1;
        shareBean.title = title;
        shareBean.title2 = vodDetail != null ? vodDetail.getInfo() : "";
        shareBean.img_url = TextUtils.isEmpty(mVideoActivityParams.getImage()) ? "http://share.example/share.png" : mVideoActivityParams.getImage();
        shareBean.target_url = UrlShare.getVideo_share_base_url() + mVid+"&orientation=1";
        shareBean.back_name = "返回播放页面";
        String json = ModelUtil.getjson(shareBean);
        LogUtil.d("VODFragment", "share json:" + json);
        ShareUtil.share(this, json);
    }

    //选集
    public void setEpisodesList(List<EpisodesBean> list) {
        // A null list clears the controller's episode view. Otherwise a six-column grid is added;
        // an item tap in VOD mode only refreshes the grid and hides it and does not start playback
        // here.
        if (list == null) {
            mUIVideoView.getUIControllerView().addEpisodeListView(null, null);
            return;
        }
        RecyclerView gridView = new RecyclerView(this);
        gridView.setHasFixedSize(true);
        gridView.setLayoutManager(new GridLayoutManager(this, 6));
        mAllEpisodesAdapter = new VODEpisodesAdapter(this);
        gridView.setAdapter(mAllEpisodesAdapter);
        mAllEpisodesAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                if (mPlayFlag == 0) {
                    mAllEpisodesAdapter.notifyDataSetChanged();
                    mUIVideoView.getUIControllerView().setEpisodeListViewVisibility(View.GONE);
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mUIVideoView.getUIControllerView().addEpisodeListView(gridView, params);
        mAllEpisodesAdapter.setData(list);
        mAllEpisodesAdapter.notifyDataSetChanged();
    }

    private BroadcastReceiver mNetTypeReceiver = new BroadcastReceiver() {
        // Registering for CONNECTIVITY_ACTION delivers the current state immediately, so the first
        // broadcast is dropped; the flag is also cleared when a later skip happens for buffered
        // VOD or a paused screen.
        private boolean isFirtReceive = true;//第一次注册广播。注册也会发送一个广播

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (isFirtReceive || mPlayFlag == VideoShowVerticalActivity.PLAY_FLAG_BUFFER_VOD || !isVideoViewResume) {
                isFirtReceive = false;
                return;
            }
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

                // The active network's type is passed straight to switchNetWork, where
                // ConnectivityManager.TYPE_MOBILE (0) and TYPE_WIFI (1) match its two cases; with
                // neither network available, a playing video is paused.
                if (netInfo != null && netInfo.isAvailable()) {
                    String name = netInfo.getTypeName();
                    switchNetWork(netInfo.getType(), true);
                    LogUtil.d("VideoShowActivity", "network name:" + name);
                } else {
                    NetworkInfo networkInfo_mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo networkInfo_wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if ((networkInfo_mobile != null && networkInfo_mobile.isAvailable()) || (networkInfo_wifi != null && networkInfo_wifi.isAvailable())) {
                        if ((networkInfo_mobile != null && networkInfo_mobile.isAvailable())) {

                        } else if (networkInfo_wifi != null) {
                            if (networkInfo_wifi.isAvailable()) {

                            }
                        }

                    } else {//无网络
                        if (mUIVideoView != null && mUIVideoView.IsPlaying()) {
                            mUIVideoView.onPause();
                            LogUtil.d("VideoShowActivity", "==========无网路可用");
                        }
                    }
                }

                NetworkInfo networkInfo_mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo networkInfo_wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//wifi网络

                if (networkInfo_mobile != null) {
                    LogUtil.d("VideoShowActivity", "mobile:" + networkInfo_mobile.isAvailable() + "," + networkInfo_mobile.isConnected() + "," + networkInfo_mobile.isConnectedOrConnecting());
                }
                if (networkInfo_wifi != null) {
                    LogUtil.d("VideoShowActivity", "wifi:" + networkInfo_wifi.isAvailable() + "," + networkInfo_wifi.isConnected() + "," + networkInfo_wifi.isConnectedOrConnecting());
                }
            }
        }
    };

    private void switchNetWork(int type, final boolean isShowTip) {
        // type 0 is mobile and 1 is Wi-Fi. With no running player, or in buffered VOD, only a
        // Wi-Fi reconnect matters: it refetches content when VOD lacks fdn or episodes, always for
        // live, or for replay missing day or time; otherwise, with the only-Wi-Fi dialog showing,
        // it restarts a stopped or completed item and closes the dialog.
        if (mUIVideoView == null || mUIVideoView.IsStop() || mPlayFlag == PLAY_FLAG_BUFFER_VOD) {
            if (type == 1) {//wifi重连
                if (mPlayFlag == PLAY_FLAG_VOD && (TextUtils.isEmpty(mFdn) || episodes == null)) {
                    getContent();
                } else if (mPlayFlag == PLAY_FLAG_TV_LIVE) {
                    getContent();
                } else if (mPlayFlag == PLAY_FLAG_TV_REPLAY && (TextUtils.isEmpty(mDay) || TextUtils.isEmpty(mTime))) {
                    getContent();
                } else {
                    if (mCustomDialog != null && (mCustomDialog.isShowing())) {
                        if (mUIVideoView != null && (mUIVideoView.IsComplete() || mUIVideoView.IsStop())) {
                            if (mPlayFlag == PLAY_FLAG_VOD) {
                                mFdn = "";
                                setPlayVod(title, start, episodes, isShowAd);
                            } else if (mPlayFlag == PLAY_FLAG_TV_LIVE || mPlayFlag == PLAY_FLAG_TV_REPLAY) {
                                String mDaystr = mDay;
                                String mTimestr = mTime;
                                mDay = "";
                                mTime = "";
                                setPlayLive("", mDaystr, mTimestr);
                            }
                        }
                        mCustomDialog.dismiss();
                        mCustomDialog = null;
                    }
                }
            }
            return;

        }
        VideoViewUIVertical videoViewUIController = mUIVideoView.getUIControllerView();
        int freeFlowType = 0;
        switch (type) {
            case 0://移动网络连接
                // On mobile with only-Wi-Fi enabled, playback pauses behind a blocking dialog
                // whose button finishes the screen; any earlier dialog is dismissed first so only
                // one is shown.
                if (UserInfo.getOnlyWifiPlayEnable()) {//仅Wi-Fi播放
                    mUIVideoView.onPause();
                    if (mCustomDialog != null) {
                        if (mCustomDialog.isShowing()) {
                            mCustomDialog.dismiss();
                        }
                    }
                    mCustomDialog = new CustomDialog(this);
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
                }
                // This callback runs asynchronously, after the tip hiding at the end of
                // switchNetWork, so a prompt it shows stays visible. The free-flow URL is enabled
                // on that network; without free flow, mobile playback is paused and prompted
                // unless already allowed, and with free flow the flag is shown and playback
                // resumed.
                UnicomUtil.getInstance().isUnicom3G(new UnicomUtil.CallbackListener() {
                    @Override
                    public void callback(boolean isUnicom) {
                        int freeFlowTypeOfUnicom = 0;
                        if (isUnicom) {
                            mUIVideoView.SetEnableUnicomPlayUrl(true);
                            if (videoViewUIController != null) {
                                freeFlowTypeOfUnicom = videoViewUIController.getFreeFlowType();
                            }
                        } else {
                            mUIVideoView.SetEnableUnicomPlayUrl(false);
                        }
                        if (freeFlowTypeOfUnicom == 0) {//非免流状态
                            if (!videoViewUIController.isAllowMoblieNetPlay()) {
                                if (mUIVideoView.IsPlaying()) {
                                    mUIVideoView.onPause();
                                }
                                if (!mUIVideoView.IsStop()) {
                                    tipLayout.setVisibility(View.VISIBLE);
                                    btnVip.setVisibility(View.GONE);
                                    btnMobilePlay.setVisibility(View.VISIBLE);
                                    tvTipText.setText(getResources().getString(R.string.tip_wifi_play));
                                    tvTipText.setVisibility(View.VISIBLE);
                                    LogUtil.d("MianLiu", "==============switchNetWork");
                                    if (isUnicom) {
                                        tvDetailTip.setVisibility(View.VISIBLE);
                                        setMianLiuTip();
                                    } else {
                                        tvDetailTip.setVisibility(View.GONE);
                                    }

                                }
                                return;
                            }
                            if (videoViewUIController.isAllowMoblieNetPlay()) {
                                if (mUIVideoView.IsPaused()) {
                                    mUIVideoView.onResume();
                                }
                                if (isShowTip) {
                                    ToastUtil.showToast("您正在使用移动网络播放");
                                }
                            }
                        } else {//免流状态
                            if (videoViewUIController != null) {
                                videoViewUIController.setFreeFlowFlag(freeFlowTypeOfUnicom);
                            }
                            if (mUIVideoView.IsPaused()) {
                                mUIVideoView.onResume();
                            } else if (!mUIVideoView.IsStop() && !mUIVideoView.IsComplete()) {
                                if (videoViewUIController != null) {
                                    videoViewUIController.setPlayUI();
                                }
                            }
                        }
                    }
                });

                break;
            case 1:
                // Back on Wi-Fi: a paused player resumes directly, or leaves free-flow URL mode
                // first and refreshes the play UI. A playing player in free-flow mode only drops
                // the free-flow URL; in both cases the free-flow flag is cleared.
                if (mUIVideoView != null && mUIVideoView.IsPaused()) {
                    LogUtil.e("onReceive", String.valueOf(mUIVideoView.IsPaused()));
                    if (videoViewUIController != null) {
                        freeFlowType = videoViewUIController.getFreeFlowType();
                    }
                    if (freeFlowType == 0) {//非免流状态
                        if (mUIVideoView.IsPaused()) {
                            mUIVideoView.onResume();
                        }
                    } else {//免流状态
                        mUIVideoView.SetEnableUnicomPlayUrl(false);
                        if (!mUIVideoView.IsStop() && !mUIVideoView.IsComplete()) {
                            if (videoViewUIController != null) {
                                videoViewUIController.setPlayUI();
                            }
                        }
                    }
                    if (videoViewUIController != null) {
                        videoViewUIController.setFreeFlowFlag(0);
                    }
                    if (isShowTip) {
                        ToastUtil.showToast("正在使用Wifi网络播放");
                    }
                } else {
                    if (mUIVideoView != null && mUIVideoView.IsPlaying() && videoViewUIController != null && videoViewUIController.getFreeFlowType() != 0) {
                        mUIVideoView.SetEnableUnicomPlayUrl(false);
                        videoViewUIController.setFreeFlowFlag(0);
                        if (isShowTip) {
                            ToastUtil.showToast("正在使用Wifi网络播放");
                        }
                    }
                }
                break;
        }
        // Hides any prompt left from mobile data; types other than 0 and 1 reach only this step.
        if (tipLayout.getVisibility() == View.VISIBLE) {
            tipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateSkin(SkinObservable observable, Object o) {
        super.updateSkin(observable, o);
    }


    //播放统计上报
    private void BStatistics(String actionType) {
        // TV live and replay report mTid with an empty fdn and type "1"; everything else reports
        // mVid and mFdn with type "0". VS stores the start time, VE reports the time spent since
        // it, VP and VR report nothing, and ERROR_PLAY adds the current play URL.
        boolean isLive = (mPlayFlag == PLAY_FLAG_TV_REPLAY || mPlayFlag == PLAY_FLAG_TV_LIVE);
        String vidOrTid = isLive ? mTid : mVid;
        String fdnCode = isLive ? "" : mFdn;
        String playType = isLive ? "1" : "0";
        StatisticsModel statisticsModel = new StatisticsModel();
        statisticsModel.vidOrTid = vidOrTid;
        statisticsModel.fdnCode = fdnCode;
        statisticsModel.type = playType;
        Gson gson;
        String json;
        try {
            if ("VS".equals(actionType)) {
                gson = new Gson();
                json = gson.toJson(statisticsModel);
                StatisticsTool.onPlayerVS(getApplicationContext(), json);
                mStartPlayTime = System.currentTimeMillis();
            } else if ("VP".equals(actionType) || "VR".equals(actionType)) {
                //不上报
            } else if ("VE".equals(actionType)) {
                statisticsModel.spend = System.currentTimeMillis() - mStartPlayTime;
                gson = new Gson();
                json = gson.toJson(statisticsModel);
                StatisticsTool.onPlayerVE(getApplicationContext(), json);
            } else if ("ERROR_PLAY".equals(actionType)) {
                statisticsModel.playUrl = mUIVideoView.GetCurrentPlayUrl();
                gson = new Gson();
                json = gson.toJson(statisticsModel);
                StatisticsTool.onPlayerErroPlay(getApplicationContext(), json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposed so other components can use the PPV overlay; setVipTip checks its visibility in
     * live-chat mode.
     */
    public FrameLayout getPpvHintLayout() {
        return ppvHintLayout;
    }

    /**
     * Set when a VS statistic is sent; VE subtracts it to get the time spent.
     */
    private long mStartPlayTime = 0;

    /**
     * Passed to PayUtil.payAli, which delivers its result to handleMessage below.
     */
    private final WeakHandler mHandler = new WeakHandler(this);

    //支付回调广播
    protected class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras throw inside the try and end the call with a log entry. Pay type 0 is
            // rejected, and only type 2 results are shown: 0 opens the success dialog, -1 and -2
            // show busy and cancel toasts, and any other code shows failure; other types,
            // including those sent on the "acticon_huaweipay" action, produce no message here.
            int paycode;
            int paytype;
            try {
                paycode = intent.getExtras().getInt("pay_result_code");
                paytype = intent.getExtras().getInt("pay_type");
            } catch (Exception e) {
                LogUtil.e("VideoShowActivity", "PayResultReceiver#onReceive catch exception:" + e.getMessage());
                return;
            }
            if (paytype == 0) {
                LogUtil.e("VideoShowActivity", "PayResultReceiver#onReceive pay_type == 0, 错误的支付方式");
                return;
            }
            if (paytype == 2) {
                switch (paycode) {
                    case 0:
                        payRsult(true);
                        ToastUtil.showToast("支付成功");
                        break;
                    case -1:
                        ToastUtil.showToast("系统繁忙,请稍后再试");
                        break;
                    case -2:
                        ToastUtil.showToast("支付取消");
                        break;
                    default:
                        ToastUtil.showToast("支付失败");
                        break;
                }
            }
        }

    }

    private static class WeakHandler extends Handler {
        /**
         * Holding the activity weakly lets a pay result that arrives after the screen is gone be
         * dropped instead of keeping the activity alive.
         */
        private final WeakReference<VideoShowVerticalActivity> weakReference;

        public WeakHandler(VideoShowVerticalActivity activity) {
            weakReference = new WeakReference<VideoShowVerticalActivity>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            VideoShowVerticalActivity context = weakReference.get();
            if (context == null)
                return;

            // Message 9990 carries the raw result string. "9000" opens the success dialog, while
            // "8000", "6001" and "6002" map to pending, cancelled and network-error toasts, and
            // any other status shows failure.
            if (msg.what == 9990) {
                AliPayResult payResult = new AliPayResult((String) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                LogUtil.e("VideoShowActivity", "resultStatus:" + resultStatus + " resultInfo:" + resultInfo);
                // resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.showToast("支付成功");
                    context.payRsult(true);
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.showToast("支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtil.showToast("支付取消");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        ToastUtil.showToast("网络连接出错");
                    } else {
                        ToastUtil.showToast("支付失败");
                    }
                }
            }
        }
    }

    public void registerPaytReceiver() {
        // The receiver is created and registered once per screen and unregistered in onDestroy;
        // PayUtil.registerWXApi runs on every call.
        if (payResultReceiver == null) {
            payResultReceiver = new PayResultReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("PayResultBroadcastAction");
            intentFilter.addAction("acticon_huaweipay");
            registerReceiver(payResultReceiver, intentFilter);
        }
        PayUtil.registerWXApi(this);
    }

    public void parseWXOrder(WXPayOrderModel.DataBean data) {
        bestv.commonlibs.util.LogUtil.e("jun", "parseWXOrder -- > start1");
        // Copies the server order fields into WXOrder and hands its JSON to PayUtil.payWX; the
        // outcome comes back through PayResultReceiver.
        WXOrder order = new WXOrder();
        order.setAppid(data.appid);
        order.setPartnerid(data.partnerid);
        order.setPrepayid(data.prepayid);
        order.setNoncestr(data.noncestr);
        order.setTimestamp(data.timestamp);
        order.setPkg(data.pkg);
        order.setSign(data.sign);
        PayUtil.payWX(VideoShowVerticalActivity.this, ApiManager.gson.toJson(order));
        LogUtil.e("jun", ApiManager.gson.toJson(order));
        LogUtil.e("jun", "parseWXOrder -- > start2");
    }

    public void parseAliOrder(AliPayOrderModel.DataBean data) {

        // Copies the server order fields into AliOrder and starts payment with mHandler as the
        // result target.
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
        PayUtil.payAli(VideoShowVerticalActivity.this, mHandler, ApiManager.gson.toJson(order));
    }

    private void requstOrder(String url, TreeMap<String, String> orderParams, int payType) {
        // 1, 2 and 16 pick the order endpoint; any other type sends nothing.
        if (payType == 1) {
            requestAlipayCreateOrder(url, orderParams);
        } else if (payType == 2) {
            requestWXCreateOrder(url, orderParams);
        } else if (payType == 16) {
            requestHuaWeiCreateOrder(url, orderParams);
        }
    }

    public void requestAlipayCreateOrder(String url, TreeMap<String, String> orderParams) {
        // The loading dialog stays up until the response. On success isOpenLoginActivity is
        // cleared, so returning from the payment flow does not trigger the onResume reload. Error
        // code 20000 opens login; other failures show a toast.
        LoadingDialog.show(this, false);
        RequestBody body = ApiManager.getRawRequesrBody(orderParams);
        ApiManager.retrofit_temp03.create(ApiPay.class).createAliOrder(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<AliPayOrderModel>() {
                    @Override
                    public void onResponse(AliPayOrderModel model) {
                        LoadingDialog.dismiss();
                        if (model == null || model.data == null) {
                            ToastUtil.showToast("创建订单失败,请稍后重试!");
                        } else {
                            isOpenLoginActivity = false;
                            parseAliOrder(model.data);
                        }
                        LogUtil.d("CreatOrder", "订单信息:" + model);
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel model) {
                        LoadingDialog.dismiss();
                        LogUtil.d("CreatOrder", "获取订单详情失败！");
                        if (model != null && model.code == 20000) {
                            PluginPlayRouter.getInstance().showLoginActivity(VideoShowVerticalActivity.this);
                        } else {
                            ToastUtil.showToast("创建订单失败,请稍后重试!");
                        }

                    }
                });
    }

    public void requestWXCreateOrder(String url, TreeMap<String, String> orderParams) {
        // Same flow as the previous order method, with the result going to parseWXOrder and later
        // arriving as a broadcast.
        LoadingDialog.show(this, false);
        RequestBody body = ApiManager.getRawRequesrBody(orderParams);
        ApiManager.retrofit_temp03.create(ApiPay.class).createWXOrder(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<WXPayOrderModel>() {
                    @Override
                    public void onResponse(WXPayOrderModel model) {
                        LoadingDialog.dismiss();
                        if (model == null || model.data == null) {
                            ToastUtil.showToast("创建订单失败,请稍后重试!");
                        } else {
                            isOpenLoginActivity = false;
                            parseWXOrder(model.data);
                        }
                        LogUtil.d("CreatOrder", "订单信息:" + model);
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel model) {
                        LoadingDialog.dismiss();
                        LogUtil.d("CreatOrder", "获取订单详情失败！");
                        if (model != null && model.code == 20000) {
                            PluginPlayRouter.getInstance().showLoginActivity(VideoShowVerticalActivity.this);
                        } else {
                            ToastUtil.showToast("创建订单失败,请稍后重试!");
                        }
                    }
                });
    }

    private void requestHuaWeiCreateOrder(String url, TreeMap<String, String> orderParams) {
        // Uses a plain Subscriber, so the loading dialog is closed in onCompleted or onError. Code
        // 0 with data starts the payment, while 20000 opens login. isOpenLoginActivity is left as
        // it is, so the next onResume still reloads content.
        LogUtil.e("jun", "requestHuaWeiCreateOrder()");
        LoadingDialog.show(this, false);
        RequestBody body = ApiManager.getRawRequesrBody(orderParams);
        ApiManager.retrofit_temp03.create(ApiPay.class).createHuaWeiOrder(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(HuaWeiOrderModel huaWeiOrderModel) {
                        if (huaWeiOrderModel.code == 0 && huaWeiOrderModel.getData() != null) {
                            PayUtil.payHuaWei(VideoShowVerticalActivity.this, ModelUtil.getjson(huaWeiOrderModel.getData()));
                        } else if (huaWeiOrderModel.code == 20000) {
                            PluginPlayRouter.getInstance().showLoginActivity(VideoShowVerticalActivity.this);
                        } else {
                            ToastUtil.showToast("创建订单失败,请稍后重试!");
                        }
                    }
                });
    }

    private void payRsult(final boolean state) {

        String payResule_title;
        if (state) {
            payResule_title = "购买成功";
        } else {
            payResule_title = "购买失败";
        }
        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTitle(payResule_title);
        String payResult_message = "恭喜您!已成功购买";
        if (mPlayFlag == PLAY_FLAG_VOD) {
            payResult_message = "恭喜您！已成功订购本影片";
        } else if (mPlayFlag == PLAY_FLAG_LIVE_CHAT) {
            payResult_message = "恭喜您！已成功购买本场赛事观看权限";
        }
        customDialog.setContent(payResult_message);
        customDialog.setNegativeButton("查看购买历史", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CommonJumpModel jumpModel = new CommonJumpModel();
                    jumpModel.attr = "1008818";
                    jumpModel.index = (mPlayFlag == 0 ? 0 : 1);
                    JumpUtil.jumpByAttr(VideoShowVerticalActivity.this, jumpModel);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("hxt", "e::::" + e.getMessage());
                }
            }
        });
        customDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                if (state) {
                    if (mPlayFlag == PLAY_FLAG_VOD) {
                        mFdn = "";
                        setPlayVod(title, start, episodes, isShowAd);
                    } else if (mPlayFlag == PLAY_FLAG_LIVE_CHAT) {
                        if (mLiveChatFragment != null) {
                            mLiveChatFragment.refreshAfterBuyTicket();
                        }
                    }
                }
            }
        });
        customDialog.show();
    }

    private void addBookmark(View v,String vid) {
        // The vid and token go in the path, and the body carries the current time in seconds. The
        // icon turns pressed only when the local add returns 1, and the button is enabled again in
        // both callbacks.
        String method = "multi-screen-interaction/bookmark/" + vid + "?token=" + TokenInfo.getToken();
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("time", String.valueOf(System.currentTimeMillis()/1000));
        RequestBody body = ApiManager.getJsonRequesrBody(treeMap);
        ApiManager.retrofit_temp01.create(ApiUser.class).addBookMark(method, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel model) {
                        RecordFav temp = null;
                        try {
                            temp = new RecordFav();
                            temp.vid = mVid;
                            temp.name = title;
                            temp.image = mVideoActivityParams.getImage();
                            temp.screen_direction = "1";
                            if (PluginPlayRouter.getInstance().getonHostAddFav(temp) == 1) {
                                ((ImageView) v).setImageResource(R.mipmap.collect_pressed);
                            } else {
                                ToastUtil.showToast("收藏失败");
                            }
                            v.setEnabled(true);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel model) {
                        v.setEnabled(true);
                    }
                });
    }

    private void deleteBookmark(View v,final String vid) {
        // The server delete is followed by a local cancel; a return of 0 switches the icon back to
        // normal and any other value shows the failure toast.
        String method = "multi-screen-interaction/bookmark/" + vid + "?token=" + TokenInfo.getToken();
        ApiManager.retrofit_temp01.create(ApiUser.class).canclBookMark(method)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel model) {
                        if (PluginPlayRouter.getInstance().getonHostCancleFav(mVid) == 0) {
                            ((ImageView) v).setImageResource(R.mipmap.pluginplay_collect_normal);
                        } else {
                            ToastUtil.showToast("取消收藏失败");
                        }
                        v.setEnabled(true);
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel model) {
                        ToastUtil.showToast("取消收藏失败");
                        v.setEnabled(true);
                    }
                });
    }

    private void getBookmarkList(final String vid) {
        // The server bookmark list replaces the local state through the router, and the fav icon
        // is then set from that state for this vid; errors are only logged.
        String method = "multi-screen-interaction/bookmark?token=" + TokenInfo.getToken();
        ApiManager.retrofit_buffer.create(ApiUser.class).getBookMarkList(method)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BookMark>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.e("getBookmarkList", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("getBookmarkList", "onError");
                    }

                    @Override
                    public void onNext(BookMark mark) {
                        if (mUIVideoView.getUIControllerView() == null) {
                            return;
                        }
                        /**
                         * 同步收藏列表
                         */
                        PluginPlayRouter.getInstance().addHostBookmarkList(mark);
                        LogUtil.e("getBookmarkList", "!~~~~~~~~~~!");
                        boolean isFaved = PluginPlayRouter.getInstance().getFavedState(vid);
                        if (isFaved) {
                            mUIVideoView.getUIControllerView().setBtnBestvFavImage(R.mipmap.collect_pressed);
                            LogUtil.e("getBookmarkList", "!!~~~~~~~~~~!!");
                        } else {
                            mUIVideoView.getUIControllerView().setBtnBestvFavImage(R.mipmap.pluginplay_collect_normal);
                            LogUtil.e("getBookmarkList", "!!!~~~~~~~~~~!!!");
                        }
                        LogUtil.e("getBookmarkList", "!!!!~~~~~~~~~~!!!!");
                    }
                });
    }

    /**
     *  播放页进出统计
     */
    private void statistics(String name,String event,PlayPageSensorObj sensorObj) {
        // Sends the enter or leave play-room event with the source page, the given name and the
        // time since enterTime, both raw and formatted. Sensor fields are added only when
        // sensorObj is present, and JSON or reporting errors are swallowed.
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            json.put("app_play_room_type", "shpplay_page");
            json.put("source", StatisticsInfo.getSourcePageName());
            json.put("app_play_recommend_name", name);
            json.put("app_play_time", DateUtil.getCurrentTimeMs()-enterTime);
            json.put("app_play_time_t", DateUtil.getSenSorHoldTime(DateUtil.getCurrentTimeMs()-enterTime));
            if(sensorObj!=null){
                json.put("app_play_name", sensorObj.videoName);
                json.put("app_play_tag", sensorObj.videoTag);
                json.put("app_play_type", sensorObj.videoType);
                json.put("app_is_charge", sensorObj.isCharge);
                json.put("app_charge_type", sensorObj.chargeType);
            }

            StatisticsUtil.onSensorEvent(event, json);
        } catch (Exception e1) {
        }
    }

    /**
     * Same page name as the app_play_room_type sent in statistics.
     */
    @Override
    public String getPageName() {
        return "shpplay_page";
    }
}
