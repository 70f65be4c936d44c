package com.lanvezo.app.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.adapter.AdultLiveLazyPagerAdapter;
import com.lanvezo.app.adapter.VideoDetailsTransverseAdapter;
import com.lanvezo.app.adapter.VideoDetailsdsjAdapter;
import com.lanvezo.app.adapter.VideoDetailshxAdapter;
import com.lanvezo.app.adapter.VideoDetailsxjAdapter;
import com.lanvezo.app.adapter.VideoHAdapter;
import com.lanvezo.app.adapter.VideoMoreTwoAdapter;
import com.lanvezo.app.adapter.VideoqtAdapter;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.dialogfragment.VideoClipsBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideorecommendBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideotelepalyBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideozyBottomDialogFragment;
import com.lanvezo.app.model.TeleplayTitleListBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.databean.VidedetailsData;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.databean.VideoDramaVO;
import com.lanvezo.app.model.databean.VideoRecommandVOTWO;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.lanvezo.app.model.followbean.IpTopBean;
import com.lanvezo.app.ui.fragment.VodCommentFragment;
import com.lanvezo.app.ui.fragment.VodDetailFragment;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.lanvezo.app.view.DownloadVideoBottomDialogFragment;
import com.lanvezo.app.view.NoScrollViewPagertwo;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.widget.AdVideoView;
import com.jalletia.movi.windows.LandShareView;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.PortraitTopView;
import player.callback.PlayerUiCallback;
import app.util.AdvertiseNavigator;
import app.util.AkFileDownloader;
import app.util.ToastUtil;
import common.tools.lib.util.ActivityStack;
import common.tools.lib.util.AppUtil;
import common.tools.lib.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen around the IjkVideoPlayControl player. The activity is itself the listener for its
 * bottom dialogs, the downloader, the app bar offset, player UI callbacks and the advertise
 * navigator, so those callbacks all change this one object's state.
 */
public class RevisionVideoDetailsActivity extends BaseActivity implements VideorecommendBottomDialogFragment.OnRecommendSelectListener, VideoClipsBottomDialogFragment.OnClipSelectListener,
        AkFileDownloader.SelectListener, VideozyBottomDialogFragment.VideozyDialogListener,
        VideotelepalyBottomDialogFragment.OnTeleplayListener, AppBarLayout.OnOffsetChangedListener, PlayerUiCallback, AdvertiseNavigator.OnSelectListener {

    /**
     * Only playState uses this enum in the fields here, and it starts at IDLE.
     */
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE;
    }

    public SmoothScrollLayoutManager cullingLayoutManager;
    public VideoHAdapter videoHAdapter;
    public AdultLiveLazyPagerAdapter pagerAdapter;
    public Live_typeBean liveTypeBean;
    public VideoClipsBottomDialogFragment clipsDialog;
    public ScreenprojectionDialogFragment screenProjectionDialog;
    public VideoDetailsxjAdapter xjAdapter;
    public String titleName;
    public boolean isHeadsetConnected;
    public String contentId;
    public int scrollOffset;
    public VideoDetailshxAdapter hxAdapter;
    public int episodeIndex;
    public int tabIndex;
    public String channelId;
    public VideoMoreTwoAdapter moreTwoAdapter;
    public String channelName;
    public VideorecommendBottomDialogFragment recommendDialog;
    public String titleId;
    public AdvertiseNavigator advertiseNavigator;
    public String ipId;
    public int tabCount;
    public ImageView coverImage;
    public String seasonId;
    public int selectedPosition;
    public List<FunctionSpeedModel> speedModels;
    public String sourceId;
    public String coverUrl;
    public IpTopBean ipTopBean;
    public OrientationListener orientationListener;
    public String[] selectTitles;
    public boolean hasPlayed;
    public int followStatus;
    public boolean needRefresh;
    public MyVipDialogFragment vipDialog;
    public DownloadVideoBottomDialogFragment downloadDialog;
    public String currentTitleName;
    public boolean isPermissionRequested;
    /**
     * ButterKnife can only inject into fields that are neither private nor static, so bound views
     * must keep that form. Until binding runs they are null, which is why the callbacks below
     * check them for null.
     */
    @BindView(com.lanvezo.app.R.id.ad_view)
    public AdVideoView adVideoView;
    @BindView(com.lanvezo.app.R.id.appbar)
    public AppBarLayout appbar;
    public String[] tabTitles;
    public String mediaName;
    @BindView(com.lanvezo.app.R.id.download_img)
    public ImageView download_img;
    public List<PaymentBean> paymentList;
    @BindView(com.lanvezo.app.R.id.footlin)
    public LinearLayout footlin;
    public String categoryId;
    public String videoId;
    public String videoName;
    public int dramaIndex;
    @BindView(com.lanvezo.app.R.id.img_photo)
    public ImageView img_photo;
    @BindView(com.lanvezo.app.R.id.iv_back_no)
    public ImageView iv_back_no;
    @BindView(com.lanvezo.app.R.id.iv_introduction)
    public ImageView iv_introduction;
    @BindView(com.lanvezo.app.R.id.iv_like)
    public ImageView iv_like;
    @BindView(com.lanvezo.app.R.id.iv_map)
    public ImageView iv_map;
    @BindView(com.lanvezo.app.R.id.iv_no)
    public ImageView iv_no;
    @BindView(com.lanvezo.app.R.id.iv_refresh)
    public ImageView iv_refresh;
    @BindView(com.lanvezo.app.R.id.iv_sub)
    public ImageView iv_sub;
    @BindView(com.lanvezo.app.R.id.iv_tjrefresh)
    public ImageView iv_tjrefresh;
    @BindView(com.lanvezo.app.R.id.iv_video_collect)
    public ImageView iv_video_collect;
    public String videoType;
    public int cullingIndex;
    public int hxIndex;
    public int videoStyle;
    public int recommendIndex;
    @BindView(com.lanvezo.app.R.id.rl_drawer_share)
    public LandShareView landShareView;
    @BindView(com.lanvezo.app.R.id.lin)
    public LinearLayout lin;
    @BindView(com.lanvezo.app.R.id.lin_introduction)
    public LinearLayout linIntroduction;
    @BindView(com.lanvezo.app.R.id.lin_advertisement)
    public LinearLayout lin_advertisement;
    @BindView(com.lanvezo.app.R.id.lin_hx)
    public LinearLayout lin_hx;
    @BindView(com.lanvezo.app.R.id.lin_ip)
    public LinearLayout lin_ip;
    @BindView(com.lanvezo.app.R.id.lin_mk)
    public LinearLayout lin_mk;
    @BindView(com.lanvezo.app.R.id.lin_refresh)
    public LinearLayout lin_refresh;
    @BindView(com.lanvezo.app.R.id.lin_sub)
    public LinearLayout lin_sub;
    @BindView(com.lanvezo.app.R.id.lin_tj)
    public LinearLayout lin_tj;
    @BindView(com.lanvezo.app.R.id.lin_tjrefresh)
    public LinearLayout lin_tjrefresh;
    @BindView(com.lanvezo.app.R.id.lin_update)
    public LinearLayout lin_update;
    @BindView(com.lanvezo.app.R.id.lin_xj)
    public LinearLayout lin_xj;
    @BindView(com.lanvezo.app.R.id.ll_download)
    public LinearLayout ll_download;
    @BindView(com.lanvezo.app.R.id.ll_like)
    public LinearLayout ll_like;
    @BindView(com.lanvezo.app.R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(com.lanvezo.app.R.id.ll_right)
    public LinearLayout ll_right;
    @BindView(com.lanvezo.app.R.id.ll_teenage)
    public LinearLayout ll_teenage;
    @BindView(com.lanvezo.app.R.id.ll_video_share)
    public LinearLayout ll_video_share;
    @BindView(com.lanvezo.app.R.id.ll_video_zan)
    public LinearLayout ll_video_zan;
    public boolean isLive;
    @BindView(com.lanvezo.app.R.id.mv)
    public IjkVideoPlayControl mv;
    public int totalEpisodes;
    @BindView(com.lanvezo.app.R.id.nesv)
    public NestedScrollView nesv;
    @BindView(com.lanvezo.app.R.id.newiv_video_share)
    public ImageView newiv_video_share;
    @BindView(com.lanvezo.app.R.id.newiv_video_zan)
    public ImageView newiv_video_zan;
    @BindView(com.lanvezo.app.R.id.newtv_introduction)
    public TextView newtv_introduction;
    public BottomDialog bottomDialog;
    public String lastSeasonId;
    public VideoDetailsBean videoDetails;
    public String lastSourceId;
    @BindView(com.lanvezo.app.R.id.protrait_bottom_view)
    public PortraitBottomView portraitBottomView;
    @BindView(com.lanvezo.app.R.id.protrait_top_view)
    public PortraitTopView portraitTopView;
    @BindView(com.lanvezo.app.R.id.portrait_iv_like)
    public ImageView portrait_iv_like;
    @BindView(com.lanvezo.app.R.id.portrait_iv_tp)
    public ImageView portrait_iv_tp;
    @BindView(com.lanvezo.app.R.id.portrait_newiv_video_share)
    public ImageView portrait_newiv_video_share;
    @BindView(com.lanvezo.app.R.id.portrait_newiv_video_zan)
    public ImageView portrait_newiv_video_zan;
    @BindView(com.lanvezo.app.R.id.portrait_try_card_view)
    public CardView portrait_try_card_view;
    @BindView(com.lanvezo.app.R.id.portrait_tv_like)
    public TextView portrait_tv_like;
    public int likeCount;
    public VideoDetailsTransverseAdapter transverseAdapter;
    public VodDetailFragment detailFragment;
    @BindView(com.lanvezo.app.R.id.rl_mv)
    public RelativeLayout rlMv;
    @BindView(com.lanvezo.app.R.id.rl_right)
    public RelativeLayout rlRight;
    @BindView(com.lanvezo.app.R.id.rl_hint)
    public RelativeLayout rl_hint;
    @BindView(com.lanvezo.app.R.id.rl_masking)
    public RelativeLayout rl_masking;
    @BindView(com.lanvezo.app.R.id.rl_tjmorl)
    public RelativeLayout rl_tjmorl;
    @BindView(com.lanvezo.app.R.id.rl_tp_bg)
    public RelativeLayout rl_tp_bg;
    @BindView(com.lanvezo.app.R.id.rv_dsj)
    public RecyclerView rv_dsj;
    @BindView(com.lanvezo.app.R.id.rv_h)
    public RecyclerView rv_h;
    @BindView(com.lanvezo.app.R.id.rv_hx)
    public RecyclerView rv_hx;
    @BindView(com.lanvezo.app.R.id.rv_qt)
    public RecyclerView rv_qt;
    @BindView(com.lanvezo.app.R.id.rv_tj)
    public RecyclerView rv_tj;
    @BindView(com.lanvezo.app.R.id.rv_transverse)
    public RecyclerView rv_transverse;
    @BindView(com.lanvezo.app.R.id.rv_xj)
    public RecyclerView rv_xj;
    public VodCommentFragment commentFragment;
    public SmoothScrollLayoutManager transverseLayoutManager;
    @BindView(com.lanvezo.app.R.id.tab)
    public XTabLayout tabLayout;
    @BindView(com.lanvezo.app.R.id.tv_content)
    public TextView tv_content;
    @BindView(com.lanvezo.app.R.id.tv_dlna_change_device)
    public TextView tv_dlna_change_device;
    @BindView(com.lanvezo.app.R.id.tv_download)
    public TextView tv_download;
    @BindView(com.lanvezo.app.R.id.tv_fans)
    public TextView tv_fans;
    @BindView(com.lanvezo.app.R.id.tv_foodname)
    public TextView tv_foodname;
    @BindView(com.lanvezo.app.R.id.tv_hx)
    public TextView tv_hx;
    @BindView(com.lanvezo.app.R.id.tv_hx_more)
    public TextView tv_hx_more;
    @BindView(com.lanvezo.app.R.id.tv_ipname)
    public TextView tv_ipname;
    @BindView(com.lanvezo.app.R.id.tv_iptitle)
    public TextView tv_iptitle;
    @BindView(com.lanvezo.app.R.id.tv_like)
    public TextView tv_like;
    @BindView(com.lanvezo.app.R.id.tv_model)
    public TextView tv_model;
    @BindView(com.lanvezo.app.R.id.tv_no)
    public TextView tv_no;
    @BindView(com.lanvezo.app.R.id.tv_sub)
    public TextView tv_sub;
    @BindView(com.lanvezo.app.R.id.tv_tag)
    public TextView tv_tag;
    @BindView(com.lanvezo.app.R.id.tv_tip)
    public TextView tv_tip;
    @BindView(com.lanvezo.app.R.id.tv_title_tj)
    public TextView tv_title_tj;
    @BindView(com.lanvezo.app.R.id.tv_topname)
    public TextView tv_topname;
    @BindView(com.lanvezo.app.R.id.tv_viplayout)
    public TextView tv_viplayout;
    @BindView(com.lanvezo.app.R.id.tv_vod_praise)
    public TextView tv_vod_praise;
    @BindView(com.lanvezo.app.R.id.tv_works)
    public TextView tv_works;
    @BindView(com.lanvezo.app.R.id.tv_xj)
    public TextView tv_xj;
    @BindView(com.lanvezo.app.R.id.tv_xjtime)
    public TextView tv_xjtime;
    @BindView(com.lanvezo.app.R.id.tv_zan)
    public TextView tv_zan;
    public VideoDetailsdsjAdapter dsjAdapter;
    public boolean isCommentLoaded;
    public VideotelepalyBottomDialogFragment teleplayDialog;
    @BindView(com.lanvezo.app.R.id.vp)
    public NoScrollViewPagertwo viewPager;
    public SmoothScrollLayoutManager dramaLayoutManager;
    public VideoqtAdapter qtAdapter;
    public VideozyBottomDialogFragment zyDialog;
    /**
     * The page counter starts at 1, while currentPageIndex starts at 0. Keep the two bases apart
     * when one is derived from the other.
     */
    public int currentPage = 1;
    /**
     * The list fields start out empty rather than null. A null check is only needed if one is
     * reassigned.
     */
    public List<VidedetailsData> detailsDataList = new ArrayList<>();
    public List<TeleplayTitleListBean> teleplayTitles = new ArrayList<>();
    public List<VideoDramaVO> dramaList = new ArrayList<>();
    public List<VideoCullingVO> cullingList = new ArrayList<>();
    public List<VideoDetailsBean.SeasonBean> seasonList = new ArrayList<>();
    public List<VideoCullingVO> hxCullingList = new ArrayList<>();
    public List<VideoRecommandVOTWO> recommendList = new ArrayList<>();
    public boolean isFirstLoad = false;
    public boolean isCollected = false;
    public boolean isLiked = false;
    public boolean isSubscribed = false;
    public boolean isFullScreen = false;
    public boolean isLocked = false;
    public int collapseOffset = 210;
    public int playCount = 0;
    public boolean isPaused = false;
    public boolean isCompleted = false;
    public boolean isTrying = false;
    public boolean isVip = false;
    public boolean isCasting = false;
    public boolean isDownloading = false;
    public boolean isPraised = false;
    public boolean hasLoadedTitles = false;
    public boolean isMuted = false;
    public boolean isBackground = false;
    public boolean isTeenageMode = false;
    public int pageSize = 25;
    public String searchKeyword = "";
    public List<String> tagList = new ArrayList<>();
    /**
     * Runs on every connect event. mv and rl_hint may still be null here, so each use is guarded.
     */
    public NetworkUtils.OnNetworkStatusChangedListener networkChangeListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            if (mv != null) {
                // When this check is true, the player only gets onMobileNetwork. The WiFi resume
                // branch is skipped, but the download block below still runs.
                if (NetworkUtils.M()) {
                    mv.onMobileNetwork();
                } else {
                    if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                        // This return leaves onConnected entirely. On such an event the download
                        // progress listening below is not restarted either.
                        if (isHintShown(RevisionVideoDetailsActivity.this) || isLoginFlow(RevisionVideoDetailsActivity.this)) return;
                        // Back on WiFi: drop the mobile data hint and resume playback
                        if (rl_hint != null && rl_hint.getVisibility() == View.VISIBLE) {
                            rl_hint.setVisibility(View.GONE);
                            mv.onWifiRestored();
                            mv.startPlay();
                        }
                    }
                }
            }
            // The download fragment is looked up again for the restart call rather than held. Both
            // lookups must return the same fragment for the restart to reach it.
            if (getDownloadFragment(RevisionVideoDetailsActivity.this) != null) {
                if (isCastPending(RevisionVideoDetailsActivity.this)) {
                    // The toast is only a warning, shown when both conditions hold. The progress
                    // restart below happens whether or not it is shown.
                    if (NetworkUtils.M() && BesApplication.getInstance().isDownKeyWifiOpen()) {
                        ToastUtil.showSmallToast("当前非WIFI网络状态下缓存视频");
                    }
                    getDownloadFragment(RevisionVideoDetailsActivity.this).restartProgressListening();
                }
            }
        }

        // Losing the network does nothing here. Pausing or hints on disconnect must be handled by
        // the player itself.
        @Override
        public void onDisconnected() {
        }
    };
    /**
     * Bluetooth headsets and wired plugs are routed to the same two handlers. A connect or plug-in
     * calls onPauseActivity, and a disconnect or unplug calls onHeadsetUnplugged.
     */
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Passing -1 as the default matches neither STATE_CONNECTED nor
                // STATE_DISCONNECTED, so a broadcast without the state extra is ignored.
                // Intermediate states such as connecting are ignored as well.
                int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                if (state == BluetoothHeadset.STATE_CONNECTED) {
                    // Bluetooth events with no device extra are dropped in both directions.
                    if (device != null) {
                        onPauseActivity(RevisionVideoDetailsActivity.this);
                    }
                } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                    if (device != null) {
                        onHeadsetUnplugged(RevisionVideoDetailsActivity.this);
                    }
                }
            } else if (AudioManager.ACTION_HEADSET_PLUG.equals(action)) {
                // Checking for the extra first keeps the default 0 of getIntExtra from being read
                // as an unplug. Values other than 0 and 1 do nothing.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        onHeadsetUnplugged(RevisionVideoDetailsActivity.this);
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        onPauseActivity(RevisionVideoDetailsActivity.this);
                    }
                }
            }
        }
    };
    public int scrollPosition = 0;
    public State playState = State.IDLE;
    public String seriesId = "";
    public String currentMediaName = "";
    public String defaultSeriesId = "xFactor";
    public boolean autoPlay = true;
    public int visibleCullingCount = 4;
    public int currentPageIndex = 0;
    public int totalCount = 0;
    public boolean cacheEnabled = true;
    public int fontSizeLevel = 6;
    public int recommendCount = 0;
    public int lastPlayedSecond = 0;
    public int retryCount = 0;
    public final String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public final int permissionRequestCode = 2;
    public boolean isDialogShowing = false;
    public AlertDialog alertDialog = null;
    /**
     * A Handler built with no Looper binds to the thread that constructs the activity. Posts to it
     * therefore run on that thread.
     */
    public Handler uiHandler = new Handler();
    // Polls while the video plays; once the app leaves the foreground it may switch to the floating player
    public Runnable backgroundPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Any exception is only printed. If it is thrown before the repost, polling stops
            // until something posts the runnable again.
            try {
                if (isHintShown(RevisionVideoDetailsActivity.this)) {
                    if (AppUtil.isAppForeground()) {
                        if (ActivityStack.getTopActivity() instanceof RevisionVideoDetailsActivity) {
                            // Reposts itself every 50 ms for as long as the app is in the
                            // foreground and this activity is on top. Opening another activity
                            // ends the loop.
                            getPlaybackHandler(RevisionVideoDetailsActivity.this).postDelayed(this, 50L);
                        } else {
                            getPlaybackHandler(RevisionVideoDetailsActivity.this).removeCallbacks(this);
                        }
                    } else if (!Boolean.valueOf(PreferenceUtils.getInstance().getBoolean("background_play")) && BesApplication.getInstance().isFloatWindowEnabled()
                            && Settings.canDrawOverlays(RevisionVideoDetailsActivity.this)
                            && ActivityStack.getTopActivity() instanceof RevisionVideoDetailsActivity) {
                        RevisionVideoDetailsActivity.this.showFloatingPlayer();
                        // Callbacks are removed right after showing, so one posting shows the
                        // floating player at most once.
                        getPlaybackHandler(RevisionVideoDetailsActivity.this).removeCallbacks(this);
                    } else {
                        getPlaybackHandler(RevisionVideoDetailsActivity.this).removeCallbacks(this);
                    }
                } else {
                    // Once the hint check fails, polling stops for good. Only a new post from
                    // elsewhere restarts it.
                    getPlaybackHandler(RevisionVideoDetailsActivity.this).removeCallbacks(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public List<VideoSelectionsVO> selectionList = new ArrayList<>();

    /**
     * Returns the activity's own list, not a copy, so changes made through it change the
     * activity's data. The raw List type means callers get no element type check.
     */
    public static List getHxCullingList(RevisionVideoDetailsActivity activity) {
        return activity.hxCullingList;
    }

    /**
     * Same as above: the live recommendList is returned, and any edit by the caller is seen by the
     * activity.
     */
    public static List getRecommendList(RevisionVideoDetailsActivity activity) {
        return activity.recommendList;
    }
}
