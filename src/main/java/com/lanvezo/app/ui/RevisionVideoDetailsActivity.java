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
import app.util.ActivityStack;
import app.util.AppUtils;
import app.util.PreferenceUtils;
import java.util.ArrayList;
import java.util.List;
import android.text.TextUtils;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.CastBtnBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.PurchaseBean;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.jalletia.movi.model.CurrentMediasBean;
import app.util.CollectionUtils;
import app.dlna.DlnaControlCenter;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.player.pip.PlayerManager;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import java.util.HashMap;
import java.util.Map;
import android.content.IntentFilter;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.video.ScanBindDeviceActivity;
import com.lanvezo.app.video.TestFullScreenActivity;
import app.util.PermissionCallback;
import app.util.PermissionHelper;
import java.util.Collection;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.ui.activity.EldActivity;
import com.lanvezo.app.ui.download.MyDownloadActivity;
import com.lanvezo.app.ui.eduactivity.EduWelcomeActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.ui.myfollow.MyFollowActivity;
import app.util.AppConfig;
import app.util.MainThreadHelper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.lanvezo.app.dialogfragment.ChapterSectionDialogFragment;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.ygbean.PaydetailBean;
import app.util2.DensityUtil2;
import app.util.ScreenUtils;
import java.util.Objects;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.lanvezo.app.view.OneGridDividerItemDecoration;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.AdvertiseList;
import com.jalletia.movi.videocontrol.BestvBaseVideoPlayControl;
import app.player.pip.PlayerCallback;
import android.content.DialogInterface;
import app.dlna.CastHelper;
import player.callback.PlayerViewCallback;
import androidx.fragment.app.Fragment;
import com.lanvezo.app.model.TeleplayBean;
import com.lanvezo.app.model.databean.ContentTabBean;
import com.lanvezo.app.model.ygbean.SubscribeBean;
import com.lanvezo.app.ui.fragment.adultfragment.WebFragment;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.util.OpenwriteDialog;
import app.util.CastManager;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import java.util.Iterator;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.download.DownloadManager;
import app.util.ImageLoader;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Build;
import app.util.ShareCallback;
import android.view.WindowManager;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import butterknife.ButterKnife;
import com.google.gson.reflect.TypeToken;
import com.lanvezo.app.download.DownloadEngine;
import org.json.JSONException;
import org.json.JSONObject;
import butterknife.OnClick;
import com.lanvezo.app.ui.qsnactity.CloseqsnActivity;
import com.squareup.otto.Subscribe;
import android.view.OrientationEventListener;
import com.lanvezo.app.pluginhome.view.dialog.DialogUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ObjectUtils;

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
    public int videoType;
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
    public int pageSize = 4;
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
                if (NetworkUtils.isMobileData()) {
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
                    if (NetworkUtils.isMobileData() && BesApplication.getInstance().isDownKeyWifiOpen()) {
                        ToastUtil.showSmallToast("当前非WIFI网络状态下缓存视频");
                    }
                    getDownloadFragment(RevisionVideoDetailsActivity.this).refreshNetwork();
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
                    if (AppUtils.isAppForeground()) {
                        if (ActivityStack.getTopActivity() instanceof RevisionVideoDetailsActivity) {
                            // Reposts itself every 50 ms for as long as the app is in the
                            // foreground and this activity is on top. Opening another activity
                            // ends the loop.
                            getPlaybackHandler(RevisionVideoDetailsActivity.this).postDelayed(this, 50L);
                        } else {
                            getPlaybackHandler(RevisionVideoDetailsActivity.this).removeCallbacks(this);
                        }
                    } else if (!Boolean.valueOf(PreferenceUtils.getInstance().getBoolean("background_play")) && BesApplication.getInstance().isSmallWindowPlay()
                            && Settings.canDrawOverlays(RevisionVideoDetailsActivity.this)
                            && ActivityStack.getTopActivity() instanceof RevisionVideoDetailsActivity) {
                        RevisionVideoDetailsActivity.this.enableBackgroundPlay();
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


    public AdultLiveLazyPagerAdapter adultLiveAdapter;

    public int selectedIndex;

    public int bufferedPercent;

    public boolean autoPlayPending;

    public int ipEndIndex;

    public MyVipDialogFragment myVipDialog;

    public String currentContentId;

    public int playIndex;

    public int playProgress;

    public boolean upgrading;

    public SmoothScrollLayoutManager layoutManager;

    public boolean loginPending = false;

    public boolean isPlaying = false;

    public boolean clickedAutoPlay = false;

    public List<String> selectedTitles = new ArrayList<>();

    public int clipsPage = 0;

    public AlertDialog permissionDialog;


    public static boolean isCastPending(RevisionVideoDetailsActivity a) {
        return a.isDialogShowing;
    }


    public static VideoMoreTwoAdapter getMoreAdapter(RevisionVideoDetailsActivity a) {
        return a.moreTwoAdapter;
    }


    public static void setPlayerActive(RevisionVideoDetailsActivity a, boolean v) {
        a.setShareEnabled(v);
    }


    public static String getPendingTitle(RevisionVideoDetailsActivity a) {
        return a.lastSourceId;
    }


    /**
     * Returns the value it stores so the call can be used inside an expression.
     */
    public static boolean setCastPending(RevisionVideoDetailsActivity a, boolean v) {
        a.isDialogShowing = v;
        return v;
    }


    public static int getPendingAction(RevisionVideoDetailsActivity a) {
        return a.fontSizeLevel;
    }


    /**
     * 加载剧集信息
     */
    private void requestVideoDetails() {
        // Playback is stopped and views reset before the request, so the previous title's state is
        // not shown while the new details load.
        IjkVideoPlayControl mv = this.mv;
        if (mv != null) {
            mv.stopPlaybackAndReset();
        }
        resetSections();

        Map<String, Object> params = new HashMap<>();
        params.put("contentId", currentContentId);
        // titleId is sent only when non-empty. Without it the request carries the content id
        // alone.
        if (!TextUtils.isEmpty(titleId)) {
            params.put("titleId", titleId);
        }
        ApiRequest.postJsonFiltered(false, "https://bp-api.example/cms/api/c/content", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                dismissDialogs();
                setVideoDetails(RevisionVideoDetailsActivity.this, VideoDetailsBean.parse(data));
                // Details that fail to parse, or that lack dt, disable downloading, and the detail
                // fragment is told downloads are off.
                if (getVideoDetails(RevisionVideoDetailsActivity.this) != null
                        && getVideoDetails(RevisionVideoDetailsActivity.this).dt != null) {

                    // With no content tabs and comments closed (getIsCommentOpen() == 0), the page
                    // shows only the scroll view. Otherwise it shows the tab layout and pager and
                    // hides the scroll view.
                    if (CollectionUtils.isEmpty(getVideoDetails(RevisionVideoDetailsActivity.this).dt.contentTabVoList)
                            && getVideoDetails(RevisionVideoDetailsActivity.this).dt.getIsCommentOpen() == 0) {
                        setVideoReady(RevisionVideoDetailsActivity.this, false);
                        tabLayout.setVisibility(View.GONE);
                        viewPager.setVisibility(View.GONE);
                        nesv.setVisibility(View.VISIBLE);
                    } else {
                        setVideoReady(RevisionVideoDetailsActivity.this, true);
                        tabLayout.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        nesv.setVisibility(View.GONE);
                        refreshDetail(RevisionVideoDetailsActivity.this);
                    }

                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                    }

                    // A status of 0 updates the content state to false. Other status values leave
                    // it unchanged.
                    if (getVideoDetails(RevisionVideoDetailsActivity.this).dt.status == 0) {
                        updateContentState(false);
                    }

                    applyVideoDetails(RevisionVideoDetailsActivity.this, getVideoDetails(RevisionVideoDetailsActivity.this));
                    // The detail fragment is updated only when the tab layout is in use and the
                    // fragment exists.
                    if (isVideoReady(RevisionVideoDetailsActivity.this)
                            && getDetailFragment(RevisionVideoDetailsActivity.this) != null) {
                        getDetailFragment(RevisionVideoDetailsActivity.this)
                                .bindVideoDetail(getVideoDetails(RevisionVideoDetailsActivity.this));
                        getDetailFragment(RevisionVideoDetailsActivity.this)
                                .setDownloadEnabled(getVideoDetails(RevisionVideoDetailsActivity.this).dt.downLoadStatus);
                    }

                    setDownloadEnabled(getVideoDetails(RevisionVideoDetailsActivity.this).dt.downLoadStatus);

                } else {
                    setDownloadEnabled(false);
                    if (isVideoReady(RevisionVideoDetailsActivity.this)
                            && getDetailFragment(RevisionVideoDetailsActivity.this) != null) {
                        getDetailFragment(RevisionVideoDetailsActivity.this).setDownloadEnabled(false);
                    }
                }

                // The current page index picks one action to run after details load. Each branch
                // resets the pending seek index to 0 so that action runs only once.
                if (getCurrentPageIndex(RevisionVideoDetailsActivity.this) == 1) {
                    setPurchased(RevisionVideoDetailsActivity.this, false);
                    refreshDialogState(RevisionVideoDetailsActivity.this);
                    setPendingSeekIndex(RevisionVideoDetailsActivity.this, 0);
                } else if (getCurrentPageIndex(RevisionVideoDetailsActivity.this) == 2) {
                    setPurchased(RevisionVideoDetailsActivity.this, false);
                    refreshDialogState(RevisionVideoDetailsActivity.this);
                    // Branch 2 hides the bottom controls and top bar 3 seconds after the details
                    // arrive.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            portraitBottomView.hideBottomControls();//隐藏底部
                            portraitTopView.hideTopBar();//隐藏顶部菜单
                        }
                    }, 3000);
                    setPendingSeekIndex(RevisionVideoDetailsActivity.this, 0);
                } else if (getCurrentPageIndex(RevisionVideoDetailsActivity.this) == 3) {
                    IjkVideoPlayControl mv1 = RevisionVideoDetailsActivity.this.mv;
                    if (mv1 != null) {
                        mv1.togglePraise();
                    }
                    setPendingSeekIndex(RevisionVideoDetailsActivity.this, 0);
                } else if (getCurrentPageIndex(RevisionVideoDetailsActivity.this) == 4) {
                    // Branch 4 resets the player after 500 ms, and the seek index is cleared
                    // inside the delayed task, so it keeps its value until then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetPlayerState(RevisionVideoDetailsActivity.this);
                            setPendingSeekIndex(RevisionVideoDetailsActivity.this, 0);
                        }
                    }, 500);
                } else if (getCurrentPageIndex(RevisionVideoDetailsActivity.this) == 5) {
                    setPendingSeekIndex(RevisionVideoDetailsActivity.this, 0);
                    // With no permissions (null or empty array) the VIP page opens, collapsing the
                    // app bar first when the recommendation view is shown. Otherwise only the
                    // first permission is passed to the VIP dialog.
                    if (getPermissions(RevisionVideoDetailsActivity.this) == null
                            || getPermissions(RevisionVideoDetailsActivity.this).length <= 0) {
                        if (isRecommendShown(RevisionVideoDetailsActivity.this)) {
                            appbar.setExpanded(false);
                            forwardShowVipPage(RevisionVideoDetailsActivity.this, RevisionVideoDetailsActivity.this);
                        } else {
                            forwardShowVipPage(RevisionVideoDetailsActivity.this, RevisionVideoDetailsActivity.this);
                        }
                    } else {
                        forwardShowMyVipDialog(RevisionVideoDetailsActivity.this,
                                getPermissions(RevisionVideoDetailsActivity.this)[0]);
                    }
                }
            }

            @Override
            public void onFail(String message) {
                // Exceptions while showing the empty state are caught and printed so they do not
                // escape the callback.
                try {
                    dismissDialogs();
                    if (ll_no != null) {
                        // Shows empty state type 1, and only when the ll_no view is bound.
                        EmptyStateHelper.show(iv_no, tv_no, 1);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    private void exitToHome() {
        try {
            // The floating window and the player are released before leaving, then every activity
            // above AdultActivity is finished. A bean with text "首页" is posted on the bus.
            PlayerManager.getInstance().closeFloat();
            PlayerManager.getInstance().releasePlayer();
            if (clickedAutoPlay) {
                clickedAutoPlay = false;
            }
            onBackPressed();
            ActivityStack.finishToActivity(AdultActivity.class);
            Live_typeBean bean = new Live_typeBean();
            bean.setText("首页");
            MainThreadHelper.getInstance().post(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private YgshareBean buildShareBean(CurrentMediasBean b) {
        YgshareBean shareBean = new YgshareBean();
        if (b != null) {
            // A non-empty content id other than "-1" marks an episode of a series. An empty id or
            // "-1" is shared as a single video with no series fields.
            if (!TextUtils.isEmpty(b.getContentId()) && !"-1".equals(b.getContentId())) {
                shareBean.setType("剧集");
                shareBean.setSeries_id(b.getContentId());
                shareBean.setSeries_name(b.getContentName());
                shareBean.setVideo_id(b.getTitleId());
                shareBean.setVideo_name(b.getMediaName());
            } else {
                //单片逻辑
                shareBean.setType("单片视频");
                shareBean.setVideo_id(b.getTitleId());
                shareBean.setVideo_name(b.getMediaName());
            }
            // Play position is in milliseconds and is truncated to whole seconds: 65432 ms gives
            // 65. This reads mv, so mv must be bound whenever b is non-null.
            shareBean.setStart_video_length(
                    (long) (mv.getCurrentPlayPosition() / 1000f));
        } else {
            // A null media bean is shared as live, with no video ids, start position or VIP flag.
            shareBean.setType("直播");
        }
        if (b != null) {
            shareBean.setIs_vip_video(b.isIs_vip_video());
        }
        shareBean.setSource("剧集详情页");
        shareBean.setUrl("com.lanvezo.app.ui.RevisionVideoDetailsActivity");
        return shareBean;
    }


    private List<CurrentMediasBean.QualitysBean> getAvailableQualitys() {
        List<CurrentMediasBean.QualitysBean> list = new ArrayList<>();
        // 1080 qualities are left out in this mode
        if (mv.isDlnaMode() && !mv.isHighQualityCastSupported()) {
            for (CurrentMediasBean.QualitysBean bean : mv.currentMedia.getQualitys()) {
                if (bean.getQualityShortName().contains("1080")) {
                    continue;
                }
                list.add(bean);
            }
        } else {
            list.addAll(mv.currentMedia.getQualitys());
        }
        return list;
    }


    private void purchaseByType(int type) {

        // When auto play is pending, the player menu is hidden and full screen is left before any
        // login or payment dialog appears.
        if (autoPlayPending) {
            IjkVideoPlayControl mv = this.mv;
            if (mv != null) {
                mv.hideMenuAndUnlock();
                this.mv.exitFullScreen();
            }
        }
        // The payment dialog opens only when the user is logged in and paymentList is non-empty.
        // If not logged in, the listener clears the login-pending flag and either resumes playback
        // on dismiss or resumes the pending purchase after login.
        if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                setLoginPending(RevisionVideoDetailsActivity.this, false);
                IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                if (mv != null) {
                    mv.resumeIfNeeded();
                }
            }

            @Override
            public void onSuccess() {
                setLoginPending(RevisionVideoDetailsActivity.this, false);
                if (hasPendingPurchase(RevisionVideoDetailsActivity.this)) {
                    resumeAfterLogin(RevisionVideoDetailsActivity.this);
                }
            }
        }) && !CollectionUtils.isEmpty(paymentList)) {
            // Only the first entry with the requested payment type and isPoint == 1 is offered. If
            // none matches, nothing is shown.
            for (PaymentBean item : paymentList) {
                if (item.getPaymentType() == type && item.getIsPoint() == 1) {//判断paymentList是否有要购买的支付信息
                    showPaymentDialog(item);
                    break;
                }
            }
        }
    }


    private void showPaymentDialog(PaymentBean item) {
        // The second argument is true only for payment type 2.
        bottomDialog.showPointSliceDialog(this, item.getPaymentType() == 2, item.getCurPrice(), true, new BottomDialog.ConfirmListener2() {
            @Override
            public void onConfirm4() {
                // Repeated taps within the click interval are ignored. The request is also skipped
                // when showBottomDialogIfEnabled reports that it showed its own dialog.
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                if (AppUtils.showBottomDialogIfEnabled(RevisionVideoDetailsActivity.this)) {
                    return;
                }

                Map<String, Object> params = new HashMap<>();
                params.put("productId", item.getId());
                params.put("productType", "PAYMENT_PACKAGE");
                params.put("titleId", item.getTitleId());
                params.put("price", item.getCurPrice());
                params.put("resource", item.getResource());
                params.put("mediaType", item.getMediaType());
                params.put("paymentType", item.getPaymentType());

                ApiRequest.postJsonFiltered(true, "https://bp-api.example/cms/api/pay/appPoint/point/purchase", params, new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Entity<PurchaseBean> result = PurchaseBean.parse(data);
                        if (result != null && result.dt != null) {
                            // A true result means the content is already paid for, so playback
                            // resumes after a 500 ms delay instead of asking for payment.
                            if (result.dt.isResult()) {//已付 已经有权限了
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        resumeAfterLogin(RevisionVideoDetailsActivity.this);
                                    }
                                }, 500);

                            } else {//未付
                                // Price minus lacking amount is the part already covered, rounded
                                // to the nearest whole number: price 30 and lack 12.5 give 17.5,
                                // which is passed on as "18" together with the full price.
                                float a = Float.valueOf(item.getCurPrice()) - Float.valueOf(result.dt.getLackAmount());//金额的差额
                                playMedia(RevisionVideoDetailsActivity.this, "" + Math.round(a), item.getCurPrice());

                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtil.showSmallToast(message);
                    }
                });

            }
        });
    }


    private void showCastDialog(boolean autoConnect) {

        // Taps within the click interval are ignored, and nothing happens while the cast dialog is
        // already showing.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        if (screenProjectionDialog != null && screenProjectionDialog.getDialog() != null) {
            if (screenProjectionDialog.getDialog().isShowing()) {
                return;
            }
        }

        CastBtnBean cb = new CastBtnBean();
        // Click tracking is wrapped in try so a tracking error cannot stop the cast flow. The same
        // bean is reused for the connect event, with method and cast object added.
        try {
            cb.setTitle("剧集详情页");
            cb.setBtn_name("投屏");
            cb.setPlay_module("点播");
            cb.setContent_source("APP");
            cb.setVideo_id(titleId);
            cb.setVideo_name(titleName);
            if (videoDetails != null && videoDetails.dt != null) {
                cb.setSeries_id(videoDetails.dt.contentId);
                cb.setSeries_name(videoDetails.dt.contentTitle);
            }

            EventTracker.trackClickCastButton(this, cb);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With a remembered device and autoConnect set, the player connects to it directly without
        // showing the picker.
        if (CastManager.getInstance().getDevicesInfo() != null && autoConnect) {
            IjkVideoPlayControl mv = this.mv;
            if (mv != null) {
                mv.connectDlna(CastManager.getInstance().getDevicesInfo(), DlnaControlCenter.getInstance().isBigScreenDevice());
            }
        } else {
            screenProjectionDialog = new ScreenprojectionDialogFragment("剧集详情页");
            screenProjectionDialog.show(getSupportFragmentManager(), "screenprojection");
            screenProjectionDialog.setOnSelectListener(new ScreenprojectionDialogFragment.OnScreenprojectionListener() {
                @Override
                public void onBestvclick(BestvDevicesInfo devicesInfo, boolean isTvAssistant) {
                    IjkVideoPlayControl mv1 = RevisionVideoDetailsActivity.this.mv;
                    if (mv1 != null) {
                        mv1.connectDlna(devicesInfo, true);
                    }
                    // After connecting, the device label reads "TV助手" and the stop button is shown
                    // only while casting is active.
                    if (CastManager.getInstance().isCastingActive()) {
                        tv_dlna_change_device.setText("TV助手");
                        portraitTopView.setDlnaStopVisible(true);
                    } else {
                        portraitTopView.setDlnaStopVisible(false);
                    }

                    getScreenProjectionDialog(RevisionVideoDetailsActivity.this).dismiss();
                    setCastPending(RevisionVideoDetailsActivity.this, false);

                    try {
                        if (isTvAssistant) {
                            cb.setMethod("TV助手");
                        } else {
                            cb.setMethod("投屏");
                        }
                        cb.setCast_object(devicesInfo.getBigAppDeviceName());
                        EventTracker.trackConnectObject(RevisionVideoDetailsActivity.this, cb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDismiss() {
                    setCastPending(RevisionVideoDetailsActivity.this, false);
                }

                @Override
                public void onLelinkclick(BestvDevicesInfo devicesInfo) {
                    IjkVideoPlayControl mv1 = RevisionVideoDetailsActivity.this.mv;
                    if (mv1 != null) {
                        mv1.connectDlna(devicesInfo, false);
                    }
                    getScreenProjectionDialog(RevisionVideoDetailsActivity.this).dismiss();
                    setCastPending(RevisionVideoDetailsActivity.this, false);
                    try {
                        cb.setMethod("投屏");
                        cb.setCast_object(devicesInfo.getLelinkServiceInfo().getName());
                        EventTracker.trackConnectObject(RevisionVideoDetailsActivity.this, cb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStop(BestvDevicesInfo bestvDevicesInfo) {
                    IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                    if (mv != null) {
                        mv.stopDlnaMode();
                    }
                    // After stopping, the label shows "TV助手" if casting is still active and "换设备"
                    // otherwise.
                    if (CastManager.getInstance().isCastingActive()) {
                        tv_dlna_change_device.setText("TV助手");
                    } else {
                        tv_dlna_change_device.setText("换设备");
                    }
                }
            });
            this.mv.reportVideoWith("投屏");
            // Set once the picker is shown. It is cleared when a device is picked or the dialog is
            // dismissed, and isCastPending reads it.
            isDialogShowing = true;
        }
    }

    public int currentIndex;

    public int currentIndex2;

    public VideoMoreTwoAdapter videoMoreTwoAdapter;

    public String lastCoverUrl;

    public String adUrl;

    public int episodePage;

    public String contentTag;

    public boolean isPortraitFullscreen = false;

    public boolean isLoginRequired = false;

    public boolean isBound = false;

    public int episodePageSize = 25;

    public boolean introExpanded = true;


    public static AdvertiseNavigator getAdvertiseNavigator(RevisionVideoDetailsActivity activity) {
        return activity.adAdapter;
    }


    public static void callUpdateCollectView(RevisionVideoDetailsActivity activity) {
        activity.updateCollectView();
    }


    private void openLiveInfo(String liveId) {
        // Calls within the click interval are dropped before any request is made.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", liveId);
        ApiRequest.postJsonFiltered(true, "https://api.video-app.example/cms/api/live/info/id/v3", params, new ApiCallback() {
            @Override
            public void onFail(String statusCode) {
                try {
                    ToastUtil.showToast(statusCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String response) {
                LiveInfoBean liveInfo = (LiveInfoBean) LiveInfoBean.parse(response).dt;
                // jumpId is taken from the requested id rather than from the response body.
                liveInfo.jumpId = liveId;
                TestFullScreenActivity.launchLive(RevisionVideoDetailsActivity.this, liveInfo, true);
            }
        });
    }


    public static void callShowCastDialog(RevisionVideoDetailsActivity activity, boolean show) {
        activity.showCastDialog(show);
    }


    public static String getChannelId(RevisionVideoDetailsActivity activity) {
        return activity.channelId;
    }


    private void loadTitleList(boolean action) {
        // Nothing is requested while isFirstLoad is true. When action is true, hasLoadedTitles is
        // set before the request is sent, even if the request then fails.
        if (isFirstLoad) {
            return;
        }
        if (action) {
            hasLoadedTitles = true;
        }

        Map<String, Object> params = new HashMap<>();
        // The stored page index is reused only while seriesId still matches the series of the
        // loaded details. A different series always starts again at page 0.
        if (seriesId.equals(videoDetails.dt.seriesId)) {
            params.put("page", episodePage);
        } else {
            params.put("page", 0);
        }
        params.put("limit", episodePageSize);
        // seriesId is left out of the request whenever it matches defaultSeriesId ignoring case,
        // so "XFACTOR" is dropped just like "xFactor".
        if (!defaultSeriesId.equalsIgnoreCase(seriesId)) {
            params.put("seriesId", seriesId);
        }
        params.put("contentId", currentContentId);
        ApiRequest.postJsonFiltered(false, "https://api.video-app.example/cms/api/c/titleList", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Entity entity = VideoDramaVO.parse(response);
                if (entity != null && !CollectionUtils.isEmpty((Collection) entity.dt)) {
                    getVideoDetails(RevisionVideoDetailsActivity.this).dt.contentDetail = ((VideoDramaVO) ((List) entity.dt).get(0)).intro;
                    updateFromString(RevisionVideoDetailsActivity.this, getVideoDetails(RevisionVideoDetailsActivity.this).dt.contentDetail);
                    setCurrentIndex(RevisionVideoDetailsActivity.this, entity.count);

                    // A non-empty result shows the section with rv_qt as the only visible list,
                    // and rv_dsj and rv_h are hidden.
                    lin_xj.setVisibility(View.VISIBLE);
                    rv_dsj.setVisibility(View.GONE);
                    rv_qt.setVisibility(View.VISIBLE);
                    rv_h.setVisibility(View.GONE);

                    // The drama list is replaced, not appended. action then chooses
                    // refreshAfterTitleLoad over refreshTitleList.
                    getDramaList(RevisionVideoDetailsActivity.this).clear();
                    getDramaList(RevisionVideoDetailsActivity.this).addAll((Collection) entity.dt);
                    if (action) {
                        refreshAfterTitleLoad(RevisionVideoDetailsActivity.this);
                    } else {
                        refreshTitleList(RevisionVideoDetailsActivity.this);
                    }
                } else {
                    // A null entity or an empty list hides the whole section, the same as a failed
                    // request.
                    lin_xj.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String statusCode) {
                try {
                    lin_xj.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void showPurchaseDialog(PaymentBean payment) {
        // The dialog's flag is true only for paymentType 2, and it shows the current price.
        bottomDialog.showPointSliceDialog(this, payment.getPaymentType() == 2, payment.getCurPrice(), false, new BottomDialog.ConfirmListener2() {
            @Override
            public void onConfirm4() {

                // The click interval check and showBottomDialogIfEnabled both run before any
                // request. When the latter returns true, no purchase is sent.
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                if (AppUtils.showBottomDialogIfEnabled(RevisionVideoDetailsActivity.this)) {
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("productId", payment.getId());
                params.put("productType", "PAYMENT_PACKAGE");
                params.put("titleId", payment.getTitleId());
                params.put("price", payment.getCurPrice());
                params.put("resource", payment.getResource());
                params.put("mediaType", payment.getMediaType());
                params.put("paymentType", payment.getPaymentType());
                ApiRequest.postJsonFiltered(true, "https://api.video-app.example/cms/api/pay/appToken/purchase", params, new ApiCallback() {

                    @Override
                    public void onSuccess(String response) {
                        Entity entity = PurchaseBean.parse(response);
                        // A null entity or null dt ends here with no message to the user.
                        if (entity != null && entity.dt != null) {
                            if (((PurchaseBean) entity.dt).isResult()) {
                                // The no-argument Handler binds to the Looper of the thread
                                // running this callback. resumeAfterLogin runs 500 ms after a
                                // successful purchase.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        resumeAfterLogin(RevisionVideoDetailsActivity.this);
                                    }
                                }, 500L);
                            } else {
                                // When the purchase result is false, the lacking amount from the
                                // response is handed to openBottomDialog.
                                openBottomDialog(RevisionVideoDetailsActivity.this, ((PurchaseBean) entity.dt).getLackAmount());
                            }
                        }
                    }

                    @Override
                    public void onFail(String statusCode) {
                        ToastUtil.showSmallToast(statusCode);
                    }
                });
            }
        });

    }


    public static ShareData callBuildShareData(RevisionVideoDetailsActivity activity, ShareData data) {
        return prepareShareData(activity, data);
    }


    public static void callShowShareDialog(RevisionVideoDetailsActivity activity, ShareData data) {
        activity.showShareDialog(data);
    }


    /**
     * Loads one page of titles for the current series and content. append true adds the page after
     * the existing titles, and false inserts it before them. An empty result or a failed request
     * leaves the list untouched.
     */
    private void loadMoreTitles(boolean append, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", episodePageSize);
        if (!defaultSeriesId.equalsIgnoreCase(seriesId)) {
            params.put("seriesId", seriesId);
        }
        params.put("contentId", currentContentId);
        ApiRequest.postJsonFiltered(false, "https://api.video-app.example/cms/api/c/titleList", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Entity entity = VideoDramaVO.parse(response);
                if (entity != null && !CollectionUtils.isEmpty((Collection) entity.dt)) {
                    if (append) {
                        getDramaList(RevisionVideoDetailsActivity.this).addAll((Collection) entity.dt);
                        getOtherAdapter(RevisionVideoDetailsActivity.this).updateList(getDramaList(RevisionVideoDetailsActivity.this));
                    } else {
                        // earlier page: insert at the top and keep the previous first item in view
                        getDramaList(RevisionVideoDetailsActivity.this).addAll(0, (Collection) entity.dt);
                        getOtherAdapter(RevisionVideoDetailsActivity.this).updateList(getDramaList(RevisionVideoDetailsActivity.this));
                        // With a prepended page of 25 titles, this scrolls to index 24, the last
                        // new title. It sits directly above the item that was first before the
                        // insert, which is now at index 25.
                        runScrollToTitlePosition(RevisionVideoDetailsActivity.this, rv_qt, getLayoutManager(RevisionVideoDetailsActivity.this), ((List) entity.dt).size() - 1);
                    }
                }
            }

            @Override
            public void onFail(String statusCode) {

            }
        });
    }


    private void registerHeadsetReceivers() {

        // isLoginRequired works as a once-only guard here. It is set only after both
        // registrations, so later calls return before headsetReceiver is registered again.
        if (isLoginRequired) {
            return;
        }
        //耳机
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // One receiver serves both wired headset plugging and Bluetooth headset connection
        // changes, through two separate filters.
        registerReceiver(headsetReceiver, headsetFilter);

        //蓝牙耳机
        IntentFilter bluetoothFilter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headsetReceiver, bluetoothFilter);
        isLoginRequired = true;
    }


    public static YgshareBean callBuildShareBean(RevisionVideoDetailsActivity activity, CurrentMediasBean bean) {
        return activity.buildShareBean(bean);
    }


    /**
     * Returns the value it stores, so a caller can set the flag inside an expression.
     */
    public static boolean setBound(RevisionVideoDetailsActivity activity, boolean bound) {
        activity.isBound = bound;
        return bound;
    }


    private void loadTitlesAndRefresh() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", episodePage);
        params.put("limit", episodePageSize);
        if (!defaultSeriesId.equalsIgnoreCase(seriesId)) {
            params.put("seriesId", seriesId);
        }
        params.put("contentId", currentContentId);
        ApiRequest.postJsonFiltered(false, "https://api.video-app.example/cms/api/c/titleList", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Entity entity = VideoDramaVO.parse(response);
                if (entity != null && !CollectionUtils.isEmpty((Collection) entity.dt)) {
                    getDramaList(RevisionVideoDetailsActivity.this).clear();
                    getDramaList(RevisionVideoDetailsActivity.this).addAll((Collection) entity.dt);
                    for (int i = 0; i < getDramaList(RevisionVideoDetailsActivity.this).size(); i++) {
                        // titleId must not be null here. Exactly the titles whose titleId equals
                        // it are marked selected and all others are cleared, so no earlier
                        // selection survives the reload.
                        if (titleId.equals(getDramaList(RevisionVideoDetailsActivity.this).get(i).titleId)) {
                            getDramaList(RevisionVideoDetailsActivity.this).get(i).isselect = true;
                        } else {
                            getDramaList(RevisionVideoDetailsActivity.this).get(i).isselect = false;
                        }
                    }
                    getOtherAdapter(RevisionVideoDetailsActivity.this).updateList(getDramaList(RevisionVideoDetailsActivity.this));
                    // selectDramaTitle runs after a successful load and after a failure, but not
                    // when the response parses to an empty page.
                    selectDramaTitle();
                }
            }

            @Override
            public void onFail(String statusCode) {
                try {
                    selectDramaTitle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void requestStoragePermission(String[]... permissions) {
        // The groups are asked for together, as one flat list of names.
        List<String> names = new ArrayList<>();
        for (String[] group : permissions) {
            java.util.Collections.addAll(names, group);
        }
        PermissionHelper.with(this)
                .permission(names)
                .request(new PermissionCallback() {

                    @Override
                    public void onDenied(@NonNull List<String> permissionDeniedList, boolean privateDeniedList) {
                        if (privateDeniedList)
                            ToastUtil.showSmallToast("请手动去打开相册权限");
                    }

                    @Override
                    public void onGranted(@NonNull List<String> acceptList, boolean onPermission) {
                        // The scan screen opens only when the second argument is true. The denial
                        // toast likewise appears only when its second argument is true.
                        if (!onPermission) {
                            return;
                        }
                        Intent intent = new Intent(RevisionVideoDetailsActivity.this, ScanBindDeviceActivity.class);
                        // The scan screen's result comes back with request code 188.
                        startActivityForResult(intent, 188);
                    }
                });

    }


    public static String getContentTag(RevisionVideoDetailsActivity activity) {
        return activity.contentTag;
    }


    public static void callInitAppBarState(RevisionVideoDetailsActivity activity) {
        activity.initAppBarState();
    }


    private void loadFirstTitle() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", episodePage);
        params.put("limit", episodePageSize);
        if (!defaultSeriesId.equalsIgnoreCase(seriesId)) {
            params.put("seriesId", seriesId);
        }
        params.put("contentId", currentContentId);
        ApiRequest.postJsonFiltered(false, "https://api.video-app.example/cms/api/c/titleList", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Entity entity = VideoDramaVO.parse(response);
                if (entity != null && !CollectionUtils.isEmpty((Collection) entity.dt)) {
                    getDramaList(RevisionVideoDetailsActivity.this).clear();
                    getDramaList(RevisionVideoDetailsActivity.this).addAll((Collection) entity.dt);
                    for (Object vo : getDramaList(RevisionVideoDetailsActivity.this)) {
                        ((VideoDramaVO) vo).isselect = false;
                    }
                    // Every title is cleared first, so the first title of the page ends up as the
                    // only selected one and becomes the current titleId.
                    VideoDramaVO first = getDramaList(RevisionVideoDetailsActivity.this).get(0);
                    first.isselect = true;
                    titleId = first.titleId;
                    getVideoDetails(RevisionVideoDetailsActivity.this).dt.titlePosition = "" + (Integer.parseInt(first.titlePosition) + 1);
                    getOtherAdapter(RevisionVideoDetailsActivity.this).updateList(getDramaList(RevisionVideoDetailsActivity.this));
                    selectDramaTitle();
                }
            }

            @Override
            public void onFail(String statusCode) {
                try {
                    selectDramaTitle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private boolean titleScrolled = false;

    // the first scroll stops one item early so the previous title stays visible
    private void scrollToTitlePosition(RecyclerView recyclerView, LinearLayoutManager layoutManager2, int position) {
        if (recyclerView != null) {
            if (!titleScrolled) {
                titleScrolled = true;
                // A null RecyclerView leaves titleScrolled false, so the next call with a view still
                // gets the one-earlier scroll. Position 0 is never moved below 0.
                recyclerView.scrollToPosition(position > 0 ? position - 1 : position);
            } else {
                recyclerView.scrollToPosition(position);
            }
        }
    }

    public String currentCover;

    public String contentType;

    public boolean isCardPurchased;

    public int adIndex;

    /**
     * Starts at 1. Only jump types 20, 21, 22 and 25 report it; the rest send a literal 1.
     */
    public int pageIndex = 1;

    public boolean isHeadsetPlugged = false;

    public int bottomDialogHeight = 210;

    public boolean isCollapsed = false;

    public boolean autoPlayNext = false;


    /**
     * Routes a clicked operation-slot item by its jump type. index is reported to tracking as
     * index + 1.
     */
    private void handleJump(VidedetailsData data, int index) {
        // Checked first, so when this fails no tracking, preference write or navigation happens.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        // Stops here when checkAdolescentLimit returns true. It runs after the network check, so
        // offline clicks never reach it.
        if (checkAdolescentLimit(data.isAdolescentLimit())) {
            return;
        }

        // These locals hide the fields of the same names (titleId, ipId, contentId, titleName), so
        // this method never writes those fields. liveTypeBean is the only field it assigns.
        String titleId = data.getTitleId();
        String title = data.getTitle();
        String id = data.getContentId();
        String jumpId = data.getJumpId();
        String jumpUrl = data.getJumpUrl();
        String appletId = data.getAppletId();//小程序跳转时上传这个参数
        String stringJump = data.getJumpIdString();
        // Empty string when IpVo or its id is missing, so ipId is never null below.
        String ipId = data.getIpVo() != null ? !TextUtils.isEmpty(data.getIpVo().getId()) ? data.getIpVo().getId() : "" : "";
        String contentId = !TextUtils.isEmpty(data.getContentId()) ? data.getContentId() : "";
        String titleName = !TextUtils.isEmpty(data.getTitle()) ? data.getTitle() : "";

        // This is cleared before the switch, so it is reset for every jump type that passes the
        // two checks above. That includes the types that do nothing and the ones that return on an
        // empty URL.
        PreferenceUtils.getInstance().put("background_play", false);


        switch (data.getJumpType()) {
            case 57:
                SceneListActivity.start(this);
                break;
            case 58:
                CalenderPerformActivity.start(this);
                break;
            case 53:
                //pgc笔记跳转
                if (!TextUtils.isEmpty(jumpId)) {
                    PgcNoteDetailActivity.start(this, jumpId);
                }
                break;
            case 50:
                //美食
                if (!TextUtils.isEmpty(stringJump)) {
                    FoodActivity.launchFood(this, stringJump);
                }
                break;
            case 51:
                //亲子
                if (!TextUtils.isEmpty(stringJump)) {
                    ParentChildActivity.start(this, stringJump);
                }
                break;
            case 52:
                //健康
                if (!TextUtils.isEmpty(stringJump)) {
                    HealthActivity.launchHealth(this, stringJump);
                }
                break;
            case 26:
                // An empty URL returns before tracking, so such clicks are neither logged nor
                // opened.
                if (TextUtils.isEmpty(jumpUrl)) {
                    // Nothing follows the switch, so return and break have the same effect here.
                    // Code added after the switch would be skipped by these returns.
                    return;
                }
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                        "", "", "H5", 1, data.getJumpType(), "", "", jumpUrl);
                WebWActivity.startWithChild(this, jumpUrl, title, 1, false, false, true);
                break;
            case 27:
                // Tracking runs before the appletId check, so a click is logged even when no mini
                // program opens.
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title
                        , index + 1, appletId, "", "", "", "小程序", 1, data.getJumpType(), "", "", jumpUrl);
                //小程序
                if (TextUtils.isEmpty(appletId)) {
                    return;
                }
                AppUtils.openMiniProgram(this, appletId, jumpUrl);
                break;
            case 9:
                //跳转H5
                if (TextUtils.isEmpty(jumpUrl)) {
                    return;
                }
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                        "", "", "H5", 1, data.getJumpType(), "", "", jumpUrl);
                // Same as case 26 except for the fourth argument, which is 0 here and 1 there.
                WebWActivity.startWithChild(this, jumpUrl, title, 0, false, false, true);
                break;
            case 1:
                // Position is reported 1-based: index 0 is sent as 1. The same holds for every
                // tracked type.
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                        titleId, "", "单片视频", 1, data.getJumpType(), "", "", "");
                NewVideoDetailsActivity.startNewDetails(this, "", titleId, title,
                        "", "剧集详情页", "com.lanvezo.app.ui.NewVideoDetailsActivity", "", "横图");
                break;

            case 2:
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title
                        , index + 1, id, "", "", "", "剧集", 1, data.getJumpType(), "", "", "");

                // id is the raw content id, without the null-to-empty step applied to contentId.
                // Case 1 passes an empty string in this slot instead.
                NewVideoDetailsActivity.startNewDetails(this, id, titleId, title,
                        "", "剧集详情页", "com.lanvezo.app.ui.NewVideoDetailsActivity", "", "横图");
                break;
            // These types do nothing apart from the preference reset above.
            case 24:
            case 10:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                break;
            case 11:
                //该运营位为独立直播
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                        "", "", "独立直播", 1, data.getJumpType(), "", "", "");
                // With an empty URL the live info is loaded by jumpId; otherwise the URL plays
                // full screen. Both paths set the last title first.
                if (TextUtils.isEmpty(jumpUrl)) {
                    CastManager.getInstance().setLastTitle("剧集详情页");
                    openLiveInfo(jumpId);
                } else {
                    CastManager.getInstance().setLastTitle("剧集详情页");
                    TestFullScreenActivity.launchByUrl(this, jumpUrl, title, true);
                }
                break;
            case 12:
                //推荐频道
                CastManager.getInstance().setDeviceKey(jumpUrl);
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                        "", "", "推荐频道", 1, data.getJumpType(), "", "", "");
                // A new bean is made for each jump, so a bean already handed to post is not
                // changed later. It is posted before the stack is unwound to AdultActivity.
                liveTypeBean = new Live_typeBean();
                liveTypeBean.setLive_type(0);
                liveTypeBean.setText("轮播");
                MainThreadHelper.getInstance().post(liveTypeBean);
                ActivityStack.finishToActivity(AdultActivity.class, false);
                break;
            case 13:
                CastManager.getInstance().setDeviceId(jumpUrl);
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                        "", "", "电视", 1, data.getJumpType(), "", "", "");
                liveTypeBean = new Live_typeBean();
                liveTypeBean.setLive_type(1);
                liveTypeBean.setText("电视");
                MainThreadHelper.getInstance().post(liveTypeBean);
                ActivityStack.finishToActivity(AdultActivity.class, false);
                break;
            case 14:

                // checkLoginOrShow returning false runs the navigation below at once; the
                // listener's onSuccess repeats the same tracking, exit mode and start steps, so a
                // change to one copy must also go into the other. Cases 15, 16 and 17 use the same
                // pairing.
                if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        // Both callbacks clear the pending-login flag, so it is cleared whether
                        // the login succeeds or the dialog just goes away.
                        RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                        if (RevisionVideoDetailsActivity.needsResumeAfterLogin(RevisionVideoDetailsActivity.this)) {
                            RevisionVideoDetailsActivity.resumeAfterLogin(RevisionVideoDetailsActivity.this);
                        }

                        EventTracker.trackResourceClick(RevisionVideoDetailsActivity.this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                                "", "", "少儿首页", 1, data.getJumpType(), "", "", "");

                        AppConfig.setExitMode(2);
                        ChildActivity.start(RevisionVideoDetailsActivity.this);
                        EventTracker.trackSwitchModuleType(RevisionVideoDetailsActivity.this, "剧集详情页",
                                "com.lanvezo.app.ui.NewVideoDetailsActivity",
                                "横图", 1, 2, true);
                        EventTracker.registerModuleTypeProperty(RevisionVideoDetailsActivity.this);
                    }

                    @Override
                    public void onDisappear() {
                        RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                        // The player is resumed only when mv is bound; mv may be null here.
                        if (mv != null) mv.resumeIfNeeded();
                    }
                })) {
                    //少儿首页
                    EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                            "", "", "少儿首页", 1, data.getJumpType(), "", "", "");

                    // Exit mode 2 matches the module type 2 passed to trackSwitchModuleType below.
                    // Case 15 uses 3 for both, and 16 and 17 both use 4.
                    AppConfig.setExitMode(2);
                    ChildActivity.start(this);
                    EventTracker.trackSwitchModuleType(this, "剧集详情页",
                            "com.lanvezo.app.ui.NewVideoDetailsActivity",
                            "横图", 1, 2, true);
                    EventTracker.registerModuleTypeProperty(this);
                }

                break;
            case 15:
                //教育首页
                if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                        if (RevisionVideoDetailsActivity.needsResumeAfterLogin(RevisionVideoDetailsActivity.this)) {
                            RevisionVideoDetailsActivity.resumeAfterLogin(RevisionVideoDetailsActivity.this);
                        }

                        EventTracker.trackResourceClick(RevisionVideoDetailsActivity.this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                                "", "", "教育首页", 1, data.getJumpType(), "", "", "");

                        AppConfig.setExitMode(3);
                        if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                            EventTracker.trackSwitchModuleType(RevisionVideoDetailsActivity.this, "剧集详情页",
                                    "com.lanvezo.app.ui.NewVideoDetailsActivity",
                                    "横图", 1, 3, true);
                            EventTracker.registerModuleTypeProperty(RevisionVideoDetailsActivity.this);
                            EduWelcomeActivity.start(RevisionVideoDetailsActivity.this);
                        } else {
                            EventTracker.trackSwitchModuleType(RevisionVideoDetailsActivity.this, "剧集详情页",
                                    "com.lanvezo.app.ui.NewVideoDetailsActivity",
                                    "横图", 1, 3, true);
                            EventTracker.registerModuleTypeProperty(RevisionVideoDetailsActivity.this);
                            EventTracker.registerGradeProperty(RevisionVideoDetailsActivity.this);
                            EduActivity.start(RevisionVideoDetailsActivity.this);
                        }
                    }

                    @Override
                    public void onDisappear() {

                        RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                        if (mv != null) mv.resumeIfNeeded();
                    }
                })) {
                    EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                            "", "", "教育首页", 1, data.getJumpType(), "", "", "");

                    AppConfig.setExitMode(3);
                    // The welcome screen opens only when both grade code and grade name are empty.
                    // If either one is set, the grade property is registered and EduActivity
                    // opens.
                    if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                        EventTracker.trackSwitchModuleType(this, "剧集详情页",
                                "com.lanvezo.app.ui.NewVideoDetailsActivity",
                                "横图", 1, 3, true);
                        EventTracker.registerModuleTypeProperty(this);
                        EduWelcomeActivity.start(this);
                    } else {
                        EventTracker.trackSwitchModuleType(this, "剧集详情页",
                                "com.lanvezo.app.ui.NewVideoDetailsActivity",
                                "横图", 1, 3, true);
                        EventTracker.registerModuleTypeProperty(this);
                        EventTracker.registerGradeProperty(this);
                        EduActivity.start(this);
                    }
                }
                break;
            case 16:
                //戏曲首页
                if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                        if (RevisionVideoDetailsActivity.needsResumeAfterLogin(RevisionVideoDetailsActivity.this)) {
                            RevisionVideoDetailsActivity.resumeAfterLogin(RevisionVideoDetailsActivity.this);
                        }

                        EventTracker.trackResourceClick(RevisionVideoDetailsActivity.this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                                "", "", "戏曲首页", 1, data.getJumpType(), "", "", "");

                        AppConfig.setExitMode(4);
                        // 16 and 17 share exit mode 4 and differ only in the type passed to
                        // EldActivity, 1 here and 0 there.
                        EldActivity.startWithType(RevisionVideoDetailsActivity.this, 1);
                        EventTracker.trackSwitchModuleType(RevisionVideoDetailsActivity.this, "剧集详情页",
                                "com.lanvezo.app.ui.NewVideoDetailsActivity",
                                "横图", 1, 4, true);
                        EventTracker.registerModuleTypeProperty(RevisionVideoDetailsActivity.this);
                    }

                    @Override
                    public void onDisappear() {

                        RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                        if (mv != null) mv.resumeIfNeeded();
                    }
                })) {
                    //戏曲首页
                    EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                            "", "", "戏曲首页", 1, data.getJumpType(), "", "", "");

                    AppConfig.setExitMode(4);
                    EldActivity.startWithType(this, 1);
                    EventTracker.trackSwitchModuleType(this, "剧集详情页",
                            "com.lanvezo.app.ui.NewVideoDetailsActivity",
                            "横图", 1, 4, true);
                    EventTracker.registerModuleTypeProperty(this);
                }

                break;
            case 17:
                //金色学堂首页
                if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                        if (RevisionVideoDetailsActivity.needsResumeAfterLogin(RevisionVideoDetailsActivity.this)) {
                            RevisionVideoDetailsActivity.resumeAfterLogin(RevisionVideoDetailsActivity.this);
                        }

                        EventTracker.trackResourceClick(RevisionVideoDetailsActivity.this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                                "", "", "金色学堂首页", 1, data.getJumpType(), "", "", "");

                        AppConfig.setExitMode(4);
                        EldActivity.startWithType(RevisionVideoDetailsActivity.this, 0);
                        EventTracker.trackSwitchModuleType(RevisionVideoDetailsActivity.this, "剧集详情页",
                                "com.lanvezo.app.ui.NewVideoDetailsActivity",
                                "横图", 1, 4, true);
                        EventTracker.registerModuleTypeProperty(RevisionVideoDetailsActivity.this);
                    }

                    @Override
                    public void onDisappear() {

                        RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                        if (mv != null) mv.resumeIfNeeded();
                    }
                })) {
                    EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                            "", "", "金色学堂首页", 1, data.getJumpType(), "", "", "");

                    AppConfig.setExitMode(4);
                    EldActivity.startWithType(this, 0);
                    EventTracker.trackSwitchModuleType(this, "剧集详情页",
                            "com.lanvezo.app.ui.NewVideoDetailsActivity",
                            "横图", 1, 4, true);
                    EventTracker.registerModuleTypeProperty(this);
                }

                break;
            case 18:
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                        "", "", "B+商城", 1, data.getJumpType(), "", "", "");
                // jumpUrl is passed without an empty check, unlike the web types.
                BpShopActivity.openShop(this, jumpUrl);
                break;
            case 19:
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                        "", "", "直播间", 1, data.getJumpType(), jumpId, "", "");

                CastManager.getInstance().setLastTitle("剧集详情页");
                LiveActivity.openSportsLive(this, jumpId, data.getJumpType());
                break;
            case 20:
                CastManager.getInstance().setLastTitle("剧集详情页");
                // Reported under page 首页 with pageIndex, instead of the literal 1 that most other
                // types send. Case 25 does the same.
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "首页", "横图", "运营位模块", title,
                        index + 1, ipId, "", titleId, "", "沉浸式", pageIndex, data.getJumpType(), "", "", "");
                TiktokSpotActivity.startWithTopic(this, ipId, titleId, true, "");
                break;
            case 21:

                // Both parts are non-null here, so content id 123 with title Foo gives "123-Foo",
                // and an empty title gives "123-".
                EventTracker.trackBtnClick(this, "专辑播放页", "专辑", "", contentId + "-" + titleName);
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, ipId, "",
                        titleId, "", "专辑", pageIndex, data.getJumpType(), "", "", "");
                // Only titleId can still be null at this point; ipId and contentId were already
                // turned into empty strings. The tracking call above still sees the value before
                // this step.
                if (TextUtils.isEmpty(titleId)) {
                    titleId = "";
                }
                AlbumTiktokSpotActivity.launch(this, ipId, titleId, contentId);

                break;
            case 22:
                //ip详情页
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1
                        , TextUtils.isEmpty(ipId) ? jumpId : ipId, "", titleId, "", "IP详情页", pageIndex, data.getJumpType(), "", "", "");
                CastManager.getInstance().setProductName("剧集详情页");
                CastManager.getInstance().setLastTitle("剧集详情页");
                CastManager.getInstance().setPriceText("横图");
                // Falls back to jumpId when the IP id is empty; the tracking call above makes the
                // same choice.
                IPDetailsActivity.launch(this, TextUtils.isEmpty(ipId) ? jumpId : ipId);
                break;
            case 25:
                //体育直播间
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "首页", "横图", "运营位模块", title,
                        index + 1, "", "", "", "", "体育直播间", pageIndex, data.getJumpType(), jumpId, "", "");
                CastManager.getInstance().setLastTitle("剧集详情页");
                SportsDateLiveActivity.startLive(this, jumpId, data.getJumpType());
                break;

            case 31:
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块",
                        title, index + 1, "", "", "", "", "全部", 1, data.getJumpType(), "", "", "");
                ActivityStack.startActivity(AdultAllActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                //全部
                break;
            case 32:
                //跳转收藏
                ActivityStack.startActivity(MyCollectionActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
            case 33:
                //下载
                MyDownloadActivity.launch(this);
                break;
            case 34:
                //关注
                MyFollowActivity.start(this, "0", 3);
                break;
            case 23:
                // Same target as case 34.
                MyFollowActivity.start(this, "0", 3);
                break;
            case 35:
                //扫一扫(扫码登录)
                if (!PermissionHelper.hasPermission(this, "android.permission.CAMERA")) {
                    requestStoragePermission(new String[][]{{"android.permission.CAMERA"}});
                } else {
                    // The scan result comes back through onActivityResult under request code 188,
                    // so both places must use the same code.
                    startActivityForResult(new Intent(this, ScanLoginActivity.class), 188);
                }
                break;
            case 36:
                //我的订单
                ActivityStack.startActivity(MyOrderActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
            // Does nothing apart from the preference reset above.
            case 37:
                break;
            case 41:
                if (!TextUtils.isEmpty(jumpId)) {
                    OTTDetailsActivity.launch(this, jumpId, "剧集详情页");
                }
                break;
            case 44:
                // jumpId is passed without an empty check, unlike case 41.
                EventlivebroadcastActivity.startWithJumpId(this, EventlivebroadcastActivity.TYPE_LIVE, jumpId);
                break;
            case 46:
                // Unlike 14 to 17, neither callback clears the pending-login flag or resumes the
                // player, and onDisappear does nothing.
                if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        MyvipActivity.start(RevisionVideoDetailsActivity.this, jumpId, false, "");
                    }

                    @Override
                    public void onDisappear() {

                    }
                })) {
                    MyvipActivity.start(this, jumpId, false, "");
                }
                break;
            case 54:
                CastManager.getInstance().setAutoPlay(true);
                //新闻
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "", "",
                        "", "新闻", 1, data.getJumpType(), "", "", "");
                // This uses the same live type 0 as case 12, but with the text used by case 13.
                liveTypeBean = new Live_typeBean();
                liveTypeBean.setLive_type(0);
                liveTypeBean.setText("电视");
                MainThreadHelper.getInstance().post(liveTypeBean);
                ActivityStack.finishToActivity(AdultActivity.class, false);
                break;
            case 100:
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "", "",
                        "", "小程序", 1, data.getJumpType(), "", "", "");
                AppUtils.openAlipayMiniProgram(this, jumpUrl);
                break;
            case 47:
                if (TextUtils.isEmpty(jumpUrl)) {
                    return;
                }
                // Types 47 and 48 open their URL without any tracking call, and return on an empty
                // URL.
                WebWActivity.startWithAuth(this, jumpUrl, "运营位模块", 1, false, false, true);
                break;
            case 48:
                if (TextUtils.isEmpty(jumpUrl)) {
                    return;
                }
                WebWActivity.startWithChild(this, jumpUrl, "运营位模块", 0, false, false, true);
                break;
            case 49:
                NbaMatchActivity.start(this);   //NBA赛事
                break;
            case 28:
                //竖屏直播
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "", "",
                        "", "竖屏直播间", 1, data.getJumpType(), jumpId, "", "");
                CastManager.getInstance().setLastTitle("剧集详情页");
                PortraitLiveActivity.startPortraitLive(this, jumpId, data.getJumpType());
                break;
            default:
                // Any jump type without a case lands here, so a newly added type shows this dialog
                // until it gets its own case.
                showVersionTooLowDialog();
                break;
        }
    }


    public VideoHAdapter clipsAdapter;

    public int maxVolume;

    public boolean isAdShowing = false;

    public boolean isHintShowing = false;

    public boolean dialogShown = false;

    public boolean isAutoPlay = false;

    public boolean isLoginFlow = false;


    /**
     * Setters in this form store the value and return it unchanged, so they can be used inside
     * expressions.
     */
    public static String setSourceId(RevisionVideoDetailsActivity activity, String sourceId) {
        activity.sourceId = sourceId;
        return sourceId;
    }


    public static boolean getAdShowing(RevisionVideoDetailsActivity activity) {
        return activity.isAdShowing;
    }


    /**
     * The caller passes the page number. The result replaces the whole drama list instead of
     * appending to it.
     */
    private void loadTitleList(int currentPage) {
        // 调取剧集的接口
        Map<String, Object> map = new HashMap<>();
        map.put("page", currentPage);
        map.put("limit", episodePageSize);
        // seriesId goes into the request only when it differs, ignoring case, from
        // defaultSeriesId.
        if (!defaultSeriesId.equalsIgnoreCase(seriesId)) {
            map.put("seriesId", seriesId);
        }
        map.put("contentId", currentContentId);
        ApiRequest.postJsonFiltered(false, "https://bp-api.example/cms/api/c/titleList", map, new ApiCallback() {
            @Override
            public void onFail(String ex) {
                try {
                    selectDramaTitle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                Entity<List<VideoDramaVO>> response = VideoDramaVO.parse(result);
                // An unparsable or empty result changes nothing, and unlike the failure path it
                // does not call selectDramaTitle.
                if (response != null && !CollectionUtils.isEmpty(response.dt)) {
                    // The list is refilled in place, so every holder of this list reference sees
                    // the new titles before setNewData rebinds the adapter.
                    getDramaList(RevisionVideoDetailsActivity.this).clear();
                    getDramaList(RevisionVideoDetailsActivity.this).addAll(response.dt);
                    getOtherAdapter(RevisionVideoDetailsActivity.this).setNewData(getDramaList(RevisionVideoDetailsActivity.this));
                    selectDramaTitle();
                }
            }
        });
    }


    // 按 375 设计宽度换算播放器高度，并减去 AppBar 的滚动偏移
    private void updateMvLayout(int i, int offset) {
        // i is a height in units of a 375-wide design, scaled to the real screen width. For
        // example, i = 211 on a 1080 px wide screen gives 211 / 375 * 1080 = 607.68, truncated to
        // 607 px. The float division matters: in int arithmetic 211 / 375 would be 0.
        int mv = (int) ((float) i / 375f * ScreenUtils.getScreenWidth());
        // AppBarLayout reports offsets of zero or below while it collapses, so the absolute value
        // is taken. With offset -100 the 607 px example becomes 507 px.
        int newHeight = mv - Math.abs(offset);
        // These fresh params replace whatever rlMv had before, so margins or weights set earlier
        // are not kept.
        LinearLayout.LayoutParams rlMvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight);
        rlMvParams.gravity = Gravity.BOTTOM;
        rlMv.setLayoutParams(rlMvParams);
    }


    /**
     * Only undoes looping that startLooping turned on. Clearing hasPlayed makes repeated calls do
     * nothing.
     */
    private void stopLooping() {
        if (hasPlayed && mv != null) {
            mv.setPlayerLooping(false);
            hasPlayed = false;
        }
    }


    public static boolean getFirstLoad(RevisionVideoDetailsActivity activity) {
        return activity.isFirstLoad;
    }


    public static boolean setAdShowing(RevisionVideoDetailsActivity activity, boolean adShowing) {
        activity.isAdShowing = adShowing;
        return adShowing;
    }


    /**
     * Builds a new list on every call, ordered from 0.5x to 2.0x with none selected, so marking
     * one entry affects no other caller's list.
     */
    public static List<FunctionSpeedModel> getSpeedModels() {
        List<FunctionSpeedModel> speedModels = new ArrayList<>();
        FunctionSpeedModel functionSpeedModel = new FunctionSpeedModel("0.5X", 0.5f, false);
        FunctionSpeedModel functionSpeedModel1 = new FunctionSpeedModel("0.75X", 0.75f, false);
        FunctionSpeedModel functionSpeedModel2 = new FunctionSpeedModel("1.0X", 1.0f, false);
        FunctionSpeedModel functionSpeedModel3 = new FunctionSpeedModel("1.25X", 1.25f, false);
        FunctionSpeedModel functionSpeedModel4 = new FunctionSpeedModel("1.5X", 1.5f, false);
        FunctionSpeedModel functionSpeedModel5 = new FunctionSpeedModel("2.0X", 2.0f, false);
        speedModels.add(functionSpeedModel);
        speedModels.add(functionSpeedModel1);
        speedModels.add(functionSpeedModel2);
        speedModels.add(functionSpeedModel3);
        speedModels.add(functionSpeedModel4);
        speedModels.add(functionSpeedModel5);
        return speedModels;
    }


    /**
     * hasPlayed is set only when this call turns looping on. If looping was already on, hasPlayed
     * stays as it was, and stopLooping leaves that looping alone.
     */
    private void startLooping() {
        if (mv != null && !mv.isPlayerLooping()) {
            hasPlayed = true;
            mv.setPlayerLooping(true);
        }
    }


    public static boolean setFirstLoad(RevisionVideoDetailsActivity activity, boolean firstLoad) {
        activity.isFirstLoad = firstLoad;
        return firstLoad;
    }


    public static MyVipDialogFragment getVipDialog(RevisionVideoDetailsActivity activity) {
        return activity.vipDialog;
    }


    /**
     * Any exception while updating the view is swallowed, leaving the introduction as it was.
     */
    private void setIntroduction(String introduction) {
        try {
            if (!TextUtils.isEmpty(introduction)) {
                newtv_introduction.setVisibility(View.VISIBLE);
                newtv_introduction.setText(introduction);
            } else {
                newtv_introduction.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean getAutoPlayState(RevisionVideoDetailsActivity activity) {
        return activity.isAutoPlay;
    }


    public static void callSetupViewPager(RevisionVideoDetailsActivity activity) {
        activity.initTabs();
    }


    public static boolean getHintShowing(RevisionVideoDetailsActivity activity) {
        return activity.isHintShowing;
    }


    private void updateTabStyles() {
        // tabLayout must already hold at least indicators.size() tabs, or getTabAt returns
        // null here.
        for (int i = 0; i < indicators.size(); i++) {
            XTabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab.getCustomView() == null) {
                // Each tab's custom view is inflated once and reused on later calls. The null root
                // means layout params from the item's root element are ignored.
                tab.setCustomView(LayoutInflater.from(this).inflate(R.layout.spot_tab_item, null));
            }
            TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
            textView.setText(indicators.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            ImageView lineView = tab.getCustomView().findViewById(R.id.iv_line);
            // Styling depends on position only: tab 0 always gets the selected look, whatever tab
            // is actually selected.
            if (i == 0) {
                lineView.setVisibility(View.VISIBLE);
                textView.setTextColor(Color.parseColor("#1D1D1D"));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                lineView.setVisibility(View.INVISIBLE);
                textView.setTextColor(Color.parseColor("#797979"));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }


    public static boolean getLoginFlow(RevisionVideoDetailsActivity activity) {
        return activity.isLoginFlow;
    }


    public static void callApplyVideoDetails(RevisionVideoDetailsActivity activity, VideoDetailsBean bean) {
        activity.bindVideoDetails(bean);
    }


    public static boolean setHintShowing(RevisionVideoDetailsActivity activity, boolean hintShowing) {
        activity.isHintShowing = hintShowing;
        return hintShowing;
    }


    /**
     * Records titleId and titleName as they stand at call time, under fixed page and type labels.
     */
    private void reportDetailPage() {
        PaydetailBean paydetailBean = new PaydetailBean();
        paydetailBean.setTitle("剧集详情页");
        paydetailBean.setGeneral_type("单片视频");
        paydetailBean.setVideo_id(titleId);
        paydetailBean.setVideo_name(titleName);
        EventTracker.trackClickVipPayDetail(paydetailBean);
    }


    public static void callRequestVideoDetails(RevisionVideoDetailsActivity activity) {
        activity.requestVideoDetails();
    }


    public static VodDetailFragment getDetailFragment(RevisionVideoDetailsActivity activity) {
        return activity.detailFragment;
    }


    public static void callShowPaymentDialog(RevisionVideoDetailsActivity activity, PaymentBean payment) {
        activity.showPaymentDialog(payment);
    }


    public static void callRegisterHeadsetReceivers(RevisionVideoDetailsActivity activity) {
        activity.registerHeadsetReceivers();
    }


    public static void callPausePlaybackOnStop(RevisionVideoDetailsActivity activity) {
        activity.pausePlaybackOnStop();
    }


    /**
     * Does nothing until mv has current media. isDialogShowing is set here, but nothing in this
     * method clears it.
     */
    private void showChapterDialog() {
        if (mv != null && mv.currentMedia2 != null) {
            ChapterSectionDialogFragment sectionDialogFragment = new ChapterSectionDialogFragment(mv, mv.currentMedia2.getTitlePointList(), mv.currentMedia2.getDuration());
            sectionDialogFragment.setOnSelectListener(new ChapterSectionDialogFragment.SectionSelectListener() {
                @Override
                public void onSectionSelected(long position) {
                    if (mv != null) {
                        mv.resumeFromPosition(position);
                    }
                }

                @Override
                public void onDismiss() {
                    setCastPending(RevisionVideoDetailsActivity.this, false);
                }
            });
            sectionDialogFragment.show(getSupportFragmentManager(), "chapter");
            isDialogShowing = true;
        }
    }


    public static Handler getUiHandler(RevisionVideoDetailsActivity activity) {
        return activity.uiHandler;
    }


    public static int getCurrentPageIndex(RevisionVideoDetailsActivity activity) {
        return activity.currentPageIndex;
    }


    public static void callShowPurchaseDialog(RevisionVideoDetailsActivity activity, PaymentBean payment) {
        activity.showPurchaseDialog(payment);
    }


    /**
     * Full screen is left first, so anything shown from here appears in the portrait layout.
     */
    private void payByType(int paymentType) {
        if (isFullScreen && mv != null) {
            mv.exitFullScreen();
            mv.showPortraitLayout();
        }
        // Purchase goes on only when checkLoginOrShow returns true and paymentList has entries.
        // The listener covers the other path: both outcomes clear the login flow, and on success
        // the details are requested again when needsReload says so.
        if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                setLoginFlow(RevisionVideoDetailsActivity.this, false);
                if (mv != null) {
                    mv.resumeIfNeeded();
                }
            }

            @Override
            public void onSuccess() {
                setLoginFlow(RevisionVideoDetailsActivity.this, false);
                if (needsReload(RevisionVideoDetailsActivity.this)) {
                    callRequestVideoDetails(RevisionVideoDetailsActivity.this);
                }
            }
        }) && !CollectionUtils.isEmpty(paymentList)) {
            // 取第一个类型匹配且不是积分支付的方式
            for (PaymentBean bean : paymentList) {
                // The return stops at the first match. If nothing matches, the method ends without
                // showing a dialog.
                if (bean.getPaymentType() == paymentType && bean.getIsPoint() == 0) {
                    // Kept in CastManager so that aliPaySuccess in showBottomDialog can read the
                    // same payment back.
                    CastManager.getInstance().setPayment(bean);
                    showPurchaseDialog(bean);
                    return;
                }
            }
        }
    }


    private void showVersionTooLowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_layout_other, null);
        ((TextView) view.findViewById(R.id.title)).setText("版本过低提示");
        ((TextView) view.findViewById(R.id.title_content)).setText("当前版本过低,暂不支持此功能,请升级至最新版本.");
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setText("取消");
        TextView tvOk = view.findViewById(R.id.tv_ok);
        tvOk.setText("确认");
        tvOk.setOnClickListener(v -> {
            alertDialog.dismiss();
            alertDialog = null;
            openMarket(AppUtils.getAppPackageName());
        });

        tvCancel.setOnClickListener(v -> {
            alertDialog.dismiss();
            alertDialog = null;
        });
        // The dialog is built only once while alertDialog is non-null. The view inflated on a
        // later call is never attached, so only the first view's buttons are live. Both buttons
        // null the field, so the next call starts over with a new dialog and view.
        if (alertDialog == null) {
            alertDialog = builder.create();
            // Not cancelable, so only the two buttons close the dialog and clear alertDialog.
            alertDialog.setCancelable(false);
            // A ColorDrawable with no color is transparent, which leaves the custom layout's own
            // background visible.
            Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
            alertDialog.setView(view, 0, 0, 0, 0);
        }
        alertDialog.show();
    }


    public static boolean setLoginFlow(RevisionVideoDetailsActivity activity, boolean loginFlow) {
        activity.isLoginFlow = loginFlow;
        return loginFlow;
    }


    public static int setCurrentPageIndex(RevisionVideoDetailsActivity activity, int pageIndex) {
        activity.currentPageIndex = pageIndex;
        return pageIndex;
    }


    public static void callShowDownloadDialog(RevisionVideoDetailsActivity activity) {
        activity.showDownloadDialog();
    }


    /**
     * dialogShown is always set here, whatever the player state. resumePlaybackOnStart reads it
     * and clears it.
     */
    private void pausePlaybackOnStop() {
        if (mv != null && mv.isPlaying && !isAutoPlay && !isLoginFlow) {
            mv.pausePlayback();
        }
        dialogShown = true;
    }


    /**
     * Button order is fixed: cast (only while portrait_iv_tp is visible), small window, then full
     * screen unless isPortraitFullscreen is set.
     */
    private void showShareDialog(ShareData shareData) {
        List<String> functionBtns = new ArrayList<>();
        if (portrait_iv_tp.getVisibility() == View.VISIBLE) {
            functionBtns.add("投屏");
        }
        functionBtns.add("小窗播放");
        if (!isPortraitFullscreen) {
            functionBtns.add("全屏播放");
        }
        shareData.setFunctionBtns(functionBtns);
        isDialogShowing = true;
        // mv.currentMedia2 must be non-null here; it is dereferenced twice.
        bottomDialog.showShareDialog(this, buildShareBean(mv.currentMedia2), shareData, mv.currentMedia2.getQualitys(), new PlayerControlCallback(this, shareData));
    }


    public static void callJumpToRechargeAd(RevisionVideoDetailsActivity activity, Context context, SceneBean sceneBean) {
        activity.jumpToRechargeAd(context, sceneBean);
    }


    public static boolean getCollected(RevisionVideoDetailsActivity activity) {
        return activity.isCollected;
    }


    public static String[] getStoragePermissions(RevisionVideoDetailsActivity activity) {
        return activity.storagePermissions;
    }


    /**
     * Acts only if pausePlaybackOnStop ran since the last start. The flag is cleared either way,
     * so it takes effect at most once per stop.
     */
    private void resumePlaybackOnStart() {
        if (mv != null && mv.isPlaying && dialogShown) {
            mv.resumePlayback();
        }
        dialogShown = false;
    }


    /**
     * The height is passed in dp. The full screen height is used without a navigation bar, and the
     * app area height with one.
     */
    private void initAppBarState() {
        appbar.setExpanded(true);
        if (!AppUtils.hasNavigationBar(this)) {
            setPlayerHeight(DensityUtil2.px2dp(ScreenUtils.getScreenHeight()));
        } else {
            setPlayerHeight(DensityUtil2.px2dp(ScreenUtils.getAppScreenHeight()));
        }
        // After this, the activity no longer receives app bar offset changes.
        appbar.removeOnOffsetChangedListener(this);

        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        // Expects a Behavior already present on appbar's params; otherwise the call below throws.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) p.getBehavior();
        // Returning false blocks dragging the app bar directly. It still moves with nested
        // scrolling.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });
        mv.setPortraitFullscreen(true);
    }




    public static boolean setCollected(RevisionVideoDetailsActivity activity, boolean collected) {
        activity.isCollected = collected;
        return collected;
    }


    public static boolean getPlaying(RevisionVideoDetailsActivity activity) {
        return activity.isPlaying;
    }


    private void hideHintView() {
        if (NetworkUtils.isWifiConnected()) {
            if (null != rl_hint) {
                if (rl_hint.getVisibility() == View.VISIBLE) {
                    // The hint is hidden and playback restarted only when NetworkUtils.isWifiConnected() is
                    // true, the hint is visible and auto play is off.
                    if (!isAutoPlay) {
                        // 隐藏提示框
                        rl_hint.setVisibility(View.GONE);
                        mv.restartPlayback();
                        mv.showPortraitControls2();
                    }
                }
            }
        }
    }


    private void showScreenProjection(Context context) {
        CastBtnBean castBtnBean = new CastBtnBean();
        // Tracking failures are caught, so device browsing and the dialog still start.
        try {
            castBtnBean.setTitle("剧集详情页");
            castBtnBean.setBtn_name("TV助手");
            castBtnBean.setContent_source("APP");
            EventTracker.trackClickCastButton(context, castBtnBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DlnaControlCenter.getInstance().setPlayType(0);
        DlnaControlCenter.getInstance().startBrowse2();
        ScreenprojectionDialogFragment screenprojectionDialog = new ScreenprojectionDialogFragment(true, "剧集详情页");
        // context must be a FragmentActivity. The listener is set after show(), which is fine
        // because the fragment transaction commits asynchronously.
        screenprojectionDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "screenprojection");
        // castBtnBean is shared by every callback, so method and cast_object keep whichever device
        // was chosen last.
        screenprojectionDialog.setOnSelectListener(new ScreenprojectionDialogFragment.OnScreenprojectionListener() {
            @Override
            public void onBestvclick(BestvDevicesInfo bestvDevicesInfo, boolean isBigscreen) {
                CastManager.getInstance().setDevicesInfo(bestvDevicesInfo);
                try {
                    if (isBigscreen) {
                        castBtnBean.setMethod("TV助手");
                    } else {
                        castBtnBean.setMethod("投屏");
                    }
                    castBtnBean.setCast_object(bestvDevicesInfo.getBigAppDeviceName());
                    EventTracker.trackConnectObject(context, castBtnBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLelinkclick(BestvDevicesInfo bestvDevicesInfo) {
                // Browsing stops on this pick and on dismiss, but not in onBestvclick.
                DlnaControlCenter.getInstance().stopBrowse2();
                try {
                    castBtnBean.setMethod("投屏");
                    castBtnBean.setCast_object(bestvDevicesInfo.getLelinkServiceInfo().getName());
                    EventTracker.trackConnectObject(context, castBtnBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDismiss() {
                DlnaControlCenter.getInstance().stopBrowse2();
            }

            @Override
            public void onStop(BestvDevicesInfo bestvDevicesInfo) {
                DlnaControlCenter.getInstance().stopCast(bestvDevicesInfo, "");
            }
        });
    }


    public static void callHandlePayment(RevisionVideoDetailsActivity activity, int payType, boolean paid) {
        activity.purchaseByType(payType);
    }


    public static void callToggleCollection(RevisionVideoDetailsActivity activity) {
        activity.toggleCollect();
    }


    public static boolean setPlaying(RevisionVideoDetailsActivity activity, boolean playing) {
        activity.isPlaying = playing;
        return playing;
    }


    /**
     * Dismisses only while isPlaying is true. Otherwise a showing dialog stays open.
     */
    private void dismissBottomDialog() {
        if (null != bottomDialog && null != bottomDialog.dialog && bottomDialog.dialog.isShowing() && isPlaying) {
            bottomDialog.dialog.dismiss();
        }
    }


    /**
     * Each call replaces bottomDialog, so dismissBottomDialog reaches only the newest dialog.
     */
    private void showBottomDialog(String title) {
        bottomDialog = new BottomDialog(this);
        bottomDialog.showRechargeDialog(this, RevisionVideoDetailsActivity.class.getName(), title, new BottomDialog.OnRechargePayListener() {
            @Override
            public void onSceneSelected(SceneBean sceneBean) {
                RevisionVideoDetailsActivity activity = RevisionVideoDetailsActivity.this;
                callJumpToRechargeAd(activity, activity, sceneBean);
            }

            @Override
            public void aliPaySuccess() {
                // Uses the payment last stored by payByType.
                callShowPurchaseDialog(RevisionVideoDetailsActivity.this, CastManager.getInstance().getPayment());
            }

            @Override
            public void payFail() {

            }
        });
    }


    public static void callShowBottomDialog(RevisionVideoDetailsActivity activity, String title) {
        activity.showBottomDialog(title);
    }


    public static void callInitPlayerListeners(RevisionVideoDetailsActivity activity) {
        activity.initPlaybackListener();
    }


    public static boolean getLocked(RevisionVideoDetailsActivity activity) {
        return activity.isLocked;
    }


    private void applyNightTheme() {
        portrait_iv_like.setImageResource(R.mipmap.collectionb_night);
        tv_like.setTextColor(ContextCompat.getColor(this, R.color.bestv_797979_E2E3E5_night));
        portrait_tv_like.setTextColor(ContextCompat.getColor(this, R.color.bestv_797979_E2E3E5));
        tv_like.setTextColor(ContextCompat.getColor(this, R.color.bestv_797979_E2E3E5));
    }


    /**
     * Also replaces bottomDialog, like showBottomDialog.
     */
    private void showPointsDialog(String body, String btnName) {
        bottomDialog = new BottomDialog(this);
        bottomDialog.showPointLackDialog(this, body, btnName, new BottomDialog.ConfirmListener2() {
            @Override
            public void onConfirm4() {
                PointsCentreActivity.start(RevisionVideoDetailsActivity.this);
            }
        });
    }

    public int selectedTabIndex;

    public int currentEpisodeIndex;

    public List<VidedetailsData> videoList = new ArrayList<VidedetailsData>();

    public List<VideoCullingVO> hxList = new ArrayList<VideoCullingVO>();

    public SmoothScrollLayoutManager qtLayoutManager;

    public SmoothScrollLayoutManager clipsLayoutManager;

    public String seriesTitle = "";




    /**
     * The cards that unlock this content; the download waits for one of them when the list is
     * not empty.
     */
    public static String[] getPermissions(RevisionVideoDetailsActivity activity) {
        return activity.cardIdList;
    }


    public static AlertDialog getAlertDialog(RevisionVideoDetailsActivity activity) {
        return activity.alertDialog;
    }


    /**
     * Builds every list on the page. Each adapter is built over the same list object it is then
     * refreshed with. Every click handler returns early with a toast when the network check fails.
     */
    private void initRecyclerViews() {


        //横向列表
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_transverse.setLayoutManager(layoutManager3);

        transverseAdapter = new VideoDetailsTransverseAdapter(videoList);
        transverseAdapter.setOnSelectListener(new VideoDetailsTransverseAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(VidedetailsData item, int position) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }


                CastManager.getInstance().setPhone("运营位模块");
                // Force-login items need a login first; others are handled at once.
                if (item.isForceLogin()) {
                    // 需要登录时先弹出登录框，未弹出则直接处理
                    boolean loginRequested = requestLogin(RevisionVideoDetailsActivity.this, new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onDisappear() {
                            setLoginPending(RevisionVideoDetailsActivity.this, false);
                            if (mv != null) {
                                mv.resumePlay();
                            }
                        }

                        @Override
                        public void onSuccess() {
                            setLoginPending(RevisionVideoDetailsActivity.this, false);
                            // Reload the page first if login requires it, then carry on with the
                            // tapped item.
                            if (shouldReloadAfterLogin(RevisionVideoDetailsActivity.this)) {
                                resumeAfterLogin(RevisionVideoDetailsActivity.this);
                            }

                            handleVideoItemClick(RevisionVideoDetailsActivity.this, item, position);
                        }
                    });
                    if (!loginRequested) {
                        handleVideoItemClick(RevisionVideoDetailsActivity.this, item, position);
                    }
                } else {
                    handleVideoItemClick(RevisionVideoDetailsActivity.this, item, position);
                }

            }

        });
        rv_transverse.setAdapter(transverseAdapter);
        transverseAdapter.updateItems(videoList);

        //季集列表
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_xj.setLayoutManager(layoutManager2);
        xjAdapter = new VideoDetailsxjAdapter(seasonList);
        xjAdapter.setOnSelectListener(new VideoDetailsxjAdapter.XjSelectListener() {
            @Override
            public void onSelect(VideoDetailsBean.SeasonBean mediaId, int position) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // Guards the get(position) calls below against an empty list.
                if(CollectionUtils.isEmpty(getSeasonList(RevisionVideoDetailsActivity.this))){
                    return;
                }

                // Clear every flag before setting one, so exactly one season is marked selected.
                for (Object season : getSeasonList(RevisionVideoDetailsActivity.this)) {
                    ((VideoDetailsBean.SeasonBean) season).setSelect(false);
                }
                if (mv != null) {
                    mv.repertoryId = ((VideoDetailsBean.SeasonBean) getSeasonList(RevisionVideoDetailsActivity.this).get(position)).seriesId;
                    mv.repertoryName = ((VideoDetailsBean.SeasonBean) getSeasonList(RevisionVideoDetailsActivity.this).get(position)).title;
                }
                setSeriesId(RevisionVideoDetailsActivity.this, ((VideoDetailsBean.SeasonBean) getSeasonList(RevisionVideoDetailsActivity.this).get(position)).seriesId);
                setSeasonTitle(RevisionVideoDetailsActivity.this, ((VideoDetailsBean.SeasonBean) getSeasonList(RevisionVideoDetailsActivity.this).get(position)).title);
                ((VideoDetailsBean.SeasonBean) getSeasonList(RevisionVideoDetailsActivity.this).get(position)).setSelect(true);
                getSeasonAdapter(RevisionVideoDetailsActivity.this).updateList(getSeasonList(RevisionVideoDetailsActivity.this));
                int currentTabIndex = getSelectedTabIndex(RevisionVideoDetailsActivity.this);
                // On tab 1 the season change goes to runH5 and no episode page is loaded here.
                if (currentTabIndex == 1) {
                    runH5(RevisionVideoDetailsActivity.this, true);
                    return;
                }

                // 选中当前播放的季时，按播放位置定位分页
                if (getSeriesId(RevisionVideoDetailsActivity.this).equals(getVideoDetails(RevisionVideoDetailsActivity.this).dt.seriesId)) {
                    // Only a position beyond the first page (above 25) needs a page lookup.
                    // Anything else, including an empty titlePosition, starts from page 0.
                    if (!TextUtils.isEmpty(getVideoDetails(RevisionVideoDetailsActivity.this).dt.titlePosition)
                            && Integer.parseInt(getVideoDetails(RevisionVideoDetailsActivity.this).dt.titlePosition) > 25) {
                        // Converts the 1-based titlePosition into the zero-based page that holds
                        // it: divide by pageSize, and subtract one when it divides exactly. With
                        // pageSize 25, position 30 gives page 1, position 50 also gives page 1,
                        // and 51 gives page 2. titlePosition must parse as an int, or parseInt
                        // throws NumberFormatException.
                        setPageIndex(RevisionVideoDetailsActivity.this, !TextUtils.isEmpty(getVideoDetails(RevisionVideoDetailsActivity.this).dt.titlePosition) ? Integer.parseInt(getVideoDetails(RevisionVideoDetailsActivity.this).dt.titlePosition) % getPageSize(RevisionVideoDetailsActivity.this) > 0 ? Integer.parseInt(getVideoDetails(RevisionVideoDetailsActivity.this).dt.titlePosition) / getPageSize(RevisionVideoDetailsActivity.this) : Integer.parseInt(getVideoDetails(RevisionVideoDetailsActivity.this).dt.titlePosition) / getPageSize(RevisionVideoDetailsActivity.this) - 1 : 0);
                        // Both paging cursors start on the same page. pageIndex is the one moved
                        // when the list is scrolled to its right end, and currentPage the one
                        // moved at its left end.
                        setCurrentPage(RevisionVideoDetailsActivity.this, !TextUtils.isEmpty(getVideoDetails(RevisionVideoDetailsActivity.this).dt.titlePosition) ? Integer.parseInt(getVideoDetails(RevisionVideoDetailsActivity.this).dt.titlePosition) % getPageSize(RevisionVideoDetailsActivity.this) > 0 ? Integer.parseInt(getVideoDetails(RevisionVideoDetailsActivity.this).dt.titlePosition) / getPageSize(RevisionVideoDetailsActivity.this) : Integer.parseInt(getVideoDetails(RevisionVideoDetailsActivity.this).dt.titlePosition) / getPageSize(RevisionVideoDetailsActivity.this) - 1 : 0);
                    } else {
                        setPageIndex(RevisionVideoDetailsActivity.this, 0);
                        setCurrentPage(RevisionVideoDetailsActivity.this, 0);
                    }
                } else {
                    setPageIndex(RevisionVideoDetailsActivity.this, 0);
                    setCurrentPage(RevisionVideoDetailsActivity.this, 0);
                }

                // Runs after both page cursors are set, so the load uses the page chosen above.
                loadSeasonEpisodes(RevisionVideoDetailsActivity.this, true);
            }

        });
        rv_xj.setAdapter(xjAdapter);
        xjAdapter.updateList(seasonList);

        //选集适配器
        layoutManager = new SmoothScrollLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_dsj.setLayoutManager(layoutManager);
        dsjAdapter = new VideoDetailsdsjAdapter(teleplayTitles);
        dsjAdapter.setOnSelectListener(new VideoDetailsdsjAdapter.DsjSelectListener() {
            @Override
            public void onSelect(TeleplayTitleListBean mediaId, int position) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if(!CollectionUtils.isEmpty(getTeleplayTitles(RevisionVideoDetailsActivity.this))){
                    // Tapping the episode that is already selected does nothing. When the list is
                    // empty this guard is skipped and selection proceeds.
                    if (getTeleplayTitles(RevisionVideoDetailsActivity.this).get(position).isIs_select()) {
                        return;
                    }
                }
                titleId = mediaId.getTitleId();
                titleName = mediaId.getMediaName();
                getVideoDetails(RevisionVideoDetailsActivity.this).dt.seriesId = getSeriesId(RevisionVideoDetailsActivity.this);
                selectTeleplay();
            }

        });
        rv_dsj.setAdapter(dsjAdapter);
        dsjAdapter.updateList(teleplayTitles);

        //横向剧集列表
        qtLayoutManager = new SmoothScrollLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_qt.setLayoutManager(qtLayoutManager);
        qtAdapter = new VideoqtAdapter(dramaList);
        qtAdapter.setOnSelectListener(new VideoqtAdapter.DramaSelectListener() {
            @Override
            public void onDramaSelected(VideoDramaVO item, int position) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if(!CollectionUtils.isEmpty(getDramaList(RevisionVideoDetailsActivity.this))){
                    // Guarded against negative positions and null entries before reading the flag.
                    if (position >= 0 && getDramaList(RevisionVideoDetailsActivity.this).get(position) != null && getDramaList(RevisionVideoDetailsActivity.this).get(position).isselect) {
                        return;
                    }
                }
                RevisionVideoDetailsActivity.this.titleId = item.titleId;
                RevisionVideoDetailsActivity.this.titleName = item.mediaName;
                getVideoDetails(RevisionVideoDetailsActivity.this).dt.seriesId = getSeriesId(RevisionVideoDetailsActivity.this);
                getVideoDetails(RevisionVideoDetailsActivity.this).dt.titlePosition = String.valueOf(Integer.parseInt(item.titlePosition) + 1);

                selectDramaTitle();
            }

        });
        rv_qt.setAdapter(qtAdapter);
        qtAdapter.updateList(dramaList);

        // 设置横向剧集列表的滚动监听
        rv_qt.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Paging is checked only once scrolling settles, not on every scroll frame. The
                // network check runs on each settle, so the toast appears after every scroll while
                // it fails.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtil.showSmallToastCentered("无法连接到网络");
                        return;
                    }

                    // 检查是否滚动到最右边，是则加载下一页
                    if (!rv_qt.canScrollHorizontally(1)) {
                        // Despite the name, this is the last zero-based page index for
                        // currentIndex items, by the same rule as the season lookup. 60 items with
                        // pageSize 25 give 2, and 50 items give 1.
                        int totalItems = getCurrentIndex(RevisionVideoDetailsActivity.this) % getPageSize(RevisionVideoDetailsActivity.this) > 0 ? getCurrentIndex(RevisionVideoDetailsActivity.this) / getPageSize(RevisionVideoDetailsActivity.this) : getCurrentIndex(RevisionVideoDetailsActivity.this) / getPageSize(RevisionVideoDetailsActivity.this) - 1;
                        // Only paginate when there is more than one page. With 25 or fewer items
                        // nothing further is requested.
                        if (getCurrentIndex(RevisionVideoDetailsActivity.this) > getPageSize(RevisionVideoDetailsActivity.this)) {
                            if (getPageIndex(RevisionVideoDetailsActivity.this) < totalItems) {
                                getAndIncrementPageIndex(RevisionVideoDetailsActivity.this);
                                updatePlayerState(RevisionVideoDetailsActivity.this, true, getPageIndex(RevisionVideoDetailsActivity.this));
                            }
                        }
                    } else {
                        // 滚动到最左边时加载上一页
                        if (!rv_qt.canScrollHorizontally(-1)) {
                            // Only steps back while currentPage is above 0.
                            if (getCurrentPage(RevisionVideoDetailsActivity.this) > 0) {
                                decrementCurrentPage(RevisionVideoDetailsActivity.this);
                                updatePlayerState(RevisionVideoDetailsActivity.this, false, getCurrentPage(RevisionVideoDetailsActivity.this));
                            }
                        }
                    }
                }
            }
        });


        //横向剪辑列表
        clipsLayoutManager = new SmoothScrollLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_h.setLayoutManager(clipsLayoutManager);
        clipsAdapter = new VideoHAdapter(cullingList);
        clipsAdapter.setOnSelectListener(new VideoHAdapter.VideoHSelectListener() {
            @Override
            public void onSelect(VideoCullingVO item, int position) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }

                if(!CollectionUtils.isEmpty(getCullingList2(RevisionVideoDetailsActivity.this))){
                    // Tapping the clip already marked selected does nothing.
                    if (getCullingList2(RevisionVideoDetailsActivity.this).get(position).isselect) {
                        return;
                    }
                }
                RevisionVideoDetailsActivity.this.titleId = item.mediaId;
                RevisionVideoDetailsActivity.this.titleName = item.mediaName;
                selectClip();
            }

        });
        rv_h.setAdapter(clipsAdapter);

        ((SimpleItemAnimator) rv_h.getItemAnimator()).setSupportsChangeAnimations(false);
        clipsAdapter.updateList(cullingList);

        //网格剪辑列表
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 2);
        rv_hx.setLayoutManager(layoutManager1);
        hxAdapter = new VideoDetailshxAdapter(hxList);
        hxAdapter.setOnSelectListener(new VideoDetailshxAdapter.HxSelectListener() {
            @Override
            public void onSelect(VideoCullingVO item, int position) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }


                // Any exception while selecting, such as a position outside the list, is printed
                // and the tap is dropped.
                try {

                    if(!CollectionUtils.isEmpty(getCullingList(RevisionVideoDetailsActivity.this))){
                        if (getCullingList(RevisionVideoDetailsActivity.this).get(position).isselect) {
                            return;
                        }
                    }
                    RevisionVideoDetailsActivity.this.titleId = item.mediaId;
                    RevisionVideoDetailsActivity.this.titleName = item.mediaName;
                    selectHxClip();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // 5 dp gap between grid cells, converted to pixels for the screen density.
        OneGridDividerItemDecoration itemDecoration1 = new OneGridDividerItemDecoration(DensityUtil2.dp2px(5f));
        rv_hx.addItemDecoration(itemDecoration1);

        rv_hx.setAdapter(hxAdapter);
        hxAdapter.updateList(hxList);


        GridLayoutManager tjlayoutManager = new GridLayoutManager(this, 3);
        rv_tj.setLayoutManager(tjlayoutManager);
        moreTwoAdapter = new VideoMoreTwoAdapter(recommendList);
        moreTwoAdapter.setOnSelectListener(new VideoMoreTwoAdapter.MoreTwoSelectListener() {
            @Override
            public void onSelect(VideoRecommandVOTWO item) {

                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // A recommended item switches to other content. titleId is cleared so no episode
                // of the current content is carried into the reload.
                currentContentId = item.id;
                titleId = "";

                resumeAfterLogin(RevisionVideoDetailsActivity.this);
            }

        });
        OneGridDividerItemDecoration itemDecoration = new OneGridDividerItemDecoration(DensityUtil2.dp2px(5f));
        rv_tj.addItemDecoration(itemDecoration);
        rv_tj.setAdapter(moreTwoAdapter);
        // Grid cells do not change the RecyclerView's own size, so adapter updates need not
        // re-measure it.
        rv_tj.setHasFixedSize(true);
        moreTwoAdapter.updateList(recommendList);
    }



    // 权限相关
    public String[] permissions;

    public String[] requestPermissions;

    public String pendingSeasonId;

    public String pendingEpisodeId;

    public int selectedPageIndex;

    public String[] cardIdList;

    public boolean pendingRefresh;

    public int playPosition;

    public int titleCount;

    public int isVideoClips;

    public String dialogContent;

    public int seriesType;

    public boolean keepTitlePosition;

    public int contentMode = 1;

    public boolean isFavorite = false;

    public int playerHeight = 210;

    public boolean autoNextPending = false;

    public boolean isAdShown = false;

    public boolean detailsLoaded = false;

    public boolean clipsShowing = false;

    public int isTeleplay = 0;

    public int spanCount = 4;

    public boolean permissionChecked;


    private void showMyVipDialog(String cardId) {
        reportDetailPage();
        vipDialog = new MyVipDialogFragment();
        vipDialog.setOnSelectListener(new MyVipDialogFragment.VipDialogListener() {
            @Override
            public void onDismissed() {
                setVipChecked(RevisionVideoDetailsActivity.this, false);
            }

            @Override
            public void onPaid() {
                // The dialog is dismissed and the flag for 会员开通成功 set before the payment is applied.
                getVipDialogFragment(RevisionVideoDetailsActivity.this).dismiss();
                setPaymentRefresh(RevisionVideoDetailsActivity.this, true);
                // The payment type decides the follow-up. payExtra 1 with isPoint 1 applies the
                // payment, and payExtra 1 with any other isPoint applies its state. A missing
                // payment or any other payExtra replays after login.
                if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1) {
                    if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                        applyPayment(RevisionVideoDetailsActivity.this, CastManager.getInstance().getPayment());
                    } else {
                        applyPaymentState(RevisionVideoDetailsActivity.this, CastManager.getInstance().getPayment());
                    }
                } else {
                    resumeAfterLogin(RevisionVideoDetailsActivity.this);
                }
                // Every successful payment posts an exchange-success bean tagged with
                // ExchangeActivity's class name, whichever branch ran above.
                WebdialogBean bean = new WebdialogBean();
                bean.setWxpaystaus("exchangesuccess");
                bean.setClassname(ExchangeActivity.class.getName());
                MainThreadHelper.getInstance().post(bean);
            }
        });
        Bundle args = new Bundle();
        args.putString("cardId", cardId);
        args.putString("classname", NewVideoDetailsActivity.class.getName());
        vipDialog.setArguments(args);
        vipDialog.show(getSupportFragmentManager(), "myvip");
        // Set only after show() has been called.
        isAdShowing = true;
    }


    /**
     * These static helpers let code outside the instance reach its private methods and fields.
     */
    public static void invokePurchaseByType(RevisionVideoDetailsActivity activity, int type) {
        activity.purchaseByType(type);
    }


    public static void invokeShowMyVipDialog(RevisionVideoDetailsActivity activity, String cardId) {
        activity.showMyVipDialog(cardId);
    }


    public static int getPlayPosition(RevisionVideoDetailsActivity activity) {
        return activity.playPosition;
    }


    private void bindVideoDetails(VideoDetailsBean bean) {
        currentContentId = bean.dt.contentId;
        // currentContentId is taken before any other field so later calls in this method can use
        // it.
        if (!keepTitlePosition) {
            // Unless keepTitlePosition is set, the stored position is shifted up by one, and an
            // empty position becomes "0". A server value of "49" becomes "50", which the paging
            // below puts on page 1. The value must parse as an int, or parseInt throws.
            if (!TextUtils.isEmpty(bean.dt.titlePosition)) {
                bean.dt.titlePosition = String.valueOf(
                        Integer.parseInt(bean.dt.titlePosition) + 1);
            } else {
                bean.dt.titlePosition = "0";
            }
        }
        IjkVideoPlayControl player = this.mv;
        if (player != null) {
            player.setModelType(bean.dt.mode);
        }
        // A CONTENT_TITLE xFactor replaces the series id with defaultSeriesId. It writes that id
        // back into the bean so later readers see the same value, and marks seriesType 2.
        if (!TextUtils.isEmpty(bean.dt.xFactor)
                && bean.dt.xFactor.equals("CONTENT_TITLE")) {
            seriesId = defaultSeriesId;
            bean.dt.seriesId = seriesId;
            if (this.mv != null) {
                this.mv.setXfactor(true);
            }
            seriesType = 2;
        } else if (!TextUtils.isEmpty(bean.dt.seriesId)) {
            seriesId = bean.dt.seriesId;
            if (this.mv != null) {
                this.mv.setXfactor(false);
                BestvBaseVideoPlayControl control = this.mv;
                control.seriesId = bean.dt.seriesId;
                control.seriesName = bean.dt.seriesName;
            }
        } else {
            // With no series id of its own, the id of the first season is used and written back
            // into the bean.
            if (!ObjectUtils.isEmpty(bean.dt.season)) {
                seriesId = bean.dt.season.get(0).seriesId;
                bean.dt.seriesId = seriesId;
            }
            if (this.mv != null) {
                this.mv.setXfactor(false);
                BestvBaseVideoPlayControl control = this.mv;
                control.seriesId = bean.dt.seriesId;
                control.seriesName = bean.dt.seriesName;
            }
        }
        titleId = bean.dt.titleId;
        CastManager.getInstance().setDetailTitleId(titleId);
        titleName = bean.dt.titleName;
        ipId = bean.dt.ipId;
        tv_topname.setText(bean.dt.contentTitle);
        tv_topname.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        isCollected = bean.dt.isCollected;
        isVideoClips = bean.dt.isVideoClips;
        updateCollectState();
        cardIdList = bean.dt.cardIdList;
        // mode must be numeric when present, or Integer.valueOf throws. An empty mode keeps the
        // previous contentMode.
        if (!TextUtils.isEmpty(bean.dt.mode)) {
            contentMode = Integer.valueOf(bean.dt.mode);
        }
        if (!TextUtils.isEmpty(bean.dt.contentIntro)) {
            linIntroduction.setVisibility(View.VISIBLE);
            tv_content.setText(bean.dt.contentIntro);
            // The arrow rotates only once, because introExpanded is cleared after the first
            // rotation.
            if (linIntroduction.getVisibility() == View.VISIBLE && introExpanded) {
                rotateImage(iv_introduction, 0.0F, 90.0F);
                introExpanded = false;
            }
        } else {
            linIntroduction.setVisibility(View.GONE);
        }
        setRecommendList(bean);
        setSeasonList(bean);
        tv_xjtime.setText(!TextUtils.isEmpty(bean.dt.updateDetail)
                ? bean.dt.updateDetail : "");
        isTeleplay = bean.dt.isTeleplay;
        if (this.mv != null) {
            this.mv.setTeleplay(isTeleplay == 1);
        }
        titleCount = bean.dt.titleNumber;
        // A title count of zero skips both list loads and only sets the player's draw title.
        if (bean.dt.titleNumber > 0) {
            tv_xj.setText("\u9009\u96c6");
            if (bean.dt.isTeleplay == 1) {
                loadTeleplayTitles(false);
            } else {
                if (isVideoClips == 0) {
                    // page of the current title, episodePageSize titles per page
                    if (!TextUtils.isEmpty(bean.dt.titlePosition)
                            && Integer.parseInt(bean.dt.titlePosition) > 25) {
                        // titlePosition is treated as 1-based here and pages as 0-based. With
                        // episodePageSize = 25, position 50 gives 50 % 25 == 0, so page
                        // 50 / 25 - 1 = 1, and position 51 gives page 51 / 25 = 2. Positions up to
                        // 25 take the else branch and stay on page 0.
                        episodePage = !TextUtils.isEmpty(bean.dt.titlePosition)
                                ? Integer.parseInt(bean.dt.titlePosition) % episodePageSize > 0
                                ? Integer.parseInt(bean.dt.titlePosition) / episodePageSize
                                : Integer.parseInt(bean.dt.titlePosition) / episodePageSize - 1 : 0;
                        selectedPageIndex = !TextUtils.isEmpty(bean.dt.titlePosition)
                                ? Integer.parseInt(bean.dt.titlePosition) % episodePageSize > 0
                                ? Integer.parseInt(bean.dt.titlePosition) / episodePageSize
                                : Integer.parseInt(bean.dt.titlePosition) / episodePageSize - 1 : 0;
                    } else {
                        episodePage = 0;
                        selectedPageIndex = 0;
                    }
                } else {
                    episodePage = 0;
                    selectedPageIndex = 0;
                }
                loadTitleList(false);
            }
            this.mv.setDrawTitle("\u82b1\u7d6e\u7247\u6bb5");
        } else {
            this.mv.setDrawTitle("\u64ad\u653e\u5217\u8868");
        }
        if (!TextUtils.isEmpty(bean.dt.videoClipsDownLoadUrl)) {
            if (bean.dt.isShowVideoClips) {
                showSelectDialog(bean.dt.videoClipsDownLoadUrl);
            }
        }
        if (!TextUtils.isEmpty(ipId)) {
            loadIpInfo();
        } else {
            lin_ip.setVisibility(View.GONE);
        }
        int mode = contentMode;
        // Recommendations load only for content modes 1 and 2, and only when the RECOMMEND
        // function is enabled. Any other case hides the block.
        if (mode != 1 && mode != 2) {
            lin_tj.setVisibility(View.GONE);
        } else if (BesApplication.getInstance().isUserSettingAllowed("RECOMMEND")) {
            recommendPage = 0;
            loadRecommendations2();
        } else {
            lin_tj.setVisibility(View.GONE);
        }
        reportDetailPage();
    }


    private void showBottomDialog(String code, int type, boolean useCode, boolean flag) {
        bottomDialog = new BottomDialog(this);
        bottomDialog.showConfirm(this, dialogContent, flag, new BottomDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // useCode chooses the confirm path. Only code is used when it is true, and only
                // type and flag when it is false.
                if (useCode) {
                    confirmWithCode(RevisionVideoDetailsActivity.this, code);
                } else {
                    confirmWithType(RevisionVideoDetailsActivity.this, type, flag);
                }
            }
        });
    }


    public static void invokePlayPaymentType(RevisionVideoDetailsActivity activity, int type) {
        activity.payByType(type);
    }


    public static boolean isClipsShowing(RevisionVideoDetailsActivity activity) {
        return activity.clipsShowing;
    }


    /**
     * Setters return the value they store so they can be used inside expressions.
     */
    public static int setPlayPosition(RevisionVideoDetailsActivity activity, int position) {
        activity.playPosition = position;
        return position;
    }


    private void initPlayer() {
        // playerHeight is given against a 375-wide layout and is reset to 210 on every init.
        playerHeight = 210;
        setPlayerHeight(playerHeight);
        mv.setAdViewClassName(NewVideoDetailsActivity.class.getName());
        mv.setMode(106);
        mv.setSmallScreen(true);
        mv.setProgramSelectListener(this);
        mv.setType(AppConfig.isModeOne() ? 1001 : 1002);
        // Player callbacks are bound before the listeners below are set.
        initPlayerCallback();

        mv.setOnVipLoginListening(new BestvBaseVideoPlayControl.OnVipLoginListening() {
            @Override
            public void onVipLogin() {
                requestLogin(RevisionVideoDetailsActivity.this, new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onDisappear() {
                        // Closing the login dialog and logging in both clear loginPending. Closing
                        // resumes the player. Success replays only when shouldReplay allows it.
                        setLoginPending(RevisionVideoDetailsActivity.this, false);
                        if (mv != null) {
                            mv.resumeIfNeeded();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        setLoginPending(RevisionVideoDetailsActivity.this, false);
                        if (shouldReplay(RevisionVideoDetailsActivity.this)) {
                            resumeAfterLogin(RevisionVideoDetailsActivity.this);
                        }
                    }
                });
            }
        });

        mv.setOnShareListening(new BestvBaseVideoPlayControl.OnShareListening() {
            @Override
            public void onShare(boolean isScreenTran) {
                setPlayerActive(RevisionVideoDetailsActivity.this, isScreenTran);
            }
        });

        mv.setAdClickListening(new BestvBaseVideoPlayControl.AdClickListening() {
            @Override
            public void onAdClick(AdvertiseList adData) {
                // An ad with display type 1, or type 8 or 50, has its video paused when the ad
                // view is visible. The click is then forwarded only if a player helper exists.
                if ((adData.getDisplayType() == 1 || adData.getType() == 8 || adData.getType() == 50)
                        && mv.adVideoView.getVisibility() == View.VISIBLE) {
                    mv.adVideoView.onPause();
                }
                if (getPlayerHelper(RevisionVideoDetailsActivity.this) != null)
                    getPlayerHelper(RevisionVideoDetailsActivity.this).handleAdvertiseClick(RevisionVideoDetailsActivity.this,
                            NewVideoDetailsActivity.class.getName(), adData, getVideoDetails(RevisionVideoDetailsActivity.this),
                            mv.isVipVideo, mv.currentMedia2);
            }
        });

        mv.tv_change_player.setOnClickListener(v -> onViewClick(tv_dlna_change_device)); // the cast box's 换设备
        mv.setFullScreenCastListening(new BestvBaseVideoPlayControl.FullScreenCastListening() {
            @Override
            public void onCastStart() {
                showCastDialog(true);
            }

            @Override
            public void onCastStop() {
                RevisionVideoDetailsActivity.this.shareVideo(new ShareCallback() {
                    @Override
                    public void onShareInfo(ShareData shareData) {
                        if (mv != null) {
                            mv.showShareView(prepareShareData(RevisionVideoDetailsActivity.this, shareData),
                                    convertToYgshare(RevisionVideoDetailsActivity.this, mv.currentMedia2));
                        }
                    }

                    // A share-data failure leaves the player unchanged.
                    @Override
                    public void onShareFailed() {

                    }
                });
            }

            @Override
            public void onCastSwitch() {
                enableBackgroundPlay();
            }
        });

        mv.setVideoTokenChecking(new BestvBaseVideoPlayControl.VideoTokenChecking() {
            @Override
            public void checkToken() {
                try {
                    // While the floating player is attached, the float is closed and nothing else
                    // runs.
                    if (PlayerManager.getInstance().isAttached()) {
                        PlayerManager.getInstance().closeFloat();
                    } else {
                        // A missing play title, or one that differs from titleId (case ignored),
                        // triggers a replay. A matching title puts the player into its error state
                        // instead. In both cases the play URL is then reset to titleId.
                        if (TextUtils.isEmpty(getPlayTitle(RevisionVideoDetailsActivity.this))) {
                            resumeAfterLogin(RevisionVideoDetailsActivity.this);
                        } else if (!getPlayTitle(RevisionVideoDetailsActivity.this).equalsIgnoreCase(titleId)) {
                            resumeAfterLogin(RevisionVideoDetailsActivity.this);
                        } else {
                            if (mv != null) {
                                mv.onError("");
                            }
                        }
                        setPlayUrl(RevisionVideoDetailsActivity.this, titleId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Rotates the view linearly from one angle to the other over 400 ms.
     */
    private void rotateImage(ImageView view, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", new float[]{from, to});
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(400L);
        animator.start();
    }


    public static void invokeRefreshPageState(RevisionVideoDetailsActivity activity) {
        activity.requestVideoDetails();
    }




    public static int getSelectedPosition(RevisionVideoDetailsActivity activity) {
        return activity.selectedPosition;
    }


    // height is given against a 375-wide layout and scaled by the shorter screen side
    private void setPlayerHeight(int height) {
        // The height is scaled by the smaller of the two ScreenUtils values. With 210 and a smaller
        // value of 1080, this gives 210 / 375 * 1080 = 604.8, truncated to 604.
        int scaledHeight = (int) (height / 375.0F * (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() > com.blankj.utilcode.util.ScreenUtils.getScreenHeight() ? com.blankj.utilcode.util.ScreenUtils.getScreenHeight() : com.blankj.utilcode.util.ScreenUtils.getScreenWidth()));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scaledHeight);
        params.gravity = Gravity.BOTTOM;
        rlMv.setLayoutParams(params);
        // lin_update gets the same scaled height so it lines up with the player area.
        ViewGroup.LayoutParams layoutParams = lin_update.getLayoutParams();
        layoutParams.height = scaledHeight;
        lin_update.setLayoutParams(layoutParams);
    }


    public static void invokeHandleJump(RevisionVideoDetailsActivity activity, VidedetailsData data, int position) {
        activity.handleJump(data, position);
    }


    public static boolean getAutoPlay(RevisionVideoDetailsActivity activity) {
        return activity.autoPlay;
    }


    public static int setSelectedPosition(RevisionVideoDetailsActivity activity, int position) {
        activity.selectedPosition = position;
        return position;
    }


    private void initPlaybackListener() {
        PlayerManager.getInstance().attachPlayer(mv.exoVideoView, new PlayerCallback() {
            @Override
            public void onPlayStart() {
                PlayerManager.getInstance().closeFloat();
            }

            @Override
            public void onPlayStop() {
                // When playback stops, the app is brought to the front first. Only then is the
                // details screen reopened with the stored content, title, season and episode ids.
                AppUtils.bringAppToFront(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), new AppUtils.FinishCallback() {
                    @Override
                    public void onDone() {
                        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                        NewVideoDetailsActivity.startDetailsByArgs(activity, currentContentId, titleId, pendingSeasonId,
                                pendingEpisodeId, lastSeasonId, getPendingTitle(RevisionVideoDetailsActivity.this),
                                getContentId2(RevisionVideoDetailsActivity.this));
                    }
                });
            }

            @Override
            public void onReset() {
                // A reset returns the shared player to normal speed. It reports a play time of 0
                // before the view is destroyed and stopped.
                PlayerManager.getInstance().setSpeed2(1.0F);
                IjkVideoPlayControl player = RevisionVideoDetailsActivity.this.mv;
                if (player != null) {
                    player.uploadPlayTime(0.0);
                    mv.onDestroy();
                    mv.stopPlayback();
                    // After a reset mv is null. That is why the callbacks and methods in this
                    // class check mv before using it. The few calls that don't check rely on mv
                    // still being set.
                    mv = null;
                }
            }
        });
    }

    public OrientationListener orientationWatcher;

    public int currentSeasonIndex;

    public VideoDetailsdsjAdapter teleplayAdapter;

    public int currentPosition = 0;

    public boolean isFirstPlay = true;

    public int lastProgress = 0;

    public Runnable hideControlsTask;


    /**
     * 按页面类型跳转到对应模式的首页
     */
    private void openPageByIndex() {
        // Every call marks the page as favorite, even when pageIndex matches no case. With the
        // default pageIndex of 1, nothing else happens.
        isFavorite = true;
        switch (pageIndex) {
            // The exit mode is stored before the next page starts.
            case 2:
                AppConfig.setExitMode(2);
                EventTracker.trackSwitchModuleType(this, "剧集详情页", "com.lanvezo.app.ui.NewVideoDetailsActivity", lastSeasonId, 1, 2, true);
                EventTracker.registerModuleTypeProperty(this);
                ChildActivity.start(this);
                break;
            case 3:
                AppConfig.setExitMode(3);
                // The welcome page appears only when both the grade code and the grade name are
                // empty. If either one is set, the edu home opens directly.
                if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                    EduWelcomeActivity.start(this);
                } else {
                    EduActivity.start(this);
                    EventTracker.registerGradeProperty(this);
                }
                EventTracker.trackSwitchModuleType(this, "剧集详情页", "com.lanvezo.app.ui.NewVideoDetailsActivity", lastSeasonId, 1, 3, true);
                EventTracker.registerModuleTypeProperty(this);
                break;
            // Types 4 and 6 both use exit mode 4 and open EldActivity with 1. Type 5 uses the same
            // exit mode but opens it with 0.
            case 4:
            case 6:
                AppConfig.setExitMode(4);
                EldActivity.startWithType(this, 1);
                EventTracker.trackSwitchModuleType(this, "剧集详情页", "com.lanvezo.app.ui.NewVideoDetailsActivity", lastSeasonId, 1, 4, true);
                EventTracker.registerModuleTypeProperty(this);
                break;
            case 5:
                AppConfig.setExitMode(4);
                EldActivity.startWithType(this, 0);
                EventTracker.trackSwitchModuleType(this, "剧集详情页", "com.lanvezo.app.ui.NewVideoDetailsActivity", lastSeasonId, 1, 4, true);
                EventTracker.registerModuleTypeProperty(this);
                break;
        }
    }


    public static boolean checkLogin(RevisionVideoDetailsActivity activity, LoginDialogFragment.LoginResultListener callback) {
        return activity.requireLogin(callback);
    }

    /**
     * True when the user is not logged in: the login dialog is shown, playback pauses and
     * loginPending holds back resume until the dialog reports back through the listener.
     */
    private boolean requireLogin(LoginDialogFragment.LoginResultListener listener) {
        if (!BesApplication.getInstance().isUserLogin()) {
            loginPending = true;
            AppUtils.showLoginDialog(getSupportFragmentManager(), listener);
            if (mv != null) {
                mv.pause();
            }
            return true;
        }
        return false;
    }


    /**
     * Returns the value it stored, so callers can assign and test in one expression.
     */
    public static boolean setFirstPlay(RevisionVideoDetailsActivity activity, boolean firstPlay) {
        activity.isFirstPlay = firstPlay;
        return firstPlay;
    }


    public static int getSelectedTabIndex(RevisionVideoDetailsActivity activity) {
        return activity.selectedTabIndex;
    }


    /**
     * 设置播放器回调：投屏、全屏切换、播放完成等
     */
    private void initPlayerCallback() {
        try {
            PlayerViewCallback callback = new PlayerViewCallback() {
                @Override
                public void onConfigLoaded(CastHelper.ClearCallback clearCallback) {
                    CastHelper.showClearDialog(RevisionVideoDetailsActivity.this, clearCallback);
                }

                @Override
                public void onViewReady() {
                    // Clears the cast-request flag before the scan flow starts.
                    setRequestingCast(RevisionVideoDetailsActivity.this, false);
                    if (!PermissionHelper.isGranted(RevisionVideoDetailsActivity.this, "android.permission.CAMERA")) {
                        requestPermissionGroups(RevisionVideoDetailsActivity.this, new String[][]{{"android.permission.CAMERA"}});
                    } else {
                        // Request code 188 marks this scan's result when it comes back in
                        // onActivityResult.
                        RevisionVideoDetailsActivity.this.startActivityForResult(
                                new Intent(RevisionVideoDetailsActivity.this, ScanBindDeviceActivity.class), 188);
                    }
                }

                public void onEnterFullScreen() {
                    isFullScreen = true;
                }

                @Override
                public void onRenderStart() {
                    // Any exception ends the remaining steps and is only logged. A failure in ad
                    // loading therefore also skips the masking and cast steps.
                    try {
                        hideLoading(RevisionVideoDetailsActivity.this);
                        setPlayError(RevisionVideoDetailsActivity.this, "");
                        if (portraitBottomView != null && mv != null) {
                            portraitBottomView.setDlnaMode(mv.isDlnaMode());
                        }
                        refreshTitleInfo(RevisionVideoDetailsActivity.this);
                        refreshEpisodeState(RevisionVideoDetailsActivity.this);
                        setPrepared(RevisionVideoDetailsActivity.this, true);
                        // Preparation can finish after the page has gone to the background.
                        // Pausing here stops playback the user cannot see.
                        if (isPageHidden(RevisionVideoDetailsActivity.this) && mv != null) {
                            mv.pause();
                        }
                        // Banners and foot ads are skipped while in full screen. onExitFullScreen
                        // loads them instead, which is why it reads isFullScreen before clearing
                        // it.
                        if (!isFullScreen) {
                            if (BesApplication.getInstance().isUserLogin()) {
                                if (!TextUtils.isEmpty(titleId)) {
                                    if (isVideoReady(RevisionVideoDetailsActivity.this)
                                            && getDetailFragment(RevisionVideoDetailsActivity.this) != null) {
                                        getDetailFragment(RevisionVideoDetailsActivity.this).bindAppBar(appbar);
                                    } else {
                                        getAdvertiseNavigator(RevisionVideoDetailsActivity.this).loadPoiWithBanner(appbar, titleId,
                                                RevisionVideoDetailsActivity.this, footlin, tv_foodname, tv_tag, iv_map,
                                                lin_advertisement, tv_tip);
                                    }
                                }
                            } else if (!TextUtils.isEmpty(titleId)) {
                                getAdvertiseNavigator(RevisionVideoDetailsActivity.this).collapseLayouts(null, footlin);
                                getAdvertiseNavigator(RevisionVideoDetailsActivity.this).loadPoiInfo(appbar, titleId,
                                        RevisionVideoDetailsActivity.this, lin_advertisement, tv_tip);
                            }
                            if (shouldShowVipTip(RevisionVideoDetailsActivity.this)) {
                                tv_viplayout.setVisibility(View.VISIBLE);
                                // The VIP tip stays visible for 5000 ms. Clearing the flag below
                                // stops it from showing again on the next prepare.
                                new Handler().postDelayed(() -> tv_viplayout.setVisibility(View.GONE), 5000L);
                                setShowVipTip(RevisionVideoDetailsActivity.this, false);
                            }
                        }
                        // 首次播放时显示操作引导蒙层
                        if (!BesApplication.getInstance().isMasking() && !isFullScreen
                                && !isMaskingBlocked(RevisionVideoDetailsActivity.this) && rl_masking != null) {
                            rl_masking.setVisibility(View.VISIBLE);
                            // Records that the guide was shown, so later plays skip it.
                            AppConfig.store.putBoolean("ISMASKING", true);
                        }
                        // 当前剧集正在投屏时弹出投屏控制面板
                        if (CastManager.getInstance().getPopupData() != null) {
                            // The panel opens only when the cast session is playing this same
                            // title, compared without regard to case. The local player stays
                            // paused while the panel is open, and closing the panel resumes it.
                            if (titleId.equalsIgnoreCase(CastManager.getInstance().getPopupData().getPlayingTitleId())) {
                                setCastDialogShowing(RevisionVideoDetailsActivity.this, true);
                                setCastDialog(RevisionVideoDetailsActivity.this, new BottomDialog(RevisionVideoDetailsActivity.this));
                                getCastDialog(RevisionVideoDetailsActivity.this).showPopupDialog(RevisionVideoDetailsActivity.this,
                                        CastManager.getInstance().getPopupData(), getSupportFragmentManager(),
                                        "剧集详情页", RevisionVideoDetailsActivity.class.getName(),
                                        new BottomDialog.CloseListener() {
                                            @Override
                                            public void onClose() {
                                                mv.resume();
                                            }
                                        });
                                getCastDialog(RevisionVideoDetailsActivity.this).dialog.setOnDismissListener(
                                        (DialogInterface dialogInterface) -> setCastDialogShowing(RevisionVideoDetailsActivity.this, false));
                                mv.pause();
                            }
                            // The cast media is cleared whether or not it matched, so the panel
                            // appears at most once for the current cast media.
                            CastManager.getInstance().setPopupData(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onExitFullScreen() {
                    RevisionVideoDetailsActivity activity = RevisionVideoDetailsActivity.this;
                    // Ads reload only when leaving real full screen, matching the skip in
                    // onPrepared.
                    if (isFullScreen && !TextUtils.isEmpty(titleId)) {
                        if (BesApplication.getInstance().isUserLogin()) {
                            if (isVideoReady(activity) && getDetailFragment(activity) != null) {
                                getDetailFragment(activity).bindAppBar(appbar);
                            } else {
                                getAdvertiseNavigator(activity).loadPoiWithBanner(appbar, titleId, activity, footlin,
                                        tv_foodname, tv_tag, iv_map, lin_advertisement, tv_tip);
                            }
                        } else {
                            getAdvertiseNavigator(activity).collapseLayouts(null, footlin);
                            getAdvertiseNavigator(activity).loadPoiInfo(appbar, titleId, activity, lin_advertisement, tv_tip);
                        }
                    }
                    // Scrolls the list for the current type so the playing item sits at the top.
                    // List type 1 uses the horizontal list, teleplay type 1 uses the episode list,
                    // and any other type uses the remaining list.
                    setCurrentPlayIndex(activity, getPlayingIndex(activity));
                    if (mv != null) {
                        if (getListType(activity) == 1) {
                            if (!CollectionUtils.isEmpty(getHorizontalList(activity))) {
                                ((LinearLayoutManager) rv_h.getLayoutManager())
                                        .scrollToPositionWithOffset(getCurrentPlayIndex(activity), 0);
                            }
                        } else if (getTeleplayListType(activity) == 1) {
                            if (!CollectionUtils.isEmpty(getTeleplayList(activity))) {
                                ((LinearLayoutManager) rv_dsj.getLayoutManager())
                                        .scrollToPositionWithOffset(getCurrentPlayIndex(activity), 0);
                            }
                        } else if (!CollectionUtils.isEmpty(getOtherList(activity))) {
                            ((LinearLayoutManager) rv_qt.getLayoutManager())
                                    .scrollToPositionWithOffset(getCurrentPlayIndex(activity), 0);
                        }
                    }
                    // Cleared last so the checks above still see the full-screen state.
                    isFullScreen = false;
                }

                @Override
                public void onBack() {
                    RevisionVideoDetailsActivity.this.onBackPressed();
                }

                @Override
                public void onComplete() {
                    RevisionVideoDetailsActivity activity = RevisionVideoDetailsActivity.this;
                    CurrentMediasBean bean = mv.nextMedia;
                    // A next title the player holds takes priority. It plays in portrait when
                    // its height exceeds its width; for example, 1080x1920 plays in portrait.
                    if (bean != null && !TextUtils.isEmpty(bean.getTitleId())) {
                        activity.updatePlayProgram(mv.nextMedia.getPage(), mv.nextMedia.getPosition(),
                                mv.nextMedia.getTitleId(), contentId, "CONTENT", mv.requestIndex,
                                mv.nextMedia.getResolutionHeight() > mv.nextMedia.getResolutionWidth(), true);
                    } else {
                        if (isVideoReady(activity) && getDetailFragment(activity) != null) {
                            getDetailFragment(activity).resetSelection(mv.selectionMode);
                        }
                        int playType = mv.selectionMode;
                        // Play type 1 restarts the episode list from its first item. Type 2 resets
                        // season and episode to 0 and reloads the series. Any other type stops
                        // here.
                        if (playType != 1) {
                            if (playType == 2) {
                                setSeasonIndex(activity, 0);
                                setEpisodeIndex(activity, 0);
                                reloadSeries(activity);
                            }
                        } else if (!CollectionUtils.isEmpty(getTeleplayList(activity))) {
                            // 从第一集开始重新播放
                            for (int i = 0; i < getTeleplayList(activity).size(); i++) {
                                TeleplayTitleListBean item = (TeleplayTitleListBean) getTeleplayList(activity).get(i);
                                if (i == 0) {
                                    // titlePosition counts from 1, so the first episode is "1"
                                    // while its list index is 0.
                                    titleId = ((TeleplayTitleListBean) getTeleplayList(activity).get(0)).getTitleId();
                                    getDetailResponse(activity).dt.titlePosition = "1";
                                    item.setIs_select(true);
                                } else {
                                    item.setIs_select(false);
                                }
                            }
                            getTeleplayAdapter(activity).notifyDataSetChanged();
                            ((LinearLayoutManager) rv_dsj.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                            refreshSeasonInfo(activity);
                            // Page 0 and position 0 start the first episode from the beginning.
                            mv.setProgramPageAndPos(0, 0);
                            mv.playEpisode(((TeleplayTitleListBean) getTeleplayList(activity).get(0)).getTitleId(),
                                    contentId, "CONTENT", "", 1);
                            activity.setPortraitMode(((TeleplayTitleListBean) getTeleplayList(activity).get(0)).getResolutionHeight()
                                    > ((TeleplayTitleListBean) getTeleplayList(activity).get(0)).getResolutionWidth());
                        }
                    }
                }

                @Override
                public void onPlayProgress(int progress, float currentSecond) {}

                @Override
                public void onPause() {
                    onEnterFullScreen();
                }

                @Override
                public void onStart() {}

                @Override
                public void onStop() {}

                @Override
                public void onResume() {}

                @Override
                public void onReplay() {
                    onExitFullScreen();
                }

                @Override
                public void onSpeedChanged(int position, double speed) {}

                @Override
                public void onError() {}
            };
            // The watcher is created only after the listener is set. If setting the listener
            // throws, no watcher exists.
            mv.setPlayListener(callback);
            orientationListener = new OrientationListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void startRotateAnimation(ImageView view) {
        // Turns once through 360 degrees in 1000 ms at constant speed, then stops without
        // repeating.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000L);
        animator.start();
    }


    public static List getSeasonList(RevisionVideoDetailsActivity activity) {
        return activity.seasonList;
    }


    public static void callRefreshDetails(RevisionVideoDetailsActivity activity) {
        activity.requestVideoDetails();
    }


    public static int setSelectedTabIndex(RevisionVideoDetailsActivity activity, int index) {
        activity.selectedTabIndex = index;
        return index;
    }


    private void shareVideo(ShareData data) {
        // Without both storage permissions, the permission dialog receives the share data so
        // sharing can continue once access is granted.
        if (!PermissionHelper.isGranted(this, storagePermissions)) {
            bottomDialog.showPermissionDialog(this, storagePermissions, new StoragePermissionRequester(this, data));
        } else {
            bottomDialog.showPosterShareDialog(this, convertToYgshare(this, mv.currentMedia2), data, new BottomDialog.ShareDialogListener() {
                @Override
                public void onDismiss() {
                    setSharing(RevisionVideoDetailsActivity.this, false);
                }
            });
            // Set only when the share sheet opens, not when the permission dialog is shown.
            isDialogShowing = true;
        }
    }


    /**
     * 条件成立且处于受限状态时弹出提示框并返回 true
     */
    private boolean showCloseDialogIfNeeded(boolean condition) {
        // Returns true only when it showed the dialog, so the caller can stop its own work.
        if (condition && BesApplication.getInstance().isEmptyKeyFlag()) {
            new BottomDialog(this).showCloseDialog(this);
            return true;
        }
        return false;
    }

    public String[] itemTitles;

    public String[] itemIds;

    public int lastIndex;

    public boolean isLoading = false;

    public List<String> indicators = new ArrayList<>();

 // 存储当前剧集ID
    public String seasonTitle = "";


    public static String getSeriesId(RevisionVideoDetailsActivity activity) {
        return activity.seriesId;
    }


    // 将片段按 pageSize 分组，并选中当前播放片段所在的分组
    private void groupClips(List<VideoCullingVO> list) {
        selectionList.clear();
        int size = list.size();
        totalCount = size;
        int groupSize = pageSize;
        int groupCount;
        if (size > groupSize) {
            int remainder = size % groupSize;
            groupCount = size / groupSize;
            if (remainder > 0) {
                groupCount++;
            }
        } else {
            // Up to pageSize clips, including an empty list, take the ungrouped path. There lin_hx
            // is still made visible, even when the list is empty.
            groupCount = 0;
        }
        if (groupCount == 0) {
            List<VideoCullingVO> clips = new ArrayList<>();
            clips.addAll(list);
            // In the ungrouped path every flag is rewritten, so exactly the clips whose mediaId
            // equals titleId are marked.
            for (int i = 0; i < clips.size(); i++) {
                if (titleId.equals(clips.get(i).mediaId)) {
                    clips.get(i).isselect = true;
                } else {
                    clips.get(i).isselect = false;
                }
            }
            lin_hx.setVisibility(View.VISIBLE);
            hxList.clear();
            hxList.addAll(clips);
            hxAdapter.setNewData(hxList);
            scrollToSelectedClip();
            return;
        }
        int nextGroup;
        for (int group = 0; group < groupCount; group = nextGroup) {
            List<VideoCullingVO> clips = new ArrayList<>();
            VideoSelectionsVO vo = new VideoSelectionsVO();
            int first = pageSize * group + 1;
            nextGroup = group + 1;
            vo.selections = first + "-" + pageSize * nextGroup;
            // The upper bound assumes a full group. The break below stops at the last element so
            // the final partial group does not index past the list. With 10 clips, the third group
            // holds only indices 8 and 9.
            for (int index = group * pageSize; index < pageSize * nextGroup; index++) {
                // In the grouped path, clip flags are only set to true here and never reset.
                if (titleId.equals(list.get(index).mediaId)) {
                    vo.isSelect = true;
                    list.get(index).isselect = true;
                }
                clips.add(list.get(index));
                if (index == list.size() - 1) {
                    break;
                }
            }
            vo.setVideoCullingVOList(clips);
            selectionList.add(vo);
        }
        // Only groups with at least one selected clip can become the visible page. The first match
        // wins, and clipsPage records its index.
        int groupIndex = 0;
        while (groupIndex < selectionList.size()) {
            if (selectionList.get(groupIndex).isSelect) {
                lin_hx.setVisibility(View.VISIBLE);
                clipsPage = groupIndex;
                hxList.clear();
                hxList.addAll(selectionList.get(groupIndex).getVideoCullingVOList());
                hxAdapter.setNewData(hxList);
                scrollToSelectedClip();
                break;
            }
            // The fallback runs only once the last group has been checked without a match.
            if (groupIndex != selectionList.size() - 1) {
                groupIndex++;
                continue;
            }
            // 没有选中的分组时默认选中第一组
            Iterator<VideoSelectionsVO> iterator = selectionList.iterator();
            while (iterator.hasNext()) {
                iterator.next().isSelect = false;
            }
            // Reaching this point means there were more than pageSize clips, so there are at least
            // two groups and index 0 exists. Unlike a matched group, the fallback does not scroll.
            selectionList.get(0).isSelect = true;
            lin_hx.setVisibility(View.VISIBLE);
            clipsPage = 0;
            hxList.clear();
            hxList.addAll(selectionList.get(0).getVideoCullingVOList());
            hxAdapter.setNewData(hxList);
            break;
        }
    }


    /**
     * The play time is reported as 0.0 before the player is stopped and reset. Nothing happens to
     * the player when mv is not bound.
     */
    private void hideTryCardAndPause() {
        portrait_try_card_view.setVisibility(View.GONE);
        IjkVideoPlayControl mv = this.mv;
        if (mv != null) {
            mv.uploadPlayTime(0.0);
            this.mv.stopPlaybackAndReset();
        }
    }


    public static String setSeriesId(RevisionVideoDetailsActivity activity, String seriesId) {
        activity.seriesId = seriesId;
        return seriesId;
    }


    public static void callLoadData(RevisionVideoDetailsActivity activity) {
        activity.requestVideoDetails();
    }



    // 详情、评论及配置的网页标签页
    private void initTabs() {
        indicators.clear();
        List<LazyFragment> fragments = new ArrayList<>();
        detailFragment = new VodDetailFragment();
        indicators.add("详情");
        fragments.add(detailFragment);
        commentFragment = new VodCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentId", contentId);
        bundle.putString("titleName", videoDetails.dt.contentTitle);
        commentFragment.setArguments(bundle);
        indicators.add("评论");
        fragments.add(commentFragment);
        // Tab order is fixed: 详情 at 0, 评论 at 1, then one web page per contentTabVoList entry.
        // Indicators and fragments must be added in the same order so that titles match pages.
        // videoDetails.dt and its contentTabVoList must be non-null here.
        for (int i = 0; i < videoDetails.dt.contentTabVoList.size(); i++) {
            ContentTabBean bean = videoDetails.dt.contentTabVoList.get(i);
            LazyFragment fragment = new WebFragment();
            Bundle webBundle = new Bundle();
            webBundle.putString("url", bean.getJumpUrl());
            fragment.setArguments(webBundle);
            indicators.add(bean.getTitle());
            fragments.add(fragment);
        }
        adultLiveAdapter = new AdultLiveLazyPagerAdapter(getSupportFragmentManager(), fragments, indicators);
        // The limit equals the page count, so no tab fragment is destroyed when switching tabs,
        // including the web tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adultLiveAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Runs after setupWithViewPager, because the tabs exist only once the pager is attached.
        updateTabStyles();
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                if (tab != null) {
                    // A tab may have no custom view yet, so it is inflated on demand before the
                    // line and title are styled.
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(LayoutInflater.from(RevisionVideoDetailsActivity.this)
                                .inflate(R.layout.spot_tab_item, null));
                    }
                    ((ImageView) tab.getCustomView().findViewById(R.id.iv_line)).setVisibility(View.VISIBLE);
                    TextView title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                    title.setTextColor(Color.parseColor("#1D1D1D"));
                    title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // The pager follows the tab with a smooth scroll. The unselected callback only
                    // restyles the tab.
                    RevisionVideoDetailsActivity.this.viewPager.setCurrentItem(tab.getPosition(), true);
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                if (tab != null) {
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(LayoutInflater.from(RevisionVideoDetailsActivity.this)
                                .inflate(R.layout.spot_tab_item, null));
                    }
                    ((ImageView) tab.getCustomView().findViewById(R.id.iv_line)).setVisibility(View.INVISIBLE);
                    TextView title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                    title.setTextColor(Color.parseColor("#797979"));
                    title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {}
        });
    }


    // 订阅/取消订阅埋点
    private void trackSubscribe(boolean subscribe) {
        SubscribeBean bean = new SubscribeBean();
        bean.setPgc_id(ipId);
        Entity entity = ipTopBean;
        if (entity != null) {
            Object dt = entity.dt;
            if (dt != null) {
                // The name falls back to "0" when it is empty. When ipTopBean or its dt is null,
                // no name is set at all.
                bean.setPgc_name(!TextUtils.isEmpty(((IpTopBean) dt).getName()) ? ipTopBean.dt.getName() : "0");
            }
        }
        bean.setAction(subscribe ? "订阅" : "取消订阅");
        bean.setTitle("剧集详情页-" + ipId);
        bean.setUrl(IPDetailsActivity.class.getName());
        bean.setRefer_video_id("");
        bean.setRefer_video_name("");
        bean.setRefer_module("");
        bean.setRefer_program(CastManager.getInstance().getReferProgram());
        bean.setRank(0);
        EventTracker.trackSubscribe(bean);
    }


    public static String setSeasonTitle(RevisionVideoDetailsActivity activity, String title) {
        activity.seasonTitle = title;
        return title;
    }


    public static boolean isLoading(RevisionVideoDetailsActivity activity) {
        return activity.isLoading;
    }


    public static void callRequestPermissionGroups(RevisionVideoDetailsActivity activity, String[][] permissionGroups) {
        activity.requestStoragePermission(permissionGroups);
    }


    // 相关推荐，排除当前内容
    private void setRecommendList(VideoDetailsBean bean) {
        try {
            videoList.clear();
            if (bean.dt.homeAreaItem != null) {
                for (int i = 0; i < bean.dt.homeAreaItem.getData().size(); i++) {
                    // The item whose contentId matches the page's own is left out, so the current
                    // video is not recommended to itself. contentId must be non-null.
                    if (!contentId.equals(bean.dt.homeAreaItem.getData().get(i)
                            .getContentId())) {
                        videoList.add(bean.dt.homeAreaItem.getData().get(i));
                    }
                }
                transverseAdapter.setNewData(videoList);
            } else {
                // With no homeAreaItem, the adapter still gets the cleared list, so old
                // recommendations disappear.
                transverseAdapter.setNewData(videoList);
            }
            if (!ObjectUtils.isEmpty(videoList)) {
                lin_mk.setVisibility(View.VISIBLE);
            } else {
                lin_mk.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            lin_mk.setVisibility(View.GONE);
        }
    }


    public static VideoDetailsxjAdapter getXjAdapter(RevisionVideoDetailsActivity activity) {
        return activity.xjAdapter;
    }


    public static BottomDialog getBottomDialog(RevisionVideoDetailsActivity activity) {
        return activity.bottomDialog;
    }


    public static int getBottomDialogHeight(RevisionVideoDetailsActivity activity) {
        return activity.bottomDialogHeight;
    }


    // 多于一季时显示选季列表
    private void setSeasonList(VideoDetailsBean bean) {
        // The season row is shown only when there are at least two seasons.
        if (!ObjectUtils.isEmpty(bean.dt.season) && bean.dt.season.size() > 1) {
            rv_xj.setVisibility(View.VISIBLE);
            seasonList.clear();
            seasonList.addAll(bean.dt.season);
            for (int i = 0; i < seasonList.size(); i++) {
                // Only the season whose seriesId equals the current one is marked and gives
                // seasonTitle. If seriesId is empty or matches nothing, no season is marked and
                // seasonTitle keeps its previous value.
                if (!TextUtils.isEmpty(seriesId) && seriesId.equals(seasonList.get(i).seriesId)) {
                    seasonList.get(i).isSelect = true;
                    seasonTitle = seasonList.get(i).title;
                } else {
                    seasonList.get(i).isSelect = false;
                }
            }
            xjAdapter.setNewData(seasonList);
        } else {
            rv_xj.setVisibility(View.GONE);
        }
    }


    /**
     * action 1 opens the title-list dialog and action 2 opens the teleplay dialog. Any other value
     * only refreshes the stored titles. Failures and empty results leave the stored list
     * unchanged.
     */
    private void loadTitleList2(int action) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("seriesId", seriesId);
        ApiRequest.request(false, "https://api.video.example/cms/api/c/teleplay/titleList", map, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity entity = TeleplayBean.parse(result);
                if (entity != null) {
                    Object dt = entity.dt;
                    if (dt != null && !ObjectUtils.isEmpty(((TeleplayBean) dt).getTitleList())) {
                        RevisionVideoDetailsActivity.getTitleList(RevisionVideoDetailsActivity.this).clear();
                        RevisionVideoDetailsActivity.getTitleList(RevisionVideoDetailsActivity.this)
                                .addAll(((TeleplayBean) entity.dt).getTitleList());
                        if (action == 1) {
                            RevisionVideoDetailsActivity.showTeleplayDialog(RevisionVideoDetailsActivity.this);
                        } else if (action == 2) {
                            RevisionVideoDetailsActivity.showTeleplayDialog(RevisionVideoDetailsActivity.this);
                        }
                    }
                }
            }

            @Override
            public void onFail(String message) {}
        });
    }


    public static int getCurrentSeasonIndex(RevisionVideoDetailsActivity activity) {
        return activity.currentSeasonIndex;
    }


    public static BottomDialog setBottomDialog(RevisionVideoDetailsActivity activity, BottomDialog dialog) {
        activity.bottomDialog = dialog;
        return dialog;
    }




    private void requestStoragePermission(Context context) {
        // When XXPermissions.isGranted returns false, an explanation dialog comes first and the
        // system request only follows its confirm button. Only when XXPermissions.isGranted returns
        // true does the download dialog open directly.
        if (!XXPermissions.isGranted(context, storagePermissions)) {
            bottomDialog.showPermissionDialog(context, storagePermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    XXPermissions.with(RevisionVideoDetailsActivity.this)
                            .permission(RevisionVideoDetailsActivity.getStoragePermissions(RevisionVideoDetailsActivity.this)).request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean never) {
                            // 用户拒绝且不再询问时，引导前往设置
                            if (never) {
                                new OpenwriteDialog(RevisionVideoDetailsActivity.this)
                                        .showDialog("请前往设置\n打开手机存储权限");
                            }
                        }

                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                            // Partial grants do nothing. Only when every permission is granted is
                            // the player refreshed.
                            if (!allGranted) {
                                return;
                            }
                            RevisionVideoDetailsActivity.refreshPlayer(RevisionVideoDetailsActivity.this);
                        }
                    });
                }
            });
        } else {
            showDownloadDialog();
        }
    }


    /**
     * hasLoadedTitles is set before the request, so it stays true even if the request fails.
     */
    private void loadTeleplayTitles(boolean autoShow) {
        if (autoShow) {
            hasLoadedTitles = true;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", currentContentId);
        map.put("seriesId", seriesId);
        ApiRequest.request(false, "https://api.video.example/cms/api/c/teleplay/titleList", map, new ApiCallback() {
            @Override
            public void onFail(String message) {
                try {
                    RevisionVideoDetailsActivity.this.lin_xj.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                Entity entity = TeleplayBean.parse(result);
                if (entity != null) {
                    Object dt = entity.dt;
                    if (dt != null) {
                        if (!ObjectUtils.isEmpty(((TeleplayBean) dt).getTitleList())) {
                            RevisionVideoDetailsActivity.getVideoDetails(RevisionVideoDetailsActivity.this).dt.contentDetail = ((TeleplayTitleListBean) ((TeleplayBean) entity.dt)
                                    .getTitleList().get(0)).getIntro();
                            RevisionVideoDetailsActivity activity = RevisionVideoDetailsActivity.this;
                            RevisionVideoDetailsActivity.setContentDetail(activity,
                                    RevisionVideoDetailsActivity.getVideoDetails(activity).dt.contentDetail);
                            // A title list switches the page to the episode layout: rv_dsj is
                            // shown while rv_qt and rv_h are hidden.
                            RevisionVideoDetailsActivity.this.lin_xj.setVisibility(View.VISIBLE);
                            RevisionVideoDetailsActivity.this.rv_dsj.setVisibility(View.VISIBLE);
                            RevisionVideoDetailsActivity.this.rv_qt.setVisibility(View.GONE);
                            RevisionVideoDetailsActivity.this.rv_h.setVisibility(View.GONE);
                            RevisionVideoDetailsActivity.getTitleList(RevisionVideoDetailsActivity.this).clear();
                            RevisionVideoDetailsActivity.getTitleList(RevisionVideoDetailsActivity.this)
                                    .addAll(((TeleplayBean) entity.dt).getTitleList());
                            // autoShow opens the teleplay dialog. Otherwise only the inline list
                            // is refreshed.
                            if (autoShow) {
                                RevisionVideoDetailsActivity.showTeleplayDialog(RevisionVideoDetailsActivity.this);
                                return;
                            }
                            RevisionVideoDetailsActivity.showTeleplayList(RevisionVideoDetailsActivity.this);
                        }
                        // An empty title list leaves lin_xj as it was. Only a missing entity or
                        // body, or a failed request, hides it.
                        return;
                    }
                }
                RevisionVideoDetailsActivity.this.lin_xj.setVisibility(View.GONE);
            }
        });
    }


    public static void callLoadTeleplayTitles(RevisionVideoDetailsActivity activity, boolean autoShow) {
        activity.loadTeleplayTitles(autoShow);
    }


    public static ScreenprojectionDialogFragment getScreenProjectionDialog(RevisionVideoDetailsActivity activity) {
        return activity.screenProjectionDialog;
    }


    public static int getCurrentPosition(RevisionVideoDetailsActivity activity) {
        return activity.currentPosition;
    }


    public boolean shareEnabled = false;

    public String[] titleArray;


    public boolean isCollectedShown = false;

    public int playerMode;

    public int screenWidth;

    public int screenHeight;

    public int appBarOffset;

    public boolean isLocalVideo;

    public boolean isFirstResume = true;

    public int lastPosition = 0;

    public VideoqtAdapter otherVideoAdapter;


    /**
     * shareEnabled is kept in step with the share icon.
     */
    private void setShareEnabled(boolean enabled) {
        shareEnabled = enabled;    //判断是否能点分享
        if (enabled) {
            newiv_video_share.setImageResource(R.mipmap.icon_vod_share_unselect);
        } else {
            newiv_video_share.setImageResource(R.mipmap.icon_vod_share_unable);
        }
    }


    private void loadTitleList() {
        Map<String,Object> mapparam2 = new HashMap<>();
        mapparam2.put("contentId",currentContentId);
        mapparam2.put("seriesId",seriesId);
        ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/api/c/teleplay/titleList" , mapparam2, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                Entity<TeleplayBean> teleplayBeanEntity = TeleplayBean.parse(json);
                // The stored titles are replaced and selectTeleplay runs only when the response
                // parses with a dt and the ObjectUtils.isEmpty check on its title list is false.
                // Otherwise, and on failure, the previous list and selection stay as they were.
                if (teleplayBeanEntity != null && teleplayBeanEntity.dt != null && !ObjectUtils.isEmpty(teleplayBeanEntity.dt.getTitleList())) {
                    // Clears and refills the same list in place rather than swapping it, so
                    // anything already holding that list sees the new titles.
                    getTeleplayTitles(RevisionVideoDetailsActivity.this).clear();
                    getTeleplayTitles(RevisionVideoDetailsActivity.this).addAll(teleplayBeanEntity.dt.getTitleList());
                    selectTeleplay();
                }
            }


            @Override
            public void onFail(String error) {
            }
        });
    }


    /**
     * Starts NewVideoDetailsActivity, not this class, with isLocal set to true.
     * FLAG_ACTIVITY_NEW_TASK is needed for the context to be a non-activity one, such as the
     * application.
     */
    public static void startLocalVideo(Context context, String path,String fileName) {
        Intent it = new Intent(context, NewVideoDetailsActivity.class);
        it.putExtra("tid", path);
        it.putExtra("title", fileName);
        it.putExtra("isLocal", true);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }




    private void loadIpInfo() {
        Map<String, Object> param = new HashMap<>();
        param.put("ipId", ipId);
        ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/api/pgc/ipHomePage", param, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                // 如果 fragment 还在，更新 UI
                if (isVideoReady(RevisionVideoDetailsActivity.this)
                        && getDetailFragment(RevisionVideoDetailsActivity.this) != null) {
                    getDetailFragment(RevisionVideoDetailsActivity.this).bindIpInfo(json);
                }
                setIpTop(RevisionVideoDetailsActivity.this, IpTopBean.parse(json));
                // A response that fails to parse or has no dt hides the whole IP header and skips
                // every field below.
                if(getIpTop(RevisionVideoDetailsActivity.this)==null||getIpTop(RevisionVideoDetailsActivity.this).dt==null) {
                    lin_ip.setVisibility(View.GONE);
                    return;
                }
                lin_ip.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(getIpTop(RevisionVideoDetailsActivity.this).dt.getName())){
                    tv_ipname.setText(getIpTop(RevisionVideoDetailsActivity.this).dt.getName());
                    tv_ipname.setVisibility(View.VISIBLE);
                }else{
                    tv_ipname.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(getIpTop(RevisionVideoDetailsActivity.this).dt.getIntro())){
                    tv_iptitle.setText(getIpTop(RevisionVideoDetailsActivity.this).dt.getIntro());
                    tv_iptitle.setVisibility(View.VISIBLE);
                }else{
                    tv_iptitle.setVisibility(View.GONE);
                }
                // An empty avatar leaves the image view unchanged, so it can still show a previous
                // avatar.
                if(!TextUtils.isEmpty(getIpTop(RevisionVideoDetailsActivity.this).dt.getAvatar())){
                    ImageLoader.loadTransversalNoAnimate(RevisionVideoDetailsActivity.this, img_photo, getIpTop(RevisionVideoDetailsActivity.this).dt.getAvatar());
                }

                // Without ipInfo the stats, follow flag and subscribe button keep whatever state
                // they had before.
                if(getIpTop(RevisionVideoDetailsActivity.this).dt.getIpInfo()!=null){
                    if(!TextUtils.isEmpty(getIpTop(RevisionVideoDetailsActivity.this).dt.getIpInfo().getWorksCount())){
                        tv_works.setText("作品 "+ AppUtils.formatCountW(getIpTop(RevisionVideoDetailsActivity.this).dt.getIpInfo().getWorksCount()));
                        tv_works.setVisibility(View.VISIBLE);
                    }else{
                        tv_works.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(getIpTop(RevisionVideoDetailsActivity.this).dt.getIpInfo().getPraiseCount())){
                        tv_zan.setText("获赞 "+ AppUtils.formatCountW(getIpTop(RevisionVideoDetailsActivity.this).dt.getIpInfo().getPraiseCount()));
                        tv_zan.setVisibility(View.VISIBLE);
                    }else{
                        tv_zan.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(getIpTop(RevisionVideoDetailsActivity.this).dt.getIpInfo().getFansCount())){
                        tv_fans.setText("粉丝 "+AppUtils.formatCountW(getIpTop(RevisionVideoDetailsActivity.this).dt.getIpInfo().getFansCount()));
                        tv_fans.setVisibility(View.VISIBLE);
                    }else{
                        tv_fans.setVisibility(View.GONE);
                    }
                    // The follow flag is stored before the button is restyled. The followed style
                    // also depends on isFeatureDisabled, while the unfollowed style is the same in
                    // both cases.
                    setFollowed(RevisionVideoDetailsActivity.this,getIpTop(RevisionVideoDetailsActivity.this).dt.getIpInfo().isFollow());
                    if(getIpTop(RevisionVideoDetailsActivity.this).dt.getIpInfo().isFollow()){
                        lin_sub.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled()?R.drawable.shape_ipunsubscribebg:R.drawable.shape_unsubscribebg);
                        iv_sub.setVisibility(View.GONE);
                        tv_sub.setText("已订阅");
                        tv_sub.setTextColor(BesApplication.getInstance().isFeatureDisabled()?Color.parseColor("#FF8C8C8C"):Color.parseColor("#FFFFFFFF"));
                    }else{
                        lin_sub.setBackgroundResource(R.drawable.shape_ipsubscribebg);
                        iv_sub.setVisibility(View.VISIBLE);
                        tv_sub.setText("订阅");
                        tv_sub.setTextColor(Color.parseColor("#FFFFFFFF"));
                    }
                }
            }



            @Override
            public void onFail(String error) {
                // Hiding the header on failure is wrapped so that an exception here is printed
                // instead of escaping the callback.
                try {
                    lin_ip.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }



    /**
     * Returns true when the user is not logged in. The caller should then stop, because the login
     * prompt has been shown and playback paused. isLoginFlow marks that a login was started from
     * here.
     */
    private boolean checkLoginOrShow(LoginDialogFragment.LoginResultListener listener) {
        if (!BesApplication.getInstance().isUserLogin()) {
            isLoginFlow = true;
            AppUtils.checkLoginOrShow(getSupportFragmentManager(), listener);
            if (mv != null) mv.pausePlayback();
            return true;
        }
        return false;
    }

    private void showDownloadDialog() {
        if(videoDetails==null||videoDetails.dt==null){
            return;
        }
        if (mv != null) mv.reportVideoWith("下载");
        String s= com.blankj.utilcode.util.SDCardUtils.getSDCardPathByEnvironment();
        // When SDCardUtils.getSDCardPathByEnvironment() returns an empty string, downloads fall back to the app's own files
        // directory under the same subpath.
        String path = TextUtils.isEmpty(s)?getFilesDir().getPath()+"/videoapp/m3u8Downloader":s+"/videoapp/m3u8Downloader";
        // The download path is set before the dialog exists, so every download started from the
        // dialog uses it.
        DownloadManager.getInstance(CastManager.getInstance().getContext()).setDownloadPath(path);
        downloadDialog = new DownloadVideoBottomDialogFragment();
        downloadDialog.setOnSelectListener(new DownloadVideoBottomDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the download dialog clears the pending cast flag.
                setCastPending(RevisionVideoDetailsActivity.this, false);
            }
        });
        CurrentMediasBean currentMediasBean=null;
        if(mv!=null){
            currentMediasBean=mv.currentMedia;
        }
        // The VIP flag from the media the player currently holds overrides the one in
        // videoDetails, so the dialog sees the player's value.
        if(currentMediasBean!=null){
            videoDetails.is_vip_video=currentMediasBean.isIs_vip_video();
        }
        downloadDialog.setData(videoDetails,NewVideoDetailsActivity.class.getName());
        downloadDialog.show(getSupportFragmentManager(), "downloadvideo");

        // The flag is set after show() is called, and nothing in this method clears it.
        isDialogShowing = true;
    }


    /**
     * The try card counts as shown only when it is VISIBLE, so INVISIBLE and GONE both return
     * false.
     */
    private boolean isTryCardVisible() {
        return portrait_try_card_view.getVisibility() == View.VISIBLE;
    }


    /**
     * Updates the local fans count first, then posts a follow or unfollow event carrying ipId,
     * then reports the subscribe action. The count is only touched when ipInfo is present, but the
     * event and report are always sent.
     */
    private void updateFollowState(boolean isFollow) {
        if(ipTopBean.dt.getIpInfo() != null){
            if(isFollow){
                // Integer.parseInt throws NumberFormatException unless the stored fans count is a
                // plain decimal string. The count is adjusted locally by one with no refetch, so
                // following at "99" stores "100" and unfollowing then stores "99" again.
                ipTopBean.dt.getIpInfo().setFansCount(String.valueOf(Integer.parseInt(ipTopBean.dt.getIpInfo().getFansCount()) + 1));
            }else{
                ipTopBean.dt.getIpInfo().setFansCount(String.valueOf(Integer.parseInt(ipTopBean.dt.getIpInfo().getFansCount()) - 1));
            }
            tv_fans.setText("粉丝 "+ AppUtils.formatCountW(ipTopBean.dt.getIpInfo().getFansCount()));
        }
        if (isFollow) {
            //关注成功
            WebdialogBean webdialogBean = new WebdialogBean();
            webdialogBean.setStatus("addfollowsuccess");
            webdialogBean.setIpId(ipId);
            MainThreadHelper.getInstance().post(webdialogBean);
        } else {
            //取消关注成功
            WebdialogBean webdialogBean = new WebdialogBean();
            webdialogBean.setStatus("delfollowsuccess");
            webdialogBean.setIpId(ipId);
            MainThreadHelper.getInstance().post(webdialogBean);
        }
        trackSubscribe(isFollow);
    }

    private void jumpToRechargeAd(Context context, SceneBean item) {
        try {
            // Returns early without jumping when showBottomDialogIfEnabled reports that it handled
            // the tap.
            if (AppUtils.showBottomDialogIfEnabled(this)) return;

            CommonuniversalJump commonuniversalJump = new CommonuniversalJump();

            commonuniversalJump.setTitleId(item.getTitleId()); //标题ID
            commonuniversalJump.setContentId(item.getContentId()); //内容ID
            commonuniversalJump.setJumpUrl(item.getJumpUrl()); //跳转的链接
            commonuniversalJump.setJumpId(item.getJumpId()); //跳转的Id
            commonuniversalJump.setJumpType(item.getJumpType()); //跳转的类型
            commonuniversalJump.setIpId(item.getIpId()); //ipId
            commonuniversalJump.setContentTopicId(item.getContentTopicId());
            commonuniversalJump.setAppletId(item.getAppletId());
            commonuniversalJump.setAppletPath(item.getAppletPath());

            commonuniversalJump.setForceLogin(item.getForceLogin());
            // The integer adolescent limit becomes a boolean where only 1 counts as true.
            commonuniversalJump.setAdolescentLimit(item.getAdolescentLimit() == 1);
            commonuniversalJump.setIpVo(item.getIpVo()); //ipVo

            commonuniversalJump.setContentMode(item.getContentMode());
            commonuniversalJump.setStyleString(item.getStyleString());
            commonuniversalJump.setTitle(item.getTitle());
            commonuniversalJump.setResource_type("充值广告");

            commonuniversalJump.setUploadads(true);
            commonuniversalJump.setId(item.getId());
            commonuniversalJump.setAd_module_name("充值广告");
            commonuniversalJump.setAd_type("充值广告");
            commonuniversalJump.setUrl(WebWActivity.class.getName());

            commonuniversalJump.setPagetitle("充值中心");
            commonuniversalJump.setJumpIdString(item.getJumpIdString());
            commonuniversalJump.Jump(context, getSupportFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * The player is told the collect state first, then the portrait and landscape views are
     * restyled. Each of the two modes uses its own colors and icons.
     */
    private void updateCollectView() {
        if(mv!=null){
            mv.setJoinCollect(isCollectedShown);
        }
        tv_like.setText(isCollectedShown ? "已收藏" : "收藏");
        portrait_tv_like.setText(isCollectedShown ? "已加入收藏" : "加入收藏");

        if (isCollectedShown) {
            if (AppConfig.isModeOne()) {
                portrait_tv_like.setTextColor(ContextCompat.getColor(this, R.color.red));
                portrait_iv_like.setImageResource(R.mipmap.icon_full_bottom_collect_select);
                iv_like.setImageResource(R.mipmap.icon_vod_collect_select);
                iv_video_collect.setImageResource(R.mipmap.icon_full_bottom_collect_select);
            } else {
                portrait_tv_like.setTextColor(ContextCompat.getColor(this,R.color.mode_children));
                portrait_iv_like.setImageResource(R.drawable.childcollectiongive_show);
                tv_like.setTextColor(ContextCompat.getColor(this, R.color.mode_children));
                iv_like.setImageResource(R.drawable.childcollectiongive_show);
            }
        } else {
            if (AppConfig.isModeOne()) {
                portrait_tv_like.setTextColor(ContextCompat.getColor(this, R.color.white));
                portrait_iv_like.setImageResource(R.mipmap.icon_full_bottom_collect);
                tv_like.setTextColor(ContextCompat.getColor(this, R.color.bestv_797979_E2E3E5));
                iv_like.setImageResource(R.mipmap.icon_vod_collect_unselect);
                iv_video_collect.setImageResource(R.mipmap.icon_full_bottom_collect);
            } else {
                portrait_tv_like.setTextColor(Color.parseColor("#FFAFAFAF"));
                portrait_iv_like.setImageResource(R.mipmap.childcollection);
                tv_like.setTextColor(Color.parseColor("#FFAFAFAF"));
                iv_like.setImageResource(R.mipmap.childcollection);
            }
        }
    }


    /**
     * These static helpers let code outside the class read and set fields and run private steps of
     * a given activity instance. They do no checks of their own.
     */
    public static VideoDetailsBean getVideoDetails(RevisionVideoDetailsActivity activity) {
        return activity.videoDetails;
    }


    public static void applyIntroduction(RevisionVideoDetailsActivity activity, String text) {
        activity.setIntroduction(text);
    }


    public static int getScrollPosition(RevisionVideoDetailsActivity activity) {
        return activity.scrollPosition;
    }


    /**
     * Returns the bean it was given, so a caller can assign and use it in one expression.
     */
    public static VideoDetailsBean setVideoDetails(RevisionVideoDetailsActivity activity, VideoDetailsBean bean) {
        activity.videoDetails = bean;
        return bean;
    }


    public static void runSyncSelection(RevisionVideoDetailsActivity activity) {
        activity.syncSelection();
    }


    public static VideoDetailsdsjAdapter getTeleplayAdapter(RevisionVideoDetailsActivity activity) {
        return activity.teleplayAdapter;
    }


    public static DownloadVideoBottomDialogFragment getDownloadDialog(RevisionVideoDetailsActivity activity) {
        return activity.downloadDialog;
    }


    public static void runSelectAndPlay(RevisionVideoDetailsActivity activity) {
        activity.selectAndPlay();
    }


    public static void runHideTryCardAndPause(RevisionVideoDetailsActivity activity) {
        activity.hideTryCardAndPause();
    }


    public static int getCurrentPage(RevisionVideoDetailsActivity activity) {
        return activity.currentPage;
    }


    public static VideoqtAdapter getOtherVideoAdapter(RevisionVideoDetailsActivity activity) {
        return activity.otherVideoAdapter;
    }


    public static void runLoadFirstTitle(RevisionVideoDetailsActivity activity) {
        activity.loadFirstTitle();
    }


    /**
     * Returns the page that was set, which lets a caller assign and use it in one expression.
     */
    public static int setCurrentPage(RevisionVideoDetailsActivity activity, int page) {
        activity.currentPage = page;
        return page;
    }


    public static SmoothScrollLayoutManager getLayoutManager(RevisionVideoDetailsActivity activity) {
        return activity.layoutManager;
    }


    public static void runDismissBottomDialog(RevisionVideoDetailsActivity activity) {
        activity.dismissBottomDialog();
    }


    // Returns the page before it is incremented
    public static int incrementCurrentPage(RevisionVideoDetailsActivity activity) {
        // Post-increment, so a currentPage of 2 returns 2 and leaves the field at 3.
        return activity.currentPage++;
    }


    public static void runScrollToTitlePosition(RevisionVideoDetailsActivity activity, RecyclerView view, LinearLayoutManager manager, int position) {
        activity.scrollToTitlePosition(view, manager, position);
    }


    public static void runInitPlaybackListener(RevisionVideoDetailsActivity activity) {
        activity.initPlaybackListener();
    }

	public boolean statusFlag;

	public int remainingCount;

	public int extraIndex;

	public AdvertiseNavigator adAdapter;

	public int secondaryCount;

	public boolean adEnabled;

	public int currentTabIndex;

	public String sourceName;

	public int sourceType;

	public int playerState = 0;

	/**
	 * Items per hx group; showHxGroup still fills groups up to a literal 4.
	 */
	public int groupSize = 4;

	public int hxTotalCount = 0;

	public boolean showEnabled = true;

	public Handler handler;

	public List<VideoSelectionsVO> selectionsList;


	// Shows the given group; a group with fewer than 4 items is filled up from the next group (or the first one).
	private void showHxGroup(int groupIndex) {
		// Example: hxTotalCount 10 and groupSize 4 give 3 groups (0 to 2). Group 2 holds 2 items,
		// so nextIndex 3 wraps to 0 and the first 2 items of group 0 are appended. With a single
		// group the fill comes from that same group, so its items can appear twice.
		int nextIndex = groupIndex + 1;
		List list = new ArrayList<>();
		list.addAll(selectionList.get(groupIndex).getVideoCullingVOList());
		if (list.size() != 4) {
			int fillIndex = nextIndex >= (int) Math.ceil((double) hxTotalCount / groupSize) ? 0 : nextIndex;
			List fillList = new ArrayList<>();
			fillList.addAll(selectionList.get(fillIndex).getVideoCullingVOList());
			for (int i = 0; i < fillList.size(); i++) {
				list.add(fillList.get(i));
				if (list.size() == 4) {
					break;
				}
			}
			hxList.clear();
			hxList.addAll(list);
		} else {
			hxList.clear();
			hxList.addAll(list);
		}
		// Only the item whose mediaId matches titleId ends up selected; titleId must be non-null
		// here or equals throws.
		for (int i = 0; i < hxList.size(); i++) {
			if (titleId.equals(hxList.get(i).mediaId)) {
				hxList.get(i).isselect = true;
			} else {
				hxList.get(i).isselect = false;
			}
		}
		hxAdapter.updateList(hxList);
	}


	public static int getPageSize(RevisionVideoDetailsActivity activity) {
		return activity.episodePageSize;
	}


	public static void doApplyShare(RevisionVideoDetailsActivity activity, ShareData data) {
		activity.showShareDialog(data);
	}


	private void reportAds(boolean isClick) {
		try {
			if (adAdapter.items.size() > 0) {
				for (int i = 0; i < adAdapter.items.size(); i++) {
					// Items of type "0" are tracked as a button click rather than as ad click or
					// exposure events.
					if (!adAdapter.items.get(i).type.equals("0")) {
						String posid = adAdapter.items.get(i).id;
						String seriesid;
						String videoname;
						String seriesname;
						// Without loaded details, the series and video fields are sent as empty
						// strings.
						if (videoDetails != null && videoDetails.dt != null) {
							seriesname = videoDetails.dt.contentTitle;
							seriesid = videoDetails.dt.contentId;
							videoname = videoDetails.dt.contentTitle;
						} else {
							seriesname = "";
							seriesid = "";
							videoname = "";
						}
						String modelname = adAdapter.items.get(i).getTypeDesc() + "-" + adAdapter.items.get(i).getSceneDesc();
						String mediaId = titleId;
						String mediaName = titleName;
						String urlWeb;
						if (!TextUtils.isEmpty(adAdapter.items.get(i).H5Url)) {
							urlWeb = adAdapter.items.get(i).H5Url;
						} else {
							urlWeb = "";
						}
						String posAlias;
						// videoType maps to position alias 1 to "1001", 2 to "1003", 3 to "1002",
						// and anything else to "1004"; 2 and 3 are not in numeric order.
						switch (videoType) {
							case 1:
								posAlias = "1001";
								break;
							case 2:
								posAlias = "1003";
								break;
							case 3:
								posAlias = "1002";
								break;
							default:
								posAlias = "1004";
								break;
						}
						if (isClick) {
							EventTracker.trackAdClick(this, "0", "0", posid, "小屏广告", seriesname,
									"剧集详情页广告", modelname, seriesid, videoname, mediaId, mediaName,
									"H5", posAlias, "com.lanvezo.app.ui.NewVideoDetailsActivity", urlWeb, mv.isVipVideo);
						} else {
							EventTracker.trackAdExposure(this, "0", "0", posid, "小屏广告", seriesname,
									"剧集详情页广告", modelname, seriesid, videoname, mediaId, mediaName,
									"H5", posAlias, "com.lanvezo.app.ui.NewVideoDetailsActivity", urlWeb, mv.isVipVideo);
						}
					} else {
						EventTracker.trackBtnClick(this, "剧集详情页", "马上出发",
								"com.lanvezo.app.ui.NewVideoDetailsActivity", "地图导航按钮");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static void launch(Context context, String id) {
		// Repeated taps inside the click interval are ignored, so no duplicate activity is
		// started.
		if (!AppUtils.passesClickInterval())
			return;
		Intent intent = new Intent(context, RevisionVideoDetailsActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
	}


	private void selectAndPlay() {
		try {
			// With titles the list depends on the open tab and playerState: tab 1 uses hxList,
			// playerState 1 the teleplay list, anything else dramaList. With no titles cullingList
			// is used.
			if (videoDetails.dt.titleNumber > 0) {
				if (currentTabIndex == 1) {
					if (!ObjectUtils.isEmpty(hxList)) {
						for (VideoCullingVO videoRecommandVO : hxList) {
							videoRecommandVO.isselect = false;
						}
						int index = 0;
						for (int i = 0; i < hxList.size(); i++) {
							if (titleId.equals(hxList.get(i).mediaId)) {
								hxList.get(i).isselect = true;
								index = i;
								titleId = hxList.get(i).mediaId;
								titleName = hxList.get(i).mediaName;
								break;
							} else if (i == hxList.size() - 1) {
								index = 0;
								hxList.get(0).isselect = true;
								titleId = hxList.get(0).mediaId;
								titleName = hxList.get(0).mediaName;
								break;
							}
						}
						hxAdapter.updateList(hxList);
						// On the first load only the list selection is updated; playback is not
						// started from here.
						if (mv != null && !isFirstLoad) {
							hideTryCardAndPause();
							mv.setProgramPageAndPos(currentIndex, index);
							mv.playEpisode(titleId, currentContentId, "VIDEO_CLIPS", "", 3);
							// Portrait mode is chosen only when the height is strictly greater
							// than the width, so square videos stay landscape.
							setPortraitMode(hxList.get(index).resolutionHeight <= hxList.get(index).resolutionWidth ? false : true);
						}
					}
				} else if (playerState == 1) {
					if (!ObjectUtils.isEmpty(teleplayTitles)) {
						for (TeleplayTitleListBean teleplayTitle : teleplayTitles) {
							teleplayTitle.setIs_select(false);
						}
						int index = 0;
						for (int i = 0; i < teleplayTitles.size(); i++) {
							if (titleId.equals(teleplayTitles.get(i).getTitleId())) {
								teleplayTitles.get(i).setIs_select(true);
								index = i;
								titleId = teleplayTitles.get(i).getTitleId();
								titleName = teleplayTitles.get(i).getMediaName();
								selectedIndex = index;
								break;
							} else if (i == teleplayTitles.size() - 1 && seriesId.equals(videoDetails.dt.seriesId)) {
								index = 0;
								teleplayTitles.get(0).setIs_select(true);
								titleId = teleplayTitles.get(0).getTitleId();
								titleName = teleplayTitles.get(0).getMediaName();
								selectedIndex = index;
								break;
							}
						}
						dsjAdapter.updateList(teleplayTitles);
						// Playback and the introduction update are tied to the same series check
						// as the fallback above. Scrolling and the orientation still use index,
						// which is 0 when nothing matched.
						if (seriesId.equals(videoDetails.dt.seriesId)) {
							if (!isFirstLoad) {
								hideTryCardAndPause();
								// 25 matches episodePageSize, so the page is index / 25. Example: index
								// 53 is on page 2.
								mv.setProgramPageAndPos(index / 25, index);
								mv.playEpisode(titleId, currentContentId, "CONTENT", "", 1);
							}
							setIntroduction(teleplayTitles.get(index).getIntro());
						}
						setPortraitMode(teleplayTitles.get(index).getResolutionHeight() <= teleplayTitles.get(index).getResolutionWidth() ? false : true);
						scrollToTitlePosition(rv_dsj, layoutManager, index);
					}
				} else {
					if (!ObjectUtils.isEmpty(dramaList)) {
						for (VideoDramaVO videoDramaVO : dramaList) {
							videoDramaVO.isselect = false;
						}
						int index = 0;
						for (int i = 0; i < dramaList.size(); i++) {
							if (titleId.equals(dramaList.get(i).titleId)) {
								dramaList.get(i).isselect = true;
								index = i;
								titleId = dramaList.get(i).titleId;
								titleName = dramaList.get(i).mediaName;
								selectedIndex = index;
								break;
							} else if (i == dramaList.size() - 1 && seriesId.equals(videoDetails.dt.seriesId)) {
								index = 0;
								dramaList.get(0).isselect = true;
								titleId = dramaList.get(0).titleId;
								titleName = dramaList.get(0).mediaName;
								selectedIndex = index;
								break;
							}
						}
						qtAdapter.updateList(dramaList);
						if (seriesId.equals(videoDetails.dt.seriesId) && mv != null) {
							if (!isFirstLoad) {
								hideTryCardAndPause();
								mv.setProgramPageAndPos(pageIndex, index);
								mv.playEpisode(titleId, currentContentId, "CONTENT", "", 2);
							}
							setIntroduction(dramaList.get(index).intro);
						}
						setPortraitMode(dramaList.get(index).resolutionHeight <= dramaList.get(index).resolutionWidth ? false : true);
						scrollToTitlePosition(rv_qt, qtLayoutManager, index);
					}
				}
			} else {
				if (!ObjectUtils.isEmpty(cullingList)) {
					for (VideoCullingVO videoCullingVO : cullingList) {
						videoCullingVO.isselect = false;
					}
					int index = 0;
					for (int i = 0; i < cullingList.size(); i++) {
						if (titleId.equals(cullingList.get(i).mediaId)) {
							cullingList.get(i).isselect = true;
							index = i;
							titleId = cullingList.get(i).mediaId;
							titleName = cullingList.get(i).mediaName;
							selectedIndex = index;
							break;
						} else if (i == cullingList.size() - 1) {
							index = 0;
							cullingList.get(0).isselect = true;
							titleId = cullingList.get(0).mediaId;
							titleName = cullingList.get(0).mediaName;
							selectedIndex = 0;
							break;
						}
					}
					clipsAdapter.updateList(cullingList);
					if (!isFirstLoad) {
						if (mv != null) {
							hideTryCardAndPause();
							mv.setProgramPageAndPos(currentIndex, index);
							mv.playEpisode(titleId, currentContentId, "VIDEO_CLIPS", "", 3);
						}
						setPortraitMode(cullingList.get(index).resolutionHeight <= cullingList.get(index).resolutionWidth ? false : true);
					}
					scrollToTitlePosition(rv_h, clipsLayoutManager, index);
					setIntroduction(videoDetails.dt.contentDetail);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static int getRemainingCount(RevisionVideoDetailsActivity activity) {
		return activity.remainingCount;
	}


	/**
	 * Returns the value assigned, so the call can also be used as an expression.
	 */
	public static int setHxTotalCount(RevisionVideoDetailsActivity activity, int count) {
		activity.hxTotalCount = count;
		return count;
	}


	private void subscribeIp() {
		Map<String, Object> map = new HashMap<>();
		map.put("ipId", ipId);
		ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/addIpUserRel", map, new ApiCallback() {
			@Override
			public void onSuccess(String str) {
				if (RevisionVideoDetailsActivity.isVideoReady(RevisionVideoDetailsActivity.this)
						&& RevisionVideoDetailsActivity.getDetailFragment(RevisionVideoDetailsActivity.this) != null) {
					RevisionVideoDetailsActivity.getDetailFragment(RevisionVideoDetailsActivity.this).onSubscribed();
				}
				// Background and text colour both depend on isFeatureDisabled, so the two must
				// change together.
				RevisionVideoDetailsActivity.this.lin_sub.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled()
						? R.drawable.shape_ipunsubscribebg : R.drawable.shape_unsubscribebg);
				RevisionVideoDetailsActivity.this.iv_sub.setVisibility(View.GONE);
				RevisionVideoDetailsActivity.this.tv_sub.setText("已订阅");
				RevisionVideoDetailsActivity.this.tv_sub.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled()
						? "#FF8C8C8C" : "#FFFFFFFF"));
				RevisionVideoDetailsActivity.setSubscribed(RevisionVideoDetailsActivity.this, true);
				ToastUtil.showToast("订阅成功");
				RevisionVideoDetailsActivity activity = RevisionVideoDetailsActivity.this;
				RevisionVideoDetailsActivity.updateSubscribeState(activity, RevisionVideoDetailsActivity.isAdEnabled(activity));
			}

			// A failed subscription leaves the button and subscription state unchanged.
			@Override
			public void onFail(String localizedMessage) {
			}
		});
	}


	public static int setRemainingCount(RevisionVideoDetailsActivity activity, int count) {
		activity.remainingCount = count;
		return count;
	}


	public static VideoDetailshxAdapter getHxAdapter(RevisionVideoDetailsActivity activity) {
		return activity.hxAdapter;
	}


	private void requestCameraPermission(String[]... requested) {
		// The dialog always names the camera permission, while the actual request asks for the
		// permissions passed in.
		bottomDialog.showPermissionDialog(this, new String[]{"android.permission.CAMERA"}, new BottomDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				XXPermissions.with(RevisionVideoDetailsActivity.this).permission(requested).request(new OnPermissionCallback() {
					@Override
					public void onDenied(@NonNull List<String> list, boolean never) {
						// never is true when the user has permanently denied the request, so only
						// the system settings can grant it.
						if (never) {
							ToastUtil.showToast("请手动去打开相册权限");
						}
					}

					@Override
					public void onGranted(@NonNull List<String> list, boolean all) {
						// The scan screen opens only when every requested permission was granted;
						// request code 188 identifies its result.
						if (!all) {
							return;
						}
						RevisionVideoDetailsActivity.this.startActivityForResult(new Intent(RevisionVideoDetailsActivity.this,
								ScanLoginActivity.class), 188);
					}
				});
			}
		});
	}


	public static int decrementRemainingCount(RevisionVideoDetailsActivity activity) {
		// Post-decrement: returns the count before it is reduced by one.
		return activity.remainingCount--;
	}


	public static int setSecondaryCount(RevisionVideoDetailsActivity activity, int count) {
		activity.secondaryCount = count;
		return count;
	}


	// Clears the selection of every list except the one of the given type.
	private void clearSelections(int keepType) {
		// keepType 1 keeps the teleplay list, 2 dramaList, 3 cullingList and 4 hxList; any other
		// value clears nothing.
		switch (keepType) {
			case 1:
				if (!ObjectUtils.isEmpty(dramaList)) {
					for (VideoDramaVO videoDramaVO : dramaList) {
						videoDramaVO.isselect = false;
					}
					qtAdapter.updateList(dramaList);
				}
				if (!ObjectUtils.isEmpty(cullingList)) {
					for (VideoCullingVO videoCullingVO : cullingList) {
						videoCullingVO.isselect = false;
					}
					clipsAdapter.updateList(cullingList);
				}
				if (!ObjectUtils.isEmpty(hxList)) {
					for (VideoCullingVO videoCullingVO : hxList) {
						videoCullingVO.isselect = false;
					}
					hxAdapter.updateList(hxList);
				}
				break;
			case 2:
				if (!ObjectUtils.isEmpty(teleplayTitles)) {
					for (TeleplayTitleListBean teleplayTitle : teleplayTitles) {
						teleplayTitle.setIs_select(false);
					}
					dsjAdapter.updateList(teleplayTitles);
				}
				if (!ObjectUtils.isEmpty(cullingList)) {
					for (VideoCullingVO videoCullingVO : cullingList) {
						videoCullingVO.isselect = false;
					}
					clipsAdapter.updateList(cullingList);
				}
				if (!ObjectUtils.isEmpty(hxList)) {
					for (VideoCullingVO videoCullingVO : hxList) {
						videoCullingVO.isselect = false;
					}
					hxAdapter.updateList(hxList);
				}
				break;
			case 3:
				if (!ObjectUtils.isEmpty(teleplayTitles)) {
					for (TeleplayTitleListBean teleplayTitle : teleplayTitles) {
						teleplayTitle.setIs_select(false);
					}
					dsjAdapter.updateList(teleplayTitles);
				}
				if (!ObjectUtils.isEmpty(dramaList)) {
					for (VideoDramaVO videoDramaVO : dramaList) {
						videoDramaVO.isselect = false;
					}
					qtAdapter.updateList(dramaList);
				}
				if (!ObjectUtils.isEmpty(hxList)) {
					for (VideoCullingVO videoCullingVO : hxList) {
						videoCullingVO.isselect = false;
					}
					hxAdapter.updateList(hxList);
				}
				break;
			case 4:
				if (!ObjectUtils.isEmpty(teleplayTitles)) {
					for (TeleplayTitleListBean teleplayTitle : teleplayTitles) {
						teleplayTitle.setIs_select(false);
					}
					dsjAdapter.updateList(teleplayTitles);
				}
				if (!ObjectUtils.isEmpty(dramaList)) {
					for (VideoDramaVO videoDramaVO : dramaList) {
						videoDramaVO.isselect = false;
					}
					qtAdapter.updateList(dramaList);
				}
				if (!ObjectUtils.isEmpty(cullingList)) {
					for (VideoCullingVO videoCullingVO : cullingList) {
						videoCullingVO.isselect = false;
					}
					clipsAdapter.updateList(cullingList);
				}
				break;
		}
	}


	private void syncSelection() {
		if (playerState == 1) {
			if (!ObjectUtils.isEmpty(teleplayTitles)) {
				for (TeleplayTitleListBean teleplayTitle : teleplayTitles) {
					teleplayTitle.setIs_select(false);
				}
				for (int i = 0; i < teleplayTitles.size(); i++) {
					if (titleId.equals(teleplayTitles.get(i).getTitleId())) {
						teleplayTitles.get(i).setIs_select(true);
						titleId = teleplayTitles.get(i).getTitleId();
						titleName = teleplayTitles.get(i).getMediaName();
						dsjAdapter.updateList(teleplayTitles);
						// The other lists are cleared only when a match is found; with no match
						// every list keeps its previous state.
						clearSelections(1);
						scrollToTitlePosition(rv_dsj, layoutManager, i);
						break;
					}
					// No item matches titleId: nothing is selected and the list scrolls back to
					// the first position.
					if (i == teleplayTitles.size() - 1) {
						dsjAdapter.updateList(teleplayTitles);
						scrollToTitlePosition(rv_dsj, layoutManager, 0);
						break;
					}
				}
			}
		} else {
			if (!ObjectUtils.isEmpty(dramaList)) {
				for (VideoDramaVO videoDramaVO : dramaList) {
					videoDramaVO.isselect = false;
				}
				for (int i = 0; i < dramaList.size(); i++) {
					if (titleId.equals(dramaList.get(i).titleId)) {
						dramaList.get(i).isselect = true;
						titleId = dramaList.get(i).titleId;
						titleName = dramaList.get(i).mediaName;
						qtAdapter.updateList(dramaList);
						clearSelections(2);
						scrollToTitlePosition(rv_qt, qtLayoutManager, i);
						break;
					}
					if (i == dramaList.size() - 1) {
						qtAdapter.updateList(dramaList);
						scrollToTitlePosition(rv_qt, qtLayoutManager, 0);
						break;
					}
				}
			}
		}
	}


	public static void loadTitleListOf(RevisionVideoDetailsActivity activity, boolean clear) {
		activity.loadTitleList(clear);
	}


	public static VideoHAdapter getClipsAdapter(RevisionVideoDetailsActivity activity) {
		return activity.clipsAdapter;
	}


	private void resetSections() {
		// All section data is cleared before the views are hidden. The adapters
		// are not notified here, so they still hold the old items until their next updateList.
		videoList.clear();
		teleplayTitles.clear();
		dramaList.clear();
		cullingList.clear();
		seasonList.clear();
		hxList.clear();
		recommendList.clear();
		lin_xj.setVisibility(View.GONE);
		lin_hx.setVisibility(View.GONE);
		lin_mk.setVisibility(View.GONE);
		lin_ip.setVisibility(View.GONE);
		lin_tj.setVisibility(View.GONE);
		rv_xj.setVisibility(View.GONE);
		rv_dsj.setVisibility(View.GONE);
		rv_qt.setVisibility(View.GONE);
		rv_h.setVisibility(View.GONE);
	}


    public VideoClipsBottomDialogFragment clipsBottomDialog;

    public String[] selectedNames;

     // 待自动播放状态控制
    public boolean stateFlag;

    public String[] payOptions;

    public boolean appbarCollapsible = false;

    // 推荐列表页码
    private int recommendPage = 0;

    public void loadRecommendations2() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", recommendPage);
        params.put("limit", fontSizeLevel);
        params.put("contentId", currentContentId);
        ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/api/c/contentRecommendV2", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {

                Entity recommendInfo = VideoRecommandVOTWO.parse(result);
                // On a null or empty result, the recommendations already shown are kept.
                if (recommendInfo != null && !CollectionUtils.isEmpty((Collection) recommendInfo.dt)) {
                    getRecommendList(RevisionVideoDetailsActivity.this).clear();
                    getRecommendList(RevisionVideoDetailsActivity.this).addAll((Collection) recommendInfo.dt);
                    getMoreAdapter(RevisionVideoDetailsActivity.this).updateList(getRecommendList(RevisionVideoDetailsActivity.this));
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }


    @Override
    public void onEnabledChanged(boolean enabled) {
        if (enabled) {
            tv_vod_praise.setText("点赞");
        } else {
            tv_vod_praise.setText("已点赞");
        }

        // The fragment is updated only after the first load has completed and the fragment exists.
        if (isFirstLoad && detailFragment != null) {
            detailFragment.updatePraiseState(enabled);
        }
        // Icons change only when enabled is true. When it is false, only the text changes and the
        // icons keep their previous state.
        if (enabled) {
            if (AppConfig.isModeOne()) {
                newiv_video_zan.setImageResource(R.mipmap.icon_vod_praise_unselect);
                portrait_newiv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan);
            } else {
                newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
                portrait_newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
            }
        }
    }


    public void shareVideo(ShareCallback shareCallback) {
        // On the offline path and the throttled path, shareCallback is never called, neither
        // onSuccess nor onFailure.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }

        // When the click interval check fails, this returns silently with no toast, unlike the
        // network check above.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(currentContentId)) {
            params.put("contentId", currentContentId);
        }

        if (!TextUtils.isEmpty(titleId)) {
            params.put("titleId", titleId);
        }

        // 分享类型：竖屏为 2，短视频片段为 3，其余为 1
        if (playerState == 2) {
            params.put("contentShareType", 2);
        } else {
            if (mv != null) {
                if ("VIDEO_CLIPS".equalsIgnoreCase(mv.getInitVideoType())) {
                    params.put("contentShareType", 3);
                } else {
                    params.put("contentShareType", 1);
                }
            } else {
                params.put("contentShareType", 1);
            }
        }

        ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/api/c/getTitleShareInfo", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity shareEntity = ShareData.parse(result);
                if (shareCallback != null) {
                    // The content share type sent in the request is copied onto the result, so the
                    // callback sees the same 1, 2 or 3. It is read back as Integer because the int
                    // was autoboxed by put.
                    if (shareEntity.dt != null) {
                        ((ShareData) shareEntity.dt).setContentShareType((Integer) params.get("contentShareType"));
                        shareCallback.onShareInfo((ShareData) shareEntity.dt);
                    } else {
                        shareCallback.onShareFailed();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (shareCallback != null) {
                    shareCallback.onShareFailed();
                }
            }
        });

    }


    @Override
    public void onDismissed2() {
        // Both dismiss callbacks reset the purchase flag, so any later purchase state must be set
        // again.
        isCardPurchased = false;
    }


    @Override
    public void onStartup() {
        super.onStartup();
        // The Handler is bound to the calling thread's Looper, so onStartupDelayed runs on that
        // thread 300 ms after super.onStartup().
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onStartupDelayed(RevisionVideoDetailsActivity.this);
            }
        }, 300L);

    }


    @Override
    public void onDismissed() {
        isCardPurchased = false;
    }


    /**
     * 设置是否竖屏模式
     *
     * @param portrait true-竖屏 false-横屏
     */
    public void setPortraitMode(boolean portrait) {
        // Any exception stops the remaining steps. Settings made before it, such as playScreenType
        // or the scroll flags, are not rolled back.
        try {
            AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) lin_update.getLayoutParams();
            if (!portrait) {
                mv.playScreenType = "横屏";
                isPortraitFullscreen = false;
                toolbarParams.setScrollFlags(0);
            } else {
                // In portrait, lin_update scrolls away with the content until it is collapsed.
                // Flags 0 in landscape pin it in place.
                toolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                mv.playScreenType = "竖屏";
            }
            lin_update.setLayoutParams(toolbarParams);

            // Portrait fullscreen is reset before setPortraitScreen, so the isPortraitFullscreen
            // branch is the only path here that turns it back on.
            mv.setPortraitFullscreen(false);
            mv.setPortraitScreen(portrait);

            if (portrait) {
                if (mv.isSyncEnabled()) {
                    mv.hideDlnaMode();
                }
                // isPortraitFullscreen is forced to false on the landscape path, so this return is
                // only reached in portrait after isPortraitFullscreen was set true elsewhere. It
                // leaves the height, the offset listener, the drag callback, appbarCollapsible and
                // PlayerManager untouched.
                if (isPortraitFullscreen) {
                    mv.setPortraitFullscreen(true);
                    return;
                } else {
                    // The field keeps the height passed to setPlayerHeight: 498 in portrait and
                    // 210 in landscape. Later readers of bottomDialogHeight therefore see the
                    // height of the current mode.
                    bottomDialogHeight = 498;
                    mv.exitFullScreen();
                    setPlayerHeight(bottomDialogHeight);
                    appbar.setExpanded(true);
                    // The offset listener is attached only in portrait and detached in landscape,
                    // so offset callbacks arrive only while the appbar can collapse.
                    appbar.addOnOffsetChangedListener(this);
                }
            } else {
                bottomDialogHeight = 210;
                setPlayerHeight(bottomDialogHeight);
                appbar.setExpanded(false);
                appbar.removeOnOffsetChangedListener(this);
            }
            // This cast requires the appbar's CoordinatorLayout params to carry an
            // AppBarLayout.Behavior. If it fails, the catch below skips the drag callback,
            // appbarCollapsible and PlayerManager, and the earlier steps stay applied.
            final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
            // Each call replaces the previous DragCallback. canDrag returns the captured portrait
            // value, so dragging follows the most recent mode set.
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return portrait;
                }
            });
            appbarCollapsible = portrait;
            PlayerManager.getInstance().setPortrait(portrait);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 请求花絮列表（lin_hx区域专用）
     */
    public void loadClipsFirstPage() {
        Map<String, Object> requestInfo = new HashMap<>();
        requestInfo.put("contentId", currentContentId);
        requestInfo.put("page", clipsPage);
        requestInfo.put("limit", pageSize);


        String baseClipsUrl = "https://api.videoapp.example/cms/api/c/videoClips";
        ApiRequest.postJsonFiltered(false, baseClipsUrl, requestInfo, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity clipsDateInfo = VideoCullingVO.parse(result);
                // 接收精彩花絮列表总数
                if (clipsDateInfo != null) setTotalCount(RevisionVideoDetailsActivity.this, clipsDateInfo.count);
                // On an empty page the hx block is hidden, and the list already held is kept
                // rather than cleared.
                if (clipsDateInfo != null && !CollectionUtils.isEmpty((Collection) clipsDateInfo.dt)) {
                    lin_hx.setVisibility(View.VISIBLE);
                    getCullingList(RevisionVideoDetailsActivity.this).clear();
                    getCullingList(RevisionVideoDetailsActivity.this).addAll((Collection) clipsDateInfo.dt);
                    getHxAdapter(RevisionVideoDetailsActivity.this).updateList(getCullingList(RevisionVideoDetailsActivity.this));
                    refreshClipLists(RevisionVideoDetailsActivity.this);
                } else {
                    lin_hx.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg) {
                try {
                    lin_hx.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 请求侧栏剧集列表
     */
    public void loadClipsSidebar() {
        Map<String, Object> requestInfo = new HashMap<>();
        requestInfo.put("contentId", currentContentId);
        requestInfo.put("page", episodePage);
        requestInfo.put("limit", episodePageSize);
        String baseClipsUrl = "https://api.videoapp.example/cms/api/c/videoClips";
        ApiRequest.postJsonFiltered(false, baseClipsUrl, requestInfo, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity clipsDateInfo = VideoCullingVO.parse(result);
                if (clipsDateInfo != null && !CollectionUtils.isEmpty((Collection) clipsDateInfo.dt)) {
                    // setPendingIndex receives the total count only when the page has items.
                    setPendingIndex(RevisionVideoDetailsActivity.this, clipsDateInfo.count);
                    lin_xj.setVisibility(View.VISIBLE);
                    // Only rv_h is shown among the three lists, and the list is replaced with page
                    // episodePage.
                    rv_dsj.setVisibility(View.GONE);
                    rv_qt.setVisibility(View.GONE);
                    rv_h.setVisibility(View.VISIBLE);
                    getCullingList(RevisionVideoDetailsActivity.this).clear();
                    getCullingList(RevisionVideoDetailsActivity.this).addAll((Collection) clipsDateInfo.dt);
                    getClipsAdapter(RevisionVideoDetailsActivity.this).updateList(getCullingList(RevisionVideoDetailsActivity.this));
                    refreshClipLists(RevisionVideoDetailsActivity.this);
                } else {
                    lin_xj.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg) {

                try {
                    lin_xj.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    @Override
    public void onPaymentOptions(String[] options, String message, List<PaymentBean> paymentBeans, String titleName) {
        // Options and payment beans are stored only when they are non-empty. Otherwise the
        // previous values are kept.
        if (options != null && options.length > 0) {
            payOptions = options;
            if (screenProjectionDialog != null) {
                if (screenProjectionDialog.getDialog() != null) {
                    if (screenProjectionDialog.getDialog().isShowing()) {
                        screenProjectionDialog.dismiss();
                    }
                }
            }
        }

        if (!CollectionUtils.isEmpty(paymentBeans)) {
            paymentList = paymentBeans;
            if (screenProjectionDialog != null) {
                if (screenProjectionDialog.getDialog() != null) {
                    if (screenProjectionDialog.getDialog().isShowing()) {
                        screenProjectionDialog.dismiss();
                    }
                }
            }

        }

        // A null or empty title is stored as "", so currentTitleName is never null after this
        // call.
        if (!TextUtils.isEmpty(titleName)) {
            currentTitleName = titleName;
        } else {
            currentTitleName = "";
        }

        // The message is stored as received, including null.
        searchKeyword = message;
    }


    /**
     * 加载侧栏剧集列表的指定页
     * - isAppend=true 时追加到列表末尾并刷新；
     * - 否则插入到列表开头，刷新后滚动到原先的位置。
     */
    public void loadMoreClips(boolean isAppend, int page) {
        Map<String, Object> requestInfo = new HashMap<>();
        requestInfo.put("contentId", currentContentId);
        requestInfo.put("page", page);
        requestInfo.put("limit", episodePageSize);
        String baseClipsUrl = "https://api.videoapp.example/cms/api/c/videoClips";
        ApiRequest.postJsonFiltered(false, baseClipsUrl, requestInfo, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity clipsDateInfo = VideoCullingVO.parse(result);
                if (clipsDateInfo != null && !CollectionUtils.isEmpty((Collection) clipsDateInfo.dt)) {
                    if (isAppend) {
                        getCullingList2(RevisionVideoDetailsActivity.this).addAll((Collection) clipsDateInfo.dt);   // 新数据添加到列表末尾
                        getClipsAdapter(RevisionVideoDetailsActivity.this).updateList(getCullingList2(RevisionVideoDetailsActivity.this));
                    } else {
                        // Prepending shifts every existing position by the page size, so any index
                        // stored for this list before the call now points 25 rows too early on a
                        // full page.
                        getCullingList2(RevisionVideoDetailsActivity.this).addAll(0, (Collection) clipsDateInfo.dt);   // 新数据添加到列表开头
                        getClipsAdapter(RevisionVideoDetailsActivity.this).updateList(getCullingList2(RevisionVideoDetailsActivity.this));
                        // After prepending N items, the old first row sits at index N, and the
                        // scroll target N-1 is the last of the new rows. Example: a page of 25
                        // scrolls to index 24.
                        runScrollToTitlePosition(RevisionVideoDetailsActivity.this, rv_h, getRecommendLayoutManager(RevisionVideoDetailsActivity.this), ((List) clipsDateInfo.dt).size() - 1);

                    }

                }
            }

            @Override
            public void onFail(String msg) {

            }
        });


    }


    /**
     * 重新请求花絮当前页，替换列表开头的数据并高亮当前标题（lin_hx区域专用）
     */
    public void loadCurrentClipsPage() {
        Map<String, Object> requestInfo = new HashMap<>();
        requestInfo.put("contentId", currentContentId);
        requestInfo.put("page", clipsPage);
        requestInfo.put("limit", pageSize);

        String baseClipsUrl = "https://api.videoapp.example/cms/api/c/videoClips";
        ApiRequest.postJsonFiltered(false, baseClipsUrl, requestInfo, new ApiCallback() {
            @Override
            public void onSuccess(String result) {

                Entity clipsDateInfo = VideoCullingVO.parse(result);
                if (clipsDateInfo != null && !CollectionUtils.isEmpty((Collection) clipsDateInfo.dt)) {
                    List<VideoCullingVO> newItems = new ArrayList<>();
                    newItems.addAll((Collection) clipsDateInfo.dt);
                    // 逐条插入到列表开头，同时移除末尾一条，保持列表长度不变
                    for (int i = newItems.size() - 1; i >= 0; i--) {
                        // Items are inserted at index 0 from the last to the first, so the fetched
                        // page ends up at the front in its original order. Example: list [a,b,c,d]
                        // and page [x,y] gives [y,a,b,c] and then [x,y,a,b]. On an empty list each
                        // inserted item is removed again right away, so the list stays empty.
                        getCullingList(RevisionVideoDetailsActivity.this).add(0, newItems.get(i));
                        getCullingList(RevisionVideoDetailsActivity.this).remove(getCullingList(RevisionVideoDetailsActivity.this).size() - 1);
                    }

                    // 选中与当前标题ID一致的第一项
                    for (int i = 0; i < getCullingList(RevisionVideoDetailsActivity.this).size(); i++) {
                        // titleId must be non-null here. Only the first entry with a matching
                        // mediaId is flagged, and isselect flags already set on other entries are
                        // left unchanged.
                        if (titleId.equals(getCullingList(RevisionVideoDetailsActivity.this).get(i).mediaId)) {
                            getCullingList(RevisionVideoDetailsActivity.this).get(i).isselect = true;
                            break;
                        }
                    }
                    getHxAdapter(RevisionVideoDetailsActivity.this).updateList(getCullingList(RevisionVideoDetailsActivity.this));
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }



    public void clickShare() {

        // Routing through onViewClick makes this behave the same as a tap on the share view.
        onViewClick(ll_video_share);


    }


    public void openMarket(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Without a store app that handles market URIs, the exception is caught and nothing is
        // shown.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 切换剧集回调
     *
     * @param seasonIndex 季数索引
     * @param collectIndex    剧集索引
     * @param contentId    剧集ID
     * @param currentTabUrl     标题ID
     */
    @Override
    public void onTeleplayPicked(int seasonIndex, int collectIndex, String contentId, String currentTabUrl) {

        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        this.seriesId = contentId;
        this.titleId = currentTabUrl;
        videoDetails.dt.seriesId = contentId;
        // This runs before the title list request so the highlight already reflects the new
        // seriesId.
        updateSelectedSeries();
        loadTitleList2(1);

    }



    @Override
    public void onClipSelected(int index, String seriesId, String titleId) {

        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        this.titleId = titleId;
        // A positive titleNumber takes the episode path. Zero or a negative value takes the clip
        // path.
        if (videoDetails.dt.titleNumber > 0) {
            selectTeleplay();
        } else {
            selectClip();
        }

    }


    @Override
    public void onVipChanged(boolean vipEnabled) {
        if (isFirstLoad && detailFragment != null) {
            detailFragment.onCollectCancel(vipEnabled);
        }
        // Only a true value resets isCollectedShown and refreshes the collect view. A false value
        // leaves both unchanged.
        if (vipEnabled) {
            isCollectedShown = false;
            updateCollectView();
        }
    }


    @Override
    public void onVisibleChanged(boolean visible) {
        if (isFirstLoad && detailFragment != null) {
            detailFragment.updatePraiseView(visible);
        }

        if (visible) {
            tv_vod_praise.setText("已点赞");
        } else {
            tv_vod_praise.setText("点赞");
        }
        // The selected icons are set first and replaced below when visible is false, so the final
        // icon always matches visible.
        if (AppConfig.isModeOne()) {
            newiv_video_zan.setImageResource(R.mipmap.icon_vod_praise_select);
            portrait_newiv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan_select);
        } else {
            newiv_video_zan.setImageResource(R.drawable.childgive_show);
            portrait_newiv_video_zan.setImageResource(R.drawable.childgive_show);
        }


        if (!visible) {
            if (AppConfig.isModeOne()) {
                newiv_video_zan.setImageResource(R.mipmap.icon_vod_praise_unselect);
                portrait_newiv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan);
            } else {
                newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
                portrait_newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
            }
        }
    }


    /**
     * 推荐内容选择回调。
     *
     * @param contentId 内容ID。
     */
    @Override
    public void onRecommendSelected(String contentId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        this.currentContentId = contentId;
        // titleId is cleared before requestVideoDetails so the old title id does not stay paired
        // with the new currentContentId.
        titleId = "";
        requestVideoDetails();


    }


    /**
     * 后台播放：切换到悬浮小窗播放，缺少悬浮窗权限时先引导授权
     */
    public void enableBackgroundPlay() {
        try {
            // Background play is skipped while rlRight or the ad view is visible, when mv is null,
            // or when sync is enabled.
            if (rlRight.getVisibility() == View.VISIBLE) {
                return;
            }
            if (adVideoView.getVisibility() == View.VISIBLE) {
                return;
            }

            if (mv == null || mv != null && mv.isSyncEnabled()) {
                return;
            }


            // After this line the flag is always false, whatever its previous value.
            if (PreferenceUtils.getInstance().getBoolean("background_play")) {
                PreferenceUtils.getInstance().putBoolean("background_play", false);
            }
            // The overlay permission check only exists from API 23. Below that, or when the
            // permission is granted, the code goes straight to the else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                bottomDialog.showPipPermissionDialog(this, new BottomDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        // The settings screen's result returns to onActivityResult with request
                        // code 10000.
                        startActivityForResult(intent, 10000);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                // Fullscreen is left before exitToHome only when autoPlayPending is set.
                if (autoPlayPending) {
                    if (mv != null) {
                        mv.hideMenuAndUnlock();
                        mv.exitFullScreen();
                    }
                }
                exitToHome();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }


    }



    /**
     * 刷新并高亮当前选中的剧集。
     */
    public void updateSelectedSeries() {
        // Nothing is done for zero or one season, and xjAdapter is not refreshed in that case.
        if (CollectionUtils.isEmpty(seasonList) || seasonList.size() <= 1) {
            return;
        }

        for (int t = 0; t < seasonList.size(); t++) {
            // Every entry whose seriesId does not match is deselected, so an empty seriesId clears
            // all selections. If several entries match, all of them are selected and mv takes the
            // values of the last one.
            if (TextUtils.isEmpty(seriesId) || !seriesId.equals(seasonList.get(t).seriesId)) {
                seasonList.get(t).isSelect = false;
                continue;
            }
            seasonList.get(t).isSelect = true;
            if (mv != null) {
                mv.repertoryId = seasonList.get(t).seriesId;
                mv.repertoryName = seasonList.get(t).title;
            }
        }
        xjAdapter.updateList(seasonList);
    }



    @Override
    public void onKeyChanged(String titleId, String contentId) {


        // The titleId argument is not used. The field is cleared the same way as in
        // onRecommendSelected.
        this.currentContentId = contentId;
        this.titleId = "";
        requestVideoDetails();
    }


    @Override
    public void onFullscreenToggled(boolean isFullscreen) {
        if (isFirstLoad && detailFragment != null) {
            detailFragment.onCollectAdded(isFullscreen);
        }
        // Only a true value sets isCollectedShown and refreshes the collect view. A false value
        // leaves both unchanged.
        if (isFullscreen) {
            isCollectedShown = true;
            updateCollectView();
        }

    }

    @Override
    public void onQualityChanged(String episodeId, int position, int qualityIndex, boolean isHdQuality) {
        if (mv != null) {
            if (isHdQuality) {
                setPortraitMode(true);
            }
            if (detailFragment != null) {
                detailFragment.dispatchPlayEvent(episodeId, mv.seriesId, qualityIndex, position, mv.requestIndex);
            }
            // 1 and 2 pick an episode. In the same series the current list is reused, and a
            // different series resets ids and reloads titles. 3 picks a clip.
            switch (mv.requestIndex) {
                case 1:
                    if (mv.getSeriesId().equalsIgnoreCase(seriesId)) {
                        onTeleplayPicked(qualityIndex, position, mv.seriesId, episodeId);
                    } else {
                        seriesId = mv.seriesId;
                        titleId = episodeId;
                        updateSelectedSeries();
                        loadTitleList();
                    }
                    break;
                case 2:
                    if (mv.getSeriesId().equalsIgnoreCase(seriesId)) {
                        onDramaSelected(qualityIndex, position, mv.seriesId, episodeId, "" + qualityIndex);
                    } else {
                        seriesId = mv.seriesId;
                        titleId = episodeId;
                        // titlePosition is stored one-based, hence qualityIndex + 1.
                        videoDetails.dt.titlePosition = String.valueOf(qualityIndex + 1);
                        episodePage = position;
                        currentIndex = position;
                        updateSelectedSeries();
                        loadTitlesAndRefresh();
                    }
                    break;
                case 3:
                    onClipSelected(qualityIndex, "" + qualityIndex, episodeId);
                    break;
            }
        }
    }


    @Override
    public void onRetry() {
        shareVideo(new ShareCallback() {
            @Override
            public void onShareInfo(ShareData shareData) {
                // Without a player or current media, a toast asks the user to wait. Otherwise the
                // share data gets the current speed and is marked as more-set.
                if (mv == null || mv.currentMedia2 == null) {
                    ToastUtil.showSmallToast("\u5206\u4eab\u94fe\u63a5\u6b63\u5728\u751f\u6210\u4e2d\u5316,\u8bf7\u7a0d\u540e\u8fdb\u884c\u5206\u4eab");
                } else {
                    shareData.setCurSpeed(mv.getCurSpeed());
                    ShareData vODShareData = prepareShareData(RevisionVideoDetailsActivity.this, shareData);
                    vODShareData.setMoreSet(true);
                    pushShareData(RevisionVideoDetailsActivity.this, vODShareData);
                }
            }

            @Override
            public void onShareFailed() {
                if (mv != null && mv.currentMedia2 != null) {
                    ShareData vODShareData = new ShareData();
                    vODShareData.setCurSpeed(mv.getCurSpeed());
                    vODShareData.setShare(false);
                    vODShareData.setMoreSet(true);
                    pushShareData(RevisionVideoDetailsActivity.this, vODShareData);
                }
            }
        });
    }


    public void performSubClick() {
        onViewClick(lin_sub);
    }


    @Override
    public void onBufferingChanged(boolean isBuffering) {
        // Sharing is enabled while buffering. The right panel shows only when buffering ends, with
        // the teenager panel instead in teenager mode.
        setShareEnabled(isBuffering);
        if (isBuffering) {
            rlRight.setVisibility(View.GONE);
        } else {
            rlRight.setVisibility(View.VISIBLE);
            if (BesApplication.getInstance().isTeenagers()) {
                ll_right.setVisibility(View.GONE);
                ll_teenage.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.showSmallToast("\u7531\u4e8e\u7248\u6743\u539f\u56e0\uff0c\u8be5\u89c6\u9891\u6682\u65e0\u6cd5\u64ad\u653e");
                ll_right.setVisibility(View.VISIBLE);
                ll_teenage.setVisibility(View.GONE);
            }
        }
    }

    public String clipsId;


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10000 leaves to home whenever overlay permission is now granted, whatever the
        // result code. The ad flag and the scan result apply to every other request.
        if (requestCode == 10000 && Settings.canDrawOverlays(this)) {
            exitToHome();
        } else {
            if (resultCode == RESULT_OK) {
                isAdShown = true;
                // Request 188 returns a scan result, which is passed to the player as the cast
                // target. A null intent is skipped.
                if (requestCode == 188) {
                    if (null != data) {
                        String result = data.getStringExtra("SCAN_RESULT");
                        mv.castToDevice(result);
                    }
                }
            } else {
                isAdShown = false;
            }

        }

    }



    @Override
    public void onBackPressed() {
        if (mv == null) {
            finish();
            CastManager.getInstance().setPhone("");
        } else if (mv.getSmallScreen()) {
            // The portrait fullscreen view that is not local leaves fullscreen first. It
            // re-enables app bar dragging and restores the player height instead of finishing.
            if (isPortraitFullscreen && !isHeadsetPlugged) {
                isPortraitFullscreen = false;
                appbar.addOnOffsetChangedListener(this);

                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return true;
                    }
                });
                setPlayerHeight(bottomDialogHeight);
                mv.setPortraitFullscreen(false);
            } else {
                // Progress is saved and the player released before finish. PlayerManager takes the
                // current speed only when attached, and is reset to 1x otherwise.
                mv.savePlayProgress();
                hideTryCardAndPause();
                mv.releasePlayer();
                if (PlayerManager.getInstance().isAttached()) {
                    PlayerManager.getInstance().setSpeed2(mv.getCurSpeed());
                } else {
                    PlayerManager.getInstance().setSpeed2(1f);
                }
                finish();
                CastManager.getInstance().setPhone("");
            }
        } else {
            mv.exitFullScreen();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revision_video_details);

        adAdapter = new AdvertiseNavigator();
        adAdapter.setOnSelectListener(this);

        com.github.zackratos.ultimatebar.UltimateBar.with(this)
                .statusDark(false)
                .statusDrawable(null)
                .applyNavigation(false)
                .navigationDark(true)
                .navigationDrawable(null)
                .create().drawableBar();
        getWindow().setStatusBarColor(Color.BLACK);
        ButterKnife.bind(this);
        onVisibilityChanged(false);
        BesApplication.getInstance().addToTertiaryActivities(this);
        coverImage = findViewById(R.id.portrait_iv_enlarge_pop);


        bottomDialog = new BottomDialog(this);
        downloadDialog = new DownloadVideoBottomDialogFragment();
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ll_no.setBackgroundColor(ContextCompat.getColor(this, BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));

        currentContentId = getIntent().getStringExtra("id");
        titleId = getIntent().getStringExtra("tid");
        lastCoverUrl = getIntent().getStringExtra("title");
        pendingSeasonId = getIntent().getStringExtra("jumpType");
        pendingEpisodeId = getIntent().getStringExtra("code");

        currentTabIndex = getIntent().getIntExtra("type", 0);

        contentType = getIntent().getStringExtra("refer_program");
        lastSeasonId = getIntent().getStringExtra("refer_module");
        CastManager.getInstance().setLastTitle(lastSeasonId);

        lastSourceId = getIntent().getStringExtra("url");
        contentId = getIntent().getStringExtra("play_tab");
        channelName = getIntent().getStringExtra("refer_video_id");
        channelId = getIntent().getStringExtra("refer_video_name");
        currentCover = getIntent().getStringExtra("resource_type");


        isHeadsetPlugged = getIntent().getBooleanExtra("isLocal", false);

        iv_video_collect.setVisibility(View.VISIBLE);


        // Nulls become "" here, so later string comparisons and the download lookup never see
        // null.
        currentContentId = currentContentId == null ? "" : currentContentId;
        titleId = titleId == null ? "" : titleId;
        pendingSeasonId = pendingSeasonId == null ? "" : pendingSeasonId;
        pendingEpisodeId = pendingEpisodeId == null ? "" : pendingEpisodeId;

        initRecyclerViews();
        // A downloaded video plays from its local path and returns early. The network listener is
        // then never registered, which is why onDestroy checks before it unregisters.
        if (isHeadsetPlugged) {//已下载
            initPlayer();
            String url = DownloadEngine.getInstance().getLocalPath(titleId);
            if (!TextUtils.isEmpty(url)) {
                mv.setTitle(lastCoverUrl);
                mv.playVideo(url, titleId);
            }
            setPortraitMode(true);
            onViewClick(coverImage);
            return;
        } else if (NetworkUtils.isConnected()) {
            showAdDialog();
            requestVideoDetails();
        } else {
            if (ll_no != null) {
                EmptyStateHelper.applyNewStartState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
            iv_back_no.setVisibility(View.VISIBLE);
        }

        // Runs after the details request or the empty state, on both the online and the offline
        // paths.
        initPlayer();
        NetworkUtils.registerNetworkStatusChangedListener(networkChangeListener);
        try {
            // Errors reading or writing the store are caught and printed, so they never stop the
            // activity from opening.
            long sevenDayTime = AppConfig.store.getLong("seven_day", 0);
            if (sevenDayTime <= 0) {
                AppConfig.store.putBoolean("net_tip", true);
            } else {
                AppConfig.store.putBoolean("net_tip", false);
                // 604800000 ms is 7 days (7 * 24 * 3600 * 1000). The net tip is turned back on
                // when no time is stored or when the stored time is more than 7 days old.
                if (sevenDayTime + 604800000 < System.currentTimeMillis()) {
                    AppConfig.store.putBoolean("net_tip", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (CastManager.getInstance().isCastingActive()) {
            tv_dlna_change_device.setText("TV\u52a9\u624b");
            portraitTopView.setDlnaStopVisible(true);
        }

        PlayerManager.getInstance().setUrl("\u5267\u96c6");
        PlayerManager.getInstance().setLive(false);
        if (PlayerManager.getInstance().isAttached()) {
            PlayerManager.getInstance().closeFloat();
        }
        landShareView.setPermissionCallBack(new LandShareView.PermissionCallback() {
            @Override
            public void onPermissionDenied(ShareData shareData) {
                mv.exitFullScreen();
                showShare(RevisionVideoDetailsActivity.this, shareData);
            }
        });

        tv_title_tj.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_hx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // With PlayerManager attached, the player is left running and not destroyed.
            if (mv != null && !PlayerManager.getInstance().isAttached()) {
                mv.onDestroy();
                mv.stopPlayback();
                mv = null;
            }
            orientationListener.disable();
//	关闭广播
            if (headsetReceiver != null && isLoginRequired) {
                unregisterReceiver(headsetReceiver);
            }
            // Unregisters only when the listener is registered, which the local-playback path
            // skips.
            if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkChangeListener)) {
                NetworkUtils.unregisterNetworkStatusChangedListener(networkChangeListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int loadMode;

    public String[] itemNames;


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        updateMvLayout(bottomDialogHeight, verticalOffset);

        // verticalOffset is 0 when fully expanded and reaches minus the total scroll range when
        // fully collapsed. Anything between counts as IDLE.
        if (verticalOffset == 0) {
            playState = State.EXPANDED;

        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            playState = State.COLLAPSED;

        } else {
            playState = State.IDLE;
        }


    }



    @Override
    public void onPause() {
        super.onPause();
        try {

            // While a login is pending, the listener, flags and playback are left as they are.
            if (!loginPending) {
                appbar.removeOnOffsetChangedListener(this);
                // isAutoPlay is set here and cleared at the end of onResume, so it marks one
                // return from pause.
                isAutoPlay = true;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Boolean bg = SPUtils.getInstance().getBoolean("background_play");
                if (mv != null) {
                    currentPage = mv.getCurrentPlayState();

                    mv.onPause();
                    // Precedence reads as (!bg && mv.isPlaying) || isFavorite || isLoginFlow. The
                    // favorite and login flows pause even when background play is on.
                    if (!bg && mv.isPlaying || isFavorite || isLoginFlow) {
                        mv.pausePlayback();
                    }
                    //小窗口播放
                    if ((!bg && BesApplication.getInstance().isSmallWindowPlay() && Settings.canDrawOverlays(this) && (com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof RevisionVideoDetailsActivity)) && mv.isPlaying) {
                        uiHandler.postDelayed(backgroundPlayRunnable, 100);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {

            if (PlayerManager.getInstance().isAttached()) {
                PlayerManager.getInstance().closeFloat();
            }
            // isFavorite lasts only until the next resume.
            isFavorite = false;
            appbar.addOnOffsetChangedListener(this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Boolean bg = SPUtils.getInstance().getBoolean("background_play");
            if (appbarCollapsible) {
                if (isPortraitFullscreen) {
                    initAppBarState();
                }
            } else {
                setPortraitMode(false);
            }
            hideHintView();
            if (mv != null) {
                mv.onResume();
                // A visible hint view or a running login flow keeps playback paused.
                if (rl_hint.getVisibility() == View.GONE && !isLoginFlow) {
                    if (!bg) {
                        if (isAutoPlay && mv.isPlaying) {
                            mv.resumeIfNeeded();
                        }
                        if (!autoPlayPending && mv.isPlaying) {
                            mv.showPortraitControls2();
                        }
                    } else {
                        mv.resumeIfNeeded();
                    }
                } else {
                    mv.pausePlayback();
                }

            }
            isAutoPlay = false;
            // If casting ended while away, that is, no device info while the projection dialog is
            // showing, the dialog is dismissed and DLNA mode is hidden.
            if (mv != null && mv.isSyncEnabled()) {
                if (CastManager.getInstance().getDevicesInfo() == null && screenProjectionDialog != null && screenProjectionDialog.getDialog() != null) {
                    if (screenProjectionDialog.getDialog().isShowing()) {
                        screenProjectionDialog.dismiss();
                        if (DlnaControlCenter.getInstance().isBigAppCast()) {
                            mv.hideDlnaMode();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject baseJson = new JSONObject(result);
                // The "data" field is kept as a raw string in clipsId and then parsed into a list
                // of VideoCullingVO. It is read before the branches, so the player gets the clips
                // even when the lists below stay hidden.
                clipsId = baseJson.getString("data");
                List<VideoCullingVO> culling = GsonUtils.fromJson(clipsId, new TypeToken<List<VideoCullingVO>>() {
                }.getType());
                if (mv != null) {
                    mv.setUpCullingDatas(culling, currentContentId);
                }
                // With no titles, the clip list becomes the whole playlist in the horizontal list,
                // and maxVolume is its size. With titles, clips show as selections only when there
                // are at least 4.
                if (videoDetails.dt.titleNumber > 0) {
                    if (videoDetails.dt.videoClipsNumber >= 4 && videoDetails.dt.titleNumber > 0) {
                        // The refresh control shows only from 5 clips up, that is, when clips fill
                        // more than one page of pageSize 4. With exactly 4 clips it stays hidden.
                        if (videoDetails.dt.videoClipsNumber >= 5) {
                            lin_refresh.setVisibility(View.VISIBLE);
                        } else {
                            lin_refresh.setVisibility(View.GONE);
                        }
                        // clipsPage is zero-based and titlePosition is one-based, with pageSize 4.
                        // For position 9, 9 % 4 = 1, so the page is 9 / 4 = 2, which holds items 9
                        // to 12. For position 8, 8 % 4 = 0, so the page is 8 / 4 - 1 = 1, which
                        // holds items 5 to 8. Positions up to pageSize, or an empty titlePosition,
                        // stay on page 0.
                        if (loadMode == 1 && !TextUtils.isEmpty(videoDetails.dt.titlePosition) && Integer.parseInt(videoDetails.dt.titlePosition) > pageSize) {
                            if (!TextUtils.isEmpty(videoDetails.dt.titlePosition)) {
                                if (Integer.parseInt(videoDetails.dt.titlePosition) % pageSize > 0) {
                                    clipsPage = Integer.parseInt(videoDetails.dt.titlePosition) / pageSize;
                                } else {
                                    clipsPage = (Integer.parseInt(videoDetails.dt.titlePosition) / pageSize) - 1;
                                }
                            } else {
                                clipsPage = 0;
                            }
                        } else {
                            clipsPage = 0;
                        }
                        if (!ObjectUtils.isEmpty(culling)) {
                            groupClips(culling);
                        } else {
                            lin_hx.setVisibility(View.GONE);
                        }
                    } else {
                        lin_hx.setVisibility(View.GONE);
                    }
                } else {
                    tv_xj.setText("\u64ad\u653e\u5217\u8868");
                    if (!ObjectUtils.isEmpty(culling)) {
                        maxVolume = culling.size();
                        lin_xj.setVisibility(View.VISIBLE);
                        rv_dsj.setVisibility(View.GONE);
                        rv_qt.setVisibility(View.GONE);
                        rv_h.setVisibility(View.VISIBLE);
                        cullingList.clear();
                        cullingList.addAll(culling);
                        selectAndPlay();
                    } else {
                        lin_xj.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String[] playUrls;

    public String[] vipUrls;

//播放器是否可收起
    public boolean fullScreenRequested = false;

 // 集数总条数
    public boolean canSubscribe = true;

 // 是否可订阅
    /**
     * Used as the divisor for the recommendation page count, so it must stay above 0.
     */
    public int recommendPageSize = 6;

//分集集合

    /**
     * ButterKnife wires clicks only for the ids listed here. A case added to the switch below
     * never runs unless its view id is also in this list, so keep the two in sync.
     */
    @OnClick({2131299316, 2131300033, 2131300031, 2131298819, 2131300750, 2131300748, 2131300749, 2131300747,
            2131300305, 2131300258, 2131298332, 2131298334, 2131296958, 2131298215, 2131299321, 2131299410, 2131299443,
            2131298393, 2131298273, 2131298251, 2131298171, 2131300207, 2131296714, 2131299177, 2131297034, 2131298855,
            2131300497, 2131298833, 2131298617, 2131300533, 2131300746, 2131300745, 2131298213, 2131298747, 2131298264,
            2131298466, 2131298847, 2131298810, 2131298835, 2131298645, 2131298834, 2131298641, 2131298807, 2131300335,
            2131298490, 2131298813, 2131297395})
    public void onViewClick(View view) {
        int id = view.getId();
        // tryVipBlock：试看开通会员；shareBlock：分享；两个块之后为点赞
        tryVipBlock: {
            shareBlock: {
                // Flow of the labeled blocks: "break tryVipBlock" jumps past both blocks to the
                // VIP purchase at the end, "break shareBlock" runs only the share call, and a
                // plain "break" out of this switch runs the praise step. Every other case returns
                // on its own.
                switch (id) {
                    case com.lanvezo.app.R.id.img_photo:
                    case com.lanvezo.app.R.id.lin_ipinside:
                        IPDetailsActivity.launch(this, ipId);
                        return;
                    case com.lanvezo.app.R.id.iv_back_no:
                    case com.lanvezo.app.R.id.ll_ad_back:
                    case com.lanvezo.app.R.id.right_ll_back:
                        onBackPressed();
                        return;
                    case com.lanvezo.app.R.id.iv_video_collect:
                    case com.lanvezo.app.R.id.ll_like:
                        // A guest who has already started playback gets the video paused before
                        // the login prompt. The prompt's onDisappear resumes it.
                        if (!BesApplication.getInstance().isUserLogin() && hasPlayed) {
                            IjkVideoPlayControl mv = this.mv;
                            if (mv != null) {
                                mv.pausePlay();
                            }
                        }
                        // When checkLoginOrShow returns true, the collect toggle runs at once.
                        // Otherwise the listener handles the result of the login prompt.
                        if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onDisappear() {
                                RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                                IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                                if (mv != null) {
                                    mv.resumePlay();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                                // After login, if hasPendingResume holds, the action is stored as
                                // code 1 and replayed through resumePendingAction. Otherwise
                                // collect toggles directly. The other login prompts in this
                                // handler use codes 2, 3, 4 and 5.
                                if (RevisionVideoDetailsActivity.hasPendingResume(RevisionVideoDetailsActivity.this)) {
                                    RevisionVideoDetailsActivity.setPendingAction(RevisionVideoDetailsActivity.this, 1);
                                    RevisionVideoDetailsActivity.resumePendingAction(RevisionVideoDetailsActivity.this);
                                } else {
                                    RevisionVideoDetailsActivity.callToggleCollect(RevisionVideoDetailsActivity.this);
                                }
                            }
                        })) {
                            toggleCollect();
                        }
                        return;
                    case com.lanvezo.app.R.id.lin_advertisement:
                        adAdapter.handleClick(this, NewVideoDetailsActivity.class.getName());
                        return;
                    case com.lanvezo.app.R.id.lin_introduction:
                    case com.lanvezo.app.R.id.newtv_introduction:
                        // Clicks do nothing while the introduction row is not visible.
                        if (linIntroduction.getVisibility() == View.VISIBLE) {
                            // When introExpanded is true, this click shows tv_content, turns the
                            // arrow from 0 to 90 degrees and clears the flag. Because the field
                            // starts as true, the first click reveals the text.
                            if (introExpanded) {
                                rotateImage(iv_introduction, 0.0F, 90.0F);
                                tv_content.setVisibility(View.VISIBLE);
                                introExpanded = false;
                                return;
                            }
                            rotateImage(iv_introduction, 90.0F, 0.0F);
                            // The content is hidden again and the arrow turns back
                            // to 0.
                            tv_content.setVisibility(View.GONE);
                            introExpanded = true;
                        }
                        return;
                    case com.lanvezo.app.R.id.lin_refresh:
                        {
                            // Here and in the other cases that start this way, when
                            // NetworkUtils.isConnected() returns false the handler only shows a toast and
                            // stops.
                            if (!NetworkUtils.isConnected()) {
                                ToastUtil.showToast("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc");
                                return;
                            }
                            // Rounds the page count up so a partial last page still counts, e.g.
                            // totalCount 10 with pageSize 4 gives 3 pages. When totalCount is 0
                            // the count is 0, so the test below always holds and the page stays at
                            // 0.
                            int pageCount = (int) Math.ceil((double) totalCount / pageSize);
                            // Pre-increment, then wrap. With 3 pages a click moves clipsPage
                            // 0→1→2→0.
                            if (++clipsPage >= pageCount) {
                                clipsPage = 0;
                            }
                            startRotateAnimation(iv_refresh);
                            showHxGroup(clipsPage);
                            return;
                        }
                    case com.lanvezo.app.R.id.lin_sub:
                        {
                            // The subscribe toggle is ignored whenever AppUtils.isClickable
                            // returns false.
                            if (!AppUtils.isClickable()) {
                                return;
                            }
                            if (BesApplication.getInstance().isUserLogin()) {
                                // A logged-in user subscribes when canSubscribe is true and
                                // cancels the subscription otherwise.
                                if (canSubscribe) {
                                    subscribeIp();
                                    return;
                                }
                                cancelIpSubscription();
                                return;
                            }
                            AppUtils.showLoginDialog(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    // After a fresh login, canSubscribe is read again through
                                    // checkCanSubscribe rather than from the value seen at click
                                    // time.
                                    if (RevisionVideoDetailsActivity.checkCanSubscribe(RevisionVideoDetailsActivity.this)) {
                                        RevisionVideoDetailsActivity.callSubscribeIp(RevisionVideoDetailsActivity.this);
                                    } else {
                                        RevisionVideoDetailsActivity.callCancelIpSubscription(RevisionVideoDetailsActivity.this);
                                    }
                                }

                                @Override
                                public void onDisappear() {}
                            });
                            return;
                        }
                    case com.lanvezo.app.R.id.lin_tjrefresh:
                        {
                            if (!NetworkUtils.isConnected()) {
                                ToastUtil.showToast("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc");
                                return;
                            }
                            // Same paging as the episode refresh, using the recommendation size,
                            // e.g. recommendCount 13 with recommendPageSize 6 gives 3 pages and
                            // recommendPage cycles 0,1,2. A count of 0 keeps the index at 0.
                            int pageCount = (int) Math.ceil((double) recommendCount / recommendPageSize);
                            if (++recommendPage >= pageCount) {
                                recommendPage = 0;
                            }
                            startRotateAnimation(iv_tjrefresh);
                            // loadRecommendations runs after recommendPage is advanced, so the
                            // index has to be updated before this call.
                            loadRecommendations2();
                            return;
                        }
                    case com.lanvezo.app.R.id.ll_ad_full:
                        // When the app bar can collapse, fullScreenRequested is set before
                        // showFullScreen. Otherwise the player toggles full screen itself.
                        if (appbarCollapsible) {
                            fullScreenRequested = true;
                            showFullScreen();
                            return;
                        }
                        this.mv.toggleFullScreen();
                        return;
                    case com.lanvezo.app.R.id.ll_download:
                        // Checks run in this order: AppUtils.isRestricted, network, click guard,
                        // then cacheEnabled. Only when all pass does the login step follow.
                        if (AppUtils.isRestricted(this)) {
                            return;
                        }
                        if (!NetworkUtils.isConnected()) {
                            ToastUtil.showToast("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc");
                            return;
                        }
                        if (!AppUtils.isClickable()) {
                            return;
                        }
                        // When cacheEnabled is false the handler shows the center toast below and
                        // nothing is downloaded.
                        if (cacheEnabled) {
                            if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onDisappear() {
                                    RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                                    IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                                    if (mv != null) {
                                        mv.resumePlay();
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                                    // After login, a non-empty playUrls is replayed as pending
                                    // action 5. The already-logged-in path instead starts the
                                    // download from playUrls[0] directly.
                                    if (RevisionVideoDetailsActivity.getPlayUrls(RevisionVideoDetailsActivity.this) != null
                                            && RevisionVideoDetailsActivity.getPlayUrls(RevisionVideoDetailsActivity.this).length
                                            > 0) {
                                        RevisionVideoDetailsActivity.setPendingAction(RevisionVideoDetailsActivity.this, 5);
                                        RevisionVideoDetailsActivity.resumePendingAction(RevisionVideoDetailsActivity.this);
                                    } else if (RevisionVideoDetailsActivity.isAppbarCollapsible(RevisionVideoDetailsActivity.this)) {
                                        // The app bar is collapsed before the storage check
                                        // whenever it is collapsible.
                                        RevisionVideoDetailsActivity.this.appbar.setExpanded(false);
                                        RevisionVideoDetailsActivity activity = RevisionVideoDetailsActivity.this;
                                        RevisionVideoDetailsActivity.callCheckStorageAndDownload(activity, activity);
                                    } else {
                                        RevisionVideoDetailsActivity activity = RevisionVideoDetailsActivity.this;
                                        RevisionVideoDetailsActivity.callCheckStorageAndDownload(activity, activity);
                                    }
                                }
                            })) {
                                String[] urls = cardIdList;
                                // Only the first trial URL is downloaded. A null or empty array
                                // falls through to the storage check.
                                if (urls != null && urls.length > 0) {
                                    showMyVipDialog(urls[0]);
                                    return;
                                }
                                if (appbarCollapsible) {
                                    appbar.setExpanded(false);
                                    checkStorageAndDownload(this);
                                    return;
                                }
                                checkStorageAndDownload(this);
                            }
                            return;
                        }
                        ToastUtil.showCenterToast("\u56e0\u7248\u6743\u9650\u5236\uff0c\u8be5\u89c6\u9891\u4e0d\u652f\u6301\u7f13\u5b58");
                        return;
                    case com.lanvezo.app.R.id.ll_no:
                        if (!NetworkUtils.isConnected()) {
                            ToastUtil.showToast("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc");
                            return;
                        }
                        requestVideoDetails();
                        return;
                    case com.lanvezo.app.R.id.ll_try_tip2:
                    case com.lanvezo.app.R.id.portrait_tv_try_vip:
                    case com.lanvezo.app.R.id.tv_try_vip:
                        break tryVipBlock;
                    case com.lanvezo.app.R.id.ll_video_share:
                        break shareBlock;
                    case com.lanvezo.app.R.id.ll_video_zan:
                        break;
                    case com.lanvezo.app.R.id.portrait_iv_enlarge_pop:
                        fullScreenRequested = true;
                        showFullScreen();
                        return;
                    case com.lanvezo.app.R.id.portrait_iv_like:
                    case com.lanvezo.app.R.id.portrait_tv_like:
                        // Both portrait bars are shown before the like action and hidden again
                        // 3000 ms (3 s) after the toggle. On the login path the hide timer starts
                        // only when the toggle runs directly.
                        portraitTopView.setVisibility(View.VISIBLE);
                        portraitBottomView.setVisibility(View.VISIBLE);
                        if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onDisappear() {
                                RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                                IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                                if (mv != null) {
                                    mv.resumePlay();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                                if (RevisionVideoDetailsActivity.hasPendingResume(RevisionVideoDetailsActivity.this)) {
                                    // Pending action code 2 is used for the portrait like; the
                                    // collect buttons above use 1.
                                    RevisionVideoDetailsActivity.setPendingAction(RevisionVideoDetailsActivity.this, 2);
                                    RevisionVideoDetailsActivity.resumePendingAction(RevisionVideoDetailsActivity.this);
                                } else {
                                    RevisionVideoDetailsActivity.callToggleCollect(RevisionVideoDetailsActivity.this);
                                    // The Handler is bound to the looper of the thread that
                                    // creates it, which is the main thread here, so the hide runs
                                    // on the UI thread.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            RevisionVideoDetailsActivity.this.portraitBottomView.setVisibility(View.GONE);
                                            RevisionVideoDetailsActivity.this.portraitTopView.setVisibility(View.GONE);
                                        }
                                    }, 3000L);
                                }
                            }
                        })) {
                            toggleCollect();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RevisionVideoDetailsActivity.this.portraitBottomView.setVisibility(View.GONE);
                                    RevisionVideoDetailsActivity.this.portraitTopView.setVisibility(View.GONE);
                                }
                            }, 3000L);
                        }
                        return;
                    case com.lanvezo.app.R.id.portrait_iv_pip:
                        enableBackgroundPlay();
                        return;
                    case com.lanvezo.app.R.id.portrait_iv_tp:
                        showCastDialog(true);
                        return;
                    case com.lanvezo.app.R.id.rl_masking:
                        rl_masking.setVisibility(View.GONE);
                        return;
                    case com.lanvezo.app.R.id.rl_morehx:
                        {
                            if (!NetworkUtils.isConnected()) {
                                ToastUtil.showToast("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc");
                                return;
                            }
                            // While isDialogShowing is true, no second bottom sheet opens. The
                            // flag is set right after each show call.
                            if (isDialogShowing) {
                                return;
                            }
                            Entity details = videoDetails;
                            if (details != null) {
                                Object dt = details.dt;
                                // The clips sheet opens only when the details have a payload,
                                // titleNumber is above 0 and clipsId is non-empty. Otherwise the
                                // click does nothing.
                                if (dt != null && ((VideoDetailsBean) dt).titleNumber > 0 && !TextUtils.isEmpty(clipsId)) {
                                    (clipsDialog = new VideoClipsBottomDialogFragment()).setOnSelectListener(this);
                                    clipsDialog.setData(videoDetails, titleId, clipsId);
                                    clipsDialog.show(getSupportFragmentManager(), "hx");
                                    isDialogShowing = true;
                                    if (appbarCollapsible) {
                                        appbar.setExpanded(false);
                                    }
                                    return;
                                }
                            }
                            return;
                        }
                    case com.lanvezo.app.R.id.rl_tjmorl:
                        if (!NetworkUtils.isConnected()) {
                            ToastUtil.showToast("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc");
                            return;
                        }
                        if (isDialogShowing) {
                            return;
                        }
                        (recommendDialog = new VideorecommendBottomDialogFragment()).setOnSelectListener(this);
                        recommendDialog.setContentId(channelId);
                        recommendDialog.show(getSupportFragmentManager(), "recommend");
                        isDialogShowing = true;
                        if (appbarCollapsible) {
                            appbar.setExpanded(false);
                        }
                        return;
                    case com.lanvezo.app.R.id.rl_xjmore:
                        {
                            if (!NetworkUtils.isConnected()) {
                                ToastUtil.showToast("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc");
                                return;
                            }
                            if (isDialogShowing) {
                                return;
                            }
                            Entity details = videoDetails;
                            if (details != null) {
                                Object dt = details.dt;
                                if (dt != null) {
                                    // With titleNumber above 0, videoType 1 opens the teleplay
                                    // sheet and any other value opens the variety sheet. With
                                    // titleNumber 0 or less it falls back to the clips sheet, but
                                    // only if clipsId is non-empty.
                                    if (((VideoDetailsBean) dt).titleNumber > 0) {
                                        if (videoType == 1) {
                                            (teleplayDialog = new VideotelepalyBottomDialogFragment()).setOnSelectListener(this);
                                            // seriesId marks the selected episode and starts as an
                                            // empty string.
                                            teleplayDialog.setVideoData(videoDetails, titleId, seriesId);
                                            teleplayDialog.show(getSupportFragmentManager(), "teleplay");
                                            isDialogShowing = true;
                                            if (appbarCollapsible) {
                                                appbar.setExpanded(false);
                                            }
                                            return;
                                        }
                                        (zyDialog = new VideozyBottomDialogFragment()).setOnSelectListener(this);
                                        zyDialog.setData(videoDetails, titleId, seriesId);
                                        zyDialog.show(getSupportFragmentManager(), "zy");
                                        isDialogShowing = true;
                                        if (appbarCollapsible) {
                                            appbar.setExpanded(false);
                                        }
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(clipsId)) {
                                        (clipsDialog = new VideoClipsBottomDialogFragment()).setOnSelectListener(this);
                                        clipsDialog.setData(videoDetails, titleId, clipsId);
                                        clipsDialog.show(getSupportFragmentManager(), "hx");
                                        isDialogShowing = true;
                                        if (appbarCollapsible) {
                                            appbar.setExpanded(false);
                                            return;
                                        }
                                    }
                                    return;
                                }
                            }
                            return;
                        }
                    case com.lanvezo.app.R.id.tv_dlna_change_device:
                        showCastDialog(false);
                        return;
                    case com.lanvezo.app.R.id.tv_dlna_resolution:
                        {
                            IjkVideoPlayControl mv = this.mv;
                            if (mv != null) {
                                // Quality options from dlnaQualitys are preferred. When that list
                                // is empty, the current media's qualities are offered instead.
                                if (!CollectionUtils.isEmpty(mv.dlnaQualityList)) {
                                    bottomDialog.showSpeedDialog(this, false, this.mv.dlnaQualityList, new BottomDialog.OnQualitySelectListener() {
                                        @Override
                                        public void onSelect(int position, CurrentMediasBean.QualitysBean bean) {
                                            IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                                            if (mv != null) {
                                                mv.setupQuality(bean);
                                            }
                                        }
                                    });
                                    return;
                                }
                                if (!CollectionUtils.isEmpty(this.mv.currentMedia2.getQualitys())) {
                                    bottomDialog.showSpeedDialog(this, false, this.mv.currentMedia2.getQualitys(), new BottomDialog.OnQualitySelectListener() {
                                        @Override
                                        public void onSelect(int position, CurrentMediasBean.QualitysBean bean) {
                                            IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                                            if (mv != null) {
                                                mv.setupQuality(bean);
                                            }
                                        }
                                    });
                                    return;
                                }
                            }
                            return;
                        }
                    case com.lanvezo.app.R.id.tv_model:
                        if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onDisappear() {
                                RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                                IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                                if (mv != null) {
                                    mv.resumePlay();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                                // Pending action code 4 replays switchModel after login.
                                if (RevisionVideoDetailsActivity.hasPendingResume(RevisionVideoDetailsActivity.this)) {
                                    RevisionVideoDetailsActivity.setPendingAction(RevisionVideoDetailsActivity.this, 4);
                                    RevisionVideoDetailsActivity.resumePendingAction(RevisionVideoDetailsActivity.this);
                                } else {
                                    RevisionVideoDetailsActivity.callSwitchModel(RevisionVideoDetailsActivity.this);
                                }
                            }
                        })) {
                            openPageByIndex();
                        }
                        return;
                    case com.lanvezo.app.R.id.tv_out_teenage:
                        ActivityStack.startActivity(CloseqsnActivity.class, com.lanvezo.app.R.anim.activity_in_enter,
                                com.lanvezo.app.R.anim.activity_in_exit);
                        return;
                    case com.lanvezo.app.R.id.tv_portrait_chapter:
                        showChapterDialog();
                        return;
                    case com.lanvezo.app.R.id.tv_quality:
                        {
                            IjkVideoPlayControl mv = this.mv;
                            if (mv != null) {
                                CurrentMediasBean media = mv.currentMedia2;
                                // The quality dialog opens only when there are at least two
                                // options. With zero or one option the click does nothing.
                                if (media != null && media.getQualitys() != null && this.mv.currentMedia2.getQualitys().size() > 0) {
                                    if (this.mv.currentMedia2.getQualitys().size() != 0 && this.mv.currentMedia2.getQualitys().size() > 1) {
                                        bottomDialog.showSpeedDialog(this, true, this.mv.currentMedia2.getQualitys(), new BottomDialog.OnQualitySelectListener() {
                                            @Override
                                            public void onSelect(int position, CurrentMediasBean.QualitysBean bean) {
                                                IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                                                if (mv != null) {
                                                    mv.setupQuality(bean);
                                                }
                                            }
                                        });
                                        return;
                                    }
                                    return;
                                }
                            }
                            return;
                        }
                    case com.lanvezo.app.R.id.tv_vip_again:
                        {
                            IjkVideoPlayControl mv = this.mv;
                            if (mv != null) {
                                mv.replayTrial();
                            }
                            return;
                        }
                    default:
                        // Ids not matched above fall through to these nested switches. Their break
                        // targets work the same way as in the outer switch.
                        switch (id) {
                            case com.lanvezo.app.R.id.portrait_ll_try_tip2:
                                break tryVipBlock;
                            case com.lanvezo.app.R.id.portrait_newiv_video_share:
                                break shareBlock;
                            case com.lanvezo.app.R.id.portrait_newiv_video_zan:
                                // This break leaves only the inner switch. The break after it then
                                // leaves the outer switch, so the portrait praise button ends up
                                // at the same praise code as ll_video_zan.
                                break;
                            default:
                                switch (id) {
                                    case com.lanvezo.app.R.id.vip_confirm:
                                        {
                                            // Playback starts only when vipUrls has at least one
                                            // entry, and always from the first one.
                                            String[] urls = payOptions;
                                            if (urls != null && urls.length > 0) {
                                                // An empty or null lastSourceId goes through
                                                // playVip. Otherwise startPlay is called with the
                                                // same first URL.
                                                if (TextUtils.isEmpty(lastSourceId)) {
                                                    showMyVipDialog(urls[0]);
                                                    return;
                                                }
                                                showMyVipDialog(urls[0]);
                                            }
                                            return;
                                        }
                                    case com.lanvezo.app.R.id.vip_ll_back:
                                        onBackPressed();
                                        return;
                                    case com.lanvezo.app.R.id.vip_package_confirm:
                                        // The package buttons pass 2 and the single buttons pass
                                        // 1. The "point" variants pass true as the second
                                        // argument.
                                        buyPackage(2, false);
                                        return;
                                    case com.lanvezo.app.R.id.vip_package_point_confirm:
                                        buyPackage(2, true);
                                        return;
                                    case com.lanvezo.app.R.id.vip_single_confirm:
                                        buyPackage(1, false);
                                        return;
                                    case com.lanvezo.app.R.id.vip_single_point_confirm:
                                        buyPackage(1, true);
                                        return;
                                    default:
                                        return;
                                }
                        }
                        // Reached only from the portrait praise case; leaving the outer switch
                        // here leads straight into the praise step.
                        break;
                }
                // 点赞
                if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onDisappear() {
                        RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                        IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                        if (mv != null) {
                            mv.resumePlay();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                        if (RevisionVideoDetailsActivity.hasPendingResume(RevisionVideoDetailsActivity.this)) {
                            // Pending action code 3 replays the praise after login.
                            RevisionVideoDetailsActivity.setPendingAction(RevisionVideoDetailsActivity.this, 3);
                            RevisionVideoDetailsActivity.resumePendingAction(RevisionVideoDetailsActivity.this);
                        } else {
                            IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                            if (mv != null) {
                                mv.togglePraise();
                            }
                        }
                    }
                })) {
                    // A logged-in user toggles praise at once. Without a player nothing happens.
                    IjkVideoPlayControl mv = this.mv;
                    if (mv != null) {
                        mv.togglePraise();
                        return;
                    }
                }
                return;
            }
            // 分享
            shareVideo(new VideoDetailsShareListener(this));
            // Reached only from the two share buttons through "break shareBlock".
            return;
        }
        // 试看开通会员
        IjkVideoPlayControl mv = this.mv;
        // Reached only from the try-VIP ids through "break tryVipBlock". Without a player the
        // click does nothing.
        if (mv != null) {
            mv.openVipPurchase();
        }
    }

    public int dramaCount;

    public String sourceTag;

    public String playSource;


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (orientationListener != null) {
                // The orientation listener is enabled only when the system rotation setting reads
                // 1; any other value disables it.
                if (AppUtils.getRotationSetting() == 1) {
                    orientationListener.enable();
                } else {
                    orientationListener.disable();
                }
            }
            // Playback resumes on regaining focus only if it was playing, neither hint overlay is
            // visible and no login flow is running.
            if (mv != null && mv.isPlaying && rl_hint.getVisibility() == View.GONE && rl_tp_bg.getVisibility() == View.GONE && !isLoginFlow) {
                mv.resumePlayback();
            }
        } else {
            Boolean backgroundsetting = PreferenceUtils.getInstance().getBoolean("background_play");
            // On focus loss, playback keeps running if background play is on, or while a dialog, a
            // pending login or an ad holds focus.
            if (mv != null && !backgroundsetting && !isDialogShowing && !loginPending && !isAdShowing)
                mv.pausePlayback();
        }
    }


    public void collapseAppbar() {
        // Collapses only once the app bar is marked collapsible; before that, calls are ignored.
        if (appbarCollapsible) {
            appbar.setExpanded(false);
        }
    }


    @Override
    public void onPageChanged(int page, String seasonId) {
        // When offline, this returns before touching seriesId or the page fields, so the previous
        // selection stays in place.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        seriesId = seasonId;
        currentIndex = page;
        episodePage = page;
        // The series selection is updated before the title list reload that depends on it.
        updateSelectedSeries();
        loadTitleList(true);
    }


    public void updatePlayProgram(int progamIndex, int index, String titleId, String contentid, String sourceId, int videoType, boolean isPortrait, boolean needSwitch) {
        if (needSwitch) {
            // titleId is stored before switching so later selection passes match the new episode.
            // Portrait mode is applied even when needSwitch is false.
            this.titleId = titleId;
            hideTryCardAndPause();
            mv.setProgramPageAndPos(progamIndex, index);
            mv.playEpisode(titleId, contentid, sourceId, "", videoType);
        }
        setPortraitMode(isPortrait);
    }


    /**
     * 播放运营位中的视频，需要登录时先登录
     */
    public void playVideoItem(VidedetailsData videoVO, int index) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        CastManager.getInstance().setPhone("运营位模块");
        // If the login check returns true, the jump happens at once. Otherwise it waits for
        // onSuccess. Both callbacks clear loginPending so focus loss pauses playback again.
        if (videoVO.isForceLogin()) {
            if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                @Override
                public void onSuccess() {
                    setLoginPending(RevisionVideoDetailsActivity.this, false);
                    if (isReadyToResume(RevisionVideoDetailsActivity.this)) {
                        resumeAfterLogin(RevisionVideoDetailsActivity.this);
                    }
                    forwardToJump(RevisionVideoDetailsActivity.this, videoVO, index);
                }

                @Override
                public void onDisappear() {
                    setLoginPending(RevisionVideoDetailsActivity.this, false);
                    if (mv != null)
                        mv.resumeIfNeeded();
                }
            })) {
                handleJump(videoVO, index);
            }
        } else {
            handleJump(videoVO, index);
        }
    }


    /**
     * 在剧集列表里选中当前标题并播放，找不到时选中第一个
     */
    public void selectDramaTitle() {
        currentPage = 1;
        if (CollectionUtils.isEmpty(dramaList)) {
            return;
        }
        for (VideoDramaVO vo : dramaList) {
            vo.isselect = false;
        }
        for (int i = 0; i < dramaList.size(); i++) {
            // titleId must be non-null here, because equals is called on it. The else-if branch
            // runs only on the last pass with no earlier match. For example, with 3 items and no
            // match, it runs at i = 2 and selects item 0.
            if (titleId.equals(dramaList.get(i).titleId)) {
                dramaList.get(i).isselect = true;
                titleId = dramaList.get(i).titleId;
                titleName = dramaList.get(i).mediaName;
                qtAdapter.updateList(dramaList);
                // While isFirstLoad is set, only the selection, intro and scroll position change.
                // Playback is not started from here.
                if (!isFirstLoad) {
                    hideTryCardAndPause();
                    mv.setProgramPageAndPos(currentIndex, i);
                    // Drama titles play with source "CONTENT" and type 2, at page currentIndex.
                    mv.playEpisode(titleId, currentContentId, "CONTENT", "", 2);
                    // Portrait only when height is strictly greater than width. A 1080 wide by
                    // 1920 high item is portrait; a square one is treated as landscape.
                    setPortraitMode(dramaList.get(i).resolutionHeight > dramaList.get(i).resolutionWidth);
                }
                setIntroduction(dramaList.get(i).intro);
                selectedIndex = i;
                scrollToTitlePosition(rv_qt, qtLayoutManager, selectedIndex);
                clearSelections(2);

                return;
            } else if (i == dramaList.size() - 1) {
                //为空，默认选择第一个
                dramaList.get(0).isselect = true;
                titleId = dramaList.get(0).titleId;
                titleName = dramaList.get(0).mediaName;
                qtAdapter.updateList(dramaList);
                if (!isFirstLoad) {
                    hideTryCardAndPause();
                    mv.setProgramPageAndPos(currentIndex, 0);
                    mv.playEpisode(titleId, currentContentId, "CONTENT", "", 2);
                    setPortraitMode(dramaList.get(0).resolutionHeight > dramaList.get(0).resolutionWidth);
                }
                setIntroduction(dramaList.get(0).intro);
                selectedIndex = 0;
                scrollToTitlePosition(rv_qt, qtLayoutManager, selectedIndex);
                clearSelections(2);
                return;
            }
        }
    }


    @Override
    public void onBeforeJump() {
        // Marks a pending jump so that losing window focus while leaving does not pause playback.
        loginPending = true;
        startLooping();
        collapseAppbar();
    }


    @Override
    public void onReady() {
        super.onReady();
        // The Handler is bound to the looper of the calling thread, and the ready handling runs
        // 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                handleReadyDelayed(RevisionVideoDetailsActivity.this);
            }
        }, 300L);
    }


    @Override
    public void onDismissed3() {
        isDialogShowing = false;
    }


    public void loadRecommend(String data) {
        Entity recommandVOEntity = VideoRecommandVOTWO.parse(data);
        // The count is recorded even when the section ends up hidden.
        recommendCount = recommandVOEntity.count;
        // The recommend section shows only when count is above 5 and the list is non-empty.
        if (recommandVOEntity.count > 5) {
            if (recommandVOEntity != null && !CollectionUtils.isEmpty((Collection) recommandVOEntity.dt)) {
                lin_tj.setVisibility(View.VISIBLE);
                recommendList.clear();
                recommendList.addAll((Collection) recommandVOEntity.dt);
                moreTwoAdapter.updateList(recommendList);
                // The refresh row appears only when count exceeds fontSizeLevel (6 unless
                // changed). For example, count 6 shows the list without refresh, and count 7 shows
                // both.
                if (recommandVOEntity.count > fontSizeLevel) {
                    lin_tjrefresh.setVisibility(View.VISIBLE);
                } else {
                    lin_tjrefresh.setVisibility(View.GONE);
                }

            } else {
                lin_tj.setVisibility(View.GONE);
            }
        } else {
            lin_tj.setVisibility(View.GONE);
        }
    }


    // ==================== 赞/已点赞
    @Override
    public void onModeChanged(boolean isZan, boolean showZan) {
        // The detail fragment receives the like state only while isFirstLoad is set. The labels
        // and icons below are always updated.
        if (isFirstLoad) {
            if (detailFragment != null)
                detailFragment.updatePraise(isZan, showZan);
        }
        tv_vod_praise.setText(isZan ? "已点赞" : "点赞");
        // Both like icons are hidden together when showZan is false, whatever isZan is.
        if (showZan) {
            newiv_video_zan.setVisibility(View.VISIBLE);
            portrait_newiv_video_zan.setVisibility(View.VISIBLE);
            if (isZan) {
                portrait_newiv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan_select);
                newiv_video_zan.setImageResource(R.mipmap.icon_vod_praise_select);
            } else {
                newiv_video_zan.setImageResource(R.mipmap.icon_vod_praise_unselect);
                portrait_newiv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan);
            }
        } else {
            newiv_video_zan.setVisibility(View.GONE);
            portrait_newiv_video_zan.setVisibility(View.GONE);
        }
    }


    public void setPlayIds(String contentId, String titleId2) {
        // Ids are stored on the player only when it is bound; otherwise the call has no effect.
        if (mv != null) {
            mv.repertoryId = contentId;
            mv.repertoryName = titleId2;
        }
    }


    @Subscribe
    public void onWebDialogEvent(WebdialogBean event) {
        try {
            // Branches are tested in order and the first match wins. This one handles pay type 2
            // events addressed to NewVideoDetailsActivity.
            if (event != null && !TextUtils.isEmpty(event.getWxpaystaus())
                    && event.getClassname().equals(
                    NewVideoDetailsActivity.class.getName()) && event.getPaytype() == 2) {
                if (event.getWxpaystaus().equals("wxpaysuccess")) {
                    if (vipDialog != null) {
                        vipDialog.setPayResult("微信支付", true);
                        vipDialog.dismiss();
                    }
                    isCardPurchased = true;
                    // After a successful payment, payExtra 1 leads to a follow-up dialog (point or
                    // purchase, by getIsPoint). Any other value reloads the video details.
                    if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1) {
                        if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                            showPaymentDialog(CastManager.getInstance().getPayment());
                        } else {
                            showPurchaseDialog(CastManager.getInstance().getPayment());
                        }
                    } else {
                        requestVideoDetails();
                    }
                    // send to ExchangeActivity
                    WebdialogBean webdiallog = new WebdialogBean();
                    webdiallog.setWxpaystaus("exchangesuccess");
                    webdiallog.setClassname(ExchangeActivity.class.getName());
                    MainThreadHelper.getInstance().post(webdiallog);
                } else if (vipDialog != null) {
                    vipDialog.setPayResult("微信支付", false);
                    vipDialog.dismiss();
                }
            } else if (event != null && !TextUtils.isEmpty(event.getStatus()) && !TextUtils.isEmpty(event.getIpId())) {
                if (ipId.equals(event.getIpId())) {
                    loadIpInfo();
                }
            } else if (event != null && !TextUtils.isEmpty(event.getStatus()) && !TextUtils.isEmpty(event.getTitleId())) {
                loadIpInfo();
            } else if (event != null && !TextUtils.isEmpty(event.getWxpaystaus())
                    && event.getClassname().equals(
                    RevisionVideoDetailsActivity.class.getName()) && event.getPaytype() == 4) {
                if ("wxpaysuccess".equals(event.getWxpaystaus())) {
                    if (CastManager.getInstance().getPayment() != null) {
                        if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                            showPaymentDialog(CastManager.getInstance().getPayment());
                        } else {
                            showPurchaseDialog(CastManager.getInstance().getPayment());
                        }
                    }
                } else if ("wxpayfail".equals(event.getWxpaystaus())) {

                }
            } else if (event != null && "success".equals(event.getJointVipStatus())
                    && event.getClassname().equals(
                    NewVideoDetailsActivity.class.getName())) {
                isCardPurchased = true;
                if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1) {
                    if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                        showPaymentDialog(CastManager.getInstance().getPayment());
                    } else {
                        showPurchaseDialog(CastManager.getInstance().getPayment());
                    }
                } else {
                    requestVideoDetails();
                }
            } else if (event != null && !TextUtils.isEmpty(event.getStatus()) && !TextUtils.isEmpty(event.getClassname())
                    && NewVideoDetailsActivity.class.getName().equals(event.getClassname())) {

                // "back" ends the pending login or jump and stops looping, so focus loss can pause
                // playback again.
                if ("back".equals(event.getStatus())) {
                    loginPending = false;
                    stopLooping();
                } else if ("pause".equals(event.getStatus())) {
                    // A "pause" status still leaves the main video playing when background play is
                    // on. The ad view is paused either way.
                    Boolean backgroundsetting = PreferenceUtils.getInstance().getBoolean("background_play");
                    if (mv != null) {
                        if (!backgroundsetting) {
                            mv.pausePlayback();
                        }
                        if (mv.adVideoView.getVisibility() == View.VISIBLE) {
                            mv.adVideoView.onPause();
                        }
                    }
                } else if ("resume".equals(event.getStatus())) {
                    if (mv != null) {
                        // "resume" restarts the main video only when the hint overlay is gone and
                        // it was playing.
                        if (rl_hint.getVisibility() == View.GONE && mv.isPlaying) {
                            mv.resumeIfNeeded();
                        }

                        if (mv.adVideoView.getVisibility() == View.VISIBLE) {
                            mv.adVideoView.onResume();
                        }
                    }
                } else if ("maxresume".equals(event.getStatus())) {
                    if (mv != null) {
                        mv.pausePlayback();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void selectTeleplay() {
        if (CollectionUtils.isEmpty(teleplayTitles)) return;
        for (TeleplayTitleListBean entity : teleplayTitles) {
            entity.setIs_select(false);
        }
        for (int i = 0; i < teleplayTitles.size(); i++) {
            if (titleId.equals(teleplayTitles.get(i).getTitleId())) {
                teleplayTitles.get(i).setIs_select(true);
                titleId = teleplayTitles.get(i).getTitleId();
                titleName = teleplayTitles.get(i).getMediaName();
                dsjAdapter.updateList(teleplayTitles);
                if (!isFirstLoad) {
                    hideTryCardAndPause();
                    // The page is derived from the index at 25 titles per page, matching
                    // episodePageSize. For example, i = 30 gives page 1 and position 30.
                    mv.setProgramPageAndPos(i / 25, i);
                    // Teleplay titles use type 1 with source "CONTENT"; clips and hx clips use
                    // type 3 with "VIDEO_CLIPS".
                    mv.playEpisode(titleId, currentContentId, "CONTENT", "", 1);
                    setPortraitMode(teleplayTitles.get(i).getResolutionHeight() > teleplayTitles.get(i).getResolutionWidth());
                }
                setIntroduction(teleplayTitles.get(i).getIntro());
                selectedIndex = i;
                scrollToTitlePosition(rv_dsj, layoutManager, selectedIndex);
                clearSelections(1);
                return;
            } else if (i == teleplayTitles.size() - 1) {
                //为空，默认选择第一个
                teleplayTitles.get(0).setIs_select(true);
                titleId = teleplayTitles.get(0).getTitleId();
                titleName = teleplayTitles.get(0).getMediaName();
                dsjAdapter.updateList(teleplayTitles);
                if (!isFirstLoad) {
                    hideTryCardAndPause();
                    // The fallback to the first title always means page 0, position 0.
                    mv.setProgramPageAndPos(0, 0);
                    mv.playEpisode(titleId, currentContentId, "CONTENT", "", 1);
                    setPortraitMode(teleplayTitles.get(0).getResolutionHeight() > teleplayTitles.get(0).getResolutionWidth());
                }
                setIntroduction(teleplayTitles.get(0).getIntro());
                selectedIndex = 0;
                scrollToTitlePosition(rv_dsj, layoutManager, selectedIndex);
                clearSelections(1);
                return;
            }
        }
    }


    /**
     * 解析剧集列表并显示；refresh 为 true 时只同步选中项，否则选中并播放
     */
    public void loadDramaList(String data, boolean refresh) {
        // hasLoadedTitles is set for a refresh even if the parsed list turns out empty.
        if (refresh) {
            hasLoadedTitles = true;
        }
        Entity dramaEntity = VideoDramaVO.parse(data);
        if (dramaEntity != null && !CollectionUtils.isEmpty((Collection) dramaEntity.dt)) {
            videoDetails.dt.contentDetail = ((VideoDramaVO) ((List) dramaEntity.dt).get(0)).intro;
            setIntroduction(videoDetails.dt.contentDetail);
            dramaCount = dramaEntity.count;
            // With data present, only the drama list (rv_qt) stays visible; the teleplay and clip
            // lists are hidden.
            lin_xj.setVisibility(View.VISIBLE);
            rv_dsj.setVisibility(View.GONE);
            rv_qt.setVisibility(View.VISIBLE);
            rv_h.setVisibility(View.GONE);
            // Cleared before filling so the list holds only this response. An empty response
            // leaves the previous items but hides the section.
            dramaList.clear();
            dramaList.addAll((Collection) dramaEntity.dt);
            // A refresh only syncs the selection. A first load selects and plays.
            if (refresh) {
                syncSelection();
            } else {
                selectAndPlay();
            }
        } else {
            lin_xj.setVisibility(View.GONE);
        }
    }


    public void selectClip() {
        if (CollectionUtils.isEmpty(cullingList)) return;
        for (VideoCullingVO vo : cullingList) {
            vo.isselect = false;
        }
        for (int i = 0; i < cullingList.size(); i++) {
            if (titleId.equals(cullingList.get(i).mediaId)) {
                cullingList.get(i).isselect = true;
                titleId = cullingList.get(i).mediaId;
                titleName = cullingList.get(i).mediaName;
                clipsAdapter.updateList(cullingList);
                if (!isFirstLoad) {
                    hideTryCardAndPause();
                    // Clips use clipsPage as the page rather than deriving it from the index.
                    mv.setProgramPageAndPos(clipsPage, i);
                    mv.playEpisode(titleId, currentContentId, "VIDEO_CLIPS", "", 3);
                    setPortraitMode(cullingList.get(i).resolutionHeight > cullingList.get(i).resolutionWidth);
                }
                selectedIndex = i;
                scrollToTitlePosition(rv_h, clipsLayoutManager, selectedIndex);
                clearSelections(3);
                // The intro shown for a clip is the detail text of the whole content, not a
                // per-clip intro.
                setIntroduction(videoDetails.dt.contentDetail);
                return;
            } else if (i == cullingList.size() - 1) {
                //为空，默认选择第一个
                cullingList.get(0).isselect = true;
                titleId = cullingList.get(0).mediaId;
                titleName = cullingList.get(0).mediaName;
                clipsAdapter.updateList(cullingList);
                if (!isFirstLoad) {
                    hideTryCardAndPause();
                    mv.setProgramPageAndPos(clipsPage, 0);
                    mv.playEpisode(titleId, currentContentId, "VIDEO_CLIPS", "", 3);
                    setPortraitMode(cullingList.get(0).resolutionHeight > cullingList.get(0).resolutionWidth);
                }
                selectedIndex = 0;
                scrollToTitlePosition(rv_h, clipsLayoutManager, selectedIndex);
                clearSelections(3);
                setIntroduction(videoDetails.dt.contentDetail);
                return;
            }
        }
    }


    /**
     * Unlike the other select methods, this leaves selectedIndex unchanged and does not scroll its
     * list. Every path ends with clearSelections(4).
     */
    public void selectHxClip() {
        if (CollectionUtils.isEmpty(hxList)) return;
        for (VideoCullingVO vo : hxList) {
            vo.isselect = false;
        }
        for (int i = 0; i < hxList.size(); i++) {
            if (titleId.equals(hxList.get(i).mediaId)) {
                hxList.get(i).isselect = true;
                titleId = hxList.get(i).mediaId;
                titleName = hxList.get(i).mediaName;
                hxAdapter.updateList(hxList);
                if (!isFirstLoad) {
                    hideTryCardAndPause();
                    mv.setProgramPageAndPos(clipsPage, i);
                    mv.playEpisode(titleId, currentContentId, "VIDEO_CLIPS", "", 3);
                    setPortraitMode(hxList.get(i).resolutionHeight > hxList.get(i).resolutionWidth);
                }
                clearSelections(4);
                setIntroduction(videoDetails.dt.contentDetail);
                return;
            } else if (i == hxList.size() - 1) {
                //为空，默认选择第一个
                hxList.get(0).isselect = true;
                titleId = hxList.get(0).mediaId;
                titleName = hxList.get(0).mediaName;
                hxAdapter.updateList(hxList);
                if (!isFirstLoad) {
                    hideTryCardAndPause();
                    mv.setProgramPageAndPos(clipsPage, 0);
                    mv.playEpisode(titleId, currentContentId, "VIDEO_CLIPS", "", 3);
                    setPortraitMode(hxList.get(0).resolutionHeight > hxList.get(0).resolutionWidth);
                }
                clearSelections(4);
                setIntroduction(videoDetails.dt.contentDetail);
                return;
            }
        }
    }


    public void onLikeClick() {
        onViewClick(ll_like);
    }


    public void onDownloadClick() {
        onViewClick(ll_download);
    }


    public void setDownloadEnabled(boolean enable) {
        // Recorded so download clicks can check it; the label and icon follow the same flag.
        this.cacheEnabled = enable;
        if (enable) {
            tv_download.setText("下载");
            download_img.setImageResource(R.mipmap.icon_vod_download_enable);
        } else {
            tv_download.setText("禁止下载");
            download_img.setImageResource(R.mipmap.icon_vod_download_unable);
        }
    }

    public String extraText;

    public boolean isJust;

    public VideozyBottomDialogFragment zyBottomDialogFragment;

    public List<String> textList = new ArrayList<>();

    public String xFactor = "xFactor";


    @Override
    public void onSelectionChanged(String str, boolean isByDirector) {

    }


    @Override
    public void onSelectionChanged(int position) {
    }


    @Override
    public void onDramaSelected(int page, int scrollToSeries, String seasonId, String s1, String s2) {
        // Checked before any field is touched, so when offline the current episode state is left
        // as it was.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        this.titleId = s1;
        this.videoDetails.dt.seriesId = seasonId;
        // s2 must be a decimal integer and is stored one-based, e.g. "0" becomes "1".
        this.videoDetails.dt.titlePosition = String.valueOf(Integer.parseInt(s2)+1);
        // The same index is used both as the current episode and as the page to load.
        this.currentIndex = scrollToSeries;
        this.episodePage = scrollToSeries;
        loadTitleList(scrollToSeries);
    }


    /**
     * Goes through the same handler as a tap on the like view.
     */
    public void onZanClick() {
        onViewClick(ll_video_zan);
    }


    @Override
    public void onAdvertiseListLoaded(List<AdvertiseList> advertiseLists) {
    }


    /**
     * Maps sensor angles to a play mode (1 portrait, 2 full screen) and a screen orientation
     * value, and switches the player only on a real change.
     */
    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Rotation is followed only while the popup or the ad view is up, none of the listed
            // dialogs, panels or pending states is active, and sync is off; a missing permission
            // dialog or player counts as not blocking.
            if ((RevisionVideoDetailsActivity.isPopupShowing(RevisionVideoDetailsActivity.this) || RevisionVideoDetailsActivity.this.adVideoView.getVisibility() != View.GONE)
                    && !RevisionVideoDetailsActivity.getBottomDialog(RevisionVideoDetailsActivity.this).dialog.isShowing()
                    && RevisionVideoDetailsActivity.this.rlRight.getVisibility() != View.VISIBLE
                    && !RevisionVideoDetailsActivity.isRecommendShown(RevisionVideoDetailsActivity.this)
                    && !RevisionVideoDetailsActivity.isCastPending(RevisionVideoDetailsActivity.this)
                    && !RevisionVideoDetailsActivity.isLoginPending(RevisionVideoDetailsActivity.this)
                    && !RevisionVideoDetailsActivity.isChapterShowing(RevisionVideoDetailsActivity.this)
                    && (RevisionVideoDetailsActivity.getPermissionDialog(RevisionVideoDetailsActivity.this) == null || !RevisionVideoDetailsActivity.getPermissionDialog(RevisionVideoDetailsActivity.this).isShowing())
                    && !RevisionVideoDetailsActivity.isLoginShown(RevisionVideoDetailsActivity.this)
                    && (RevisionVideoDetailsActivity.this.mv == null || !RevisionVideoDetailsActivity.this.mv.isSyncEnabled())) {
                // Read before the orientation is stored so the band between the named angles can
                // keep the previous mode, which then fails the check below and changes nothing.
                int previousMode = RevisionVideoDetailsActivity.getPlayNum(RevisionVideoDetailsActivity.this);
                int previousScreenOrientation = RevisionVideoDetailsActivity.getAdNum(RevisionVideoDetailsActivity.this);
                // Unknown (-1) and the first reading after it are only recorded, so a single
                // sample after the device lies flat never rotates the player.
                if (orientation == -1) {
                    RevisionVideoDetailsActivity.setOrientationNum(RevisionVideoDetailsActivity.this, orientation);
                } else if (RevisionVideoDetailsActivity.getOrientationNum(RevisionVideoDetailsActivity.this) == -1) {
                    RevisionVideoDetailsActivity.setOrientationNum(RevisionVideoDetailsActivity.this, orientation);
                } else {
                    RevisionVideoDetailsActivity.setOrientationNum(RevisionVideoDetailsActivity.this, orientation);
                    int mode;
                    int screenOrientation;
                    // Near 0° is portrait, near 270° landscape (0), near 90° reverse landscape (8); near 180° is ignored
                    if ((orientation > 345 || orientation <= 15)) {
                        mode = 1;
                        screenOrientation = 1;
                    } else if ((orientation > 195 || orientation <= 165)) {
                        if (orientation > 255 && orientation <= 285) {
                            mode = 2;
                            screenOrientation = 0;
                        } else if (orientation > 105 || orientation <= 75) {
                            mode = previousMode;
                            screenOrientation = previousScreenOrientation;
                        } else {
                            mode = 2;
                            screenOrientation = 8;
                        }
                    } else {
                        return;
                    }
                    // Acts only when the play mode changes, or when landscape flips between 0 and
                    // 8 while already in mode 2, so repeated readings in the same band do nothing.
                    if (mode != RevisionVideoDetailsActivity.getPlayNum(RevisionVideoDetailsActivity.this) || (RevisionVideoDetailsActivity.getAdNum(RevisionVideoDetailsActivity.this) == 0 && screenOrientation == 8) || (RevisionVideoDetailsActivity.getAdNum(RevisionVideoDetailsActivity.this) == 8 && screenOrientation == 0)) {
                        RevisionVideoDetailsActivity.setPlayNum(RevisionVideoDetailsActivity.this, mode);
                        RevisionVideoDetailsActivity.setAdNum(RevisionVideoDetailsActivity.this, screenOrientation);
                        if (screenOrientation == 0) {
                            RevisionVideoDetailsActivity.this.isJust = true;
                            RevisionVideoDetailsActivity.this.mv.enterFullScreenWithOrientation(0);
                        } else if (screenOrientation == 8) {
                            RevisionVideoDetailsActivity.this.isJust = true;
                            RevisionVideoDetailsActivity.this.mv.enterFullScreenWithOrientation(8);
                        } else if (RevisionVideoDetailsActivity.this.isJust) {
                            RevisionVideoDetailsActivity.this.mv.exitFullScreen();
                        }
                    }
                }
            }
        }
    }


    /*
     * Accessors the listeners and runnables above reach this activity through. Each one reads or
     * writes the field, or runs the method, that the call site names by its role.
     */
    public int playNum;
    public int adNum;
    public int orientationNum = -1;
    public boolean vipChecked;
    public BottomDialog castDialog;

    public static boolean isHintShown(RevisionVideoDetailsActivity a) {
        return a.isHintShowing;
    }

    public static boolean isLoginFlow(RevisionVideoDetailsActivity a) {
        return a.isLoginFlow;
    }

    public static boolean isLoginShown(RevisionVideoDetailsActivity a) {
        return a.isLoginFlow;
    }

    public static boolean isLoginPending(RevisionVideoDetailsActivity a) {
        return a.loginPending;
    }

    /**
     * The login listeners clear the flag that checkLoginOrShow set when it opened the prompt.
     */
    public static void setLoginPending(RevisionVideoDetailsActivity a, boolean pending) {
        a.isLoginFlow = pending;
    }

    public static DownloadVideoBottomDialogFragment getDownloadFragment(RevisionVideoDetailsActivity a) {
        return a.downloadDialog;
    }

    public static Handler getPlaybackHandler(RevisionVideoDetailsActivity a) {
        return a.uiHandler;
    }

    /**
     * A headset was plugged in or a Bluetooth headset connected.
     */
    public static void onPauseActivity(RevisionVideoDetailsActivity a) {
        a.isHeadsetConnected = true;
    }

    /**
     * A headset was pulled out or a Bluetooth headset disconnected: playback pauses so the sound
     * does not move to the speaker.
     */
    public static void onHeadsetUnplugged(RevisionVideoDetailsActivity a) {
        a.isHeadsetConnected = false;
        if (a.mv != null && a.mv.isPlaying) {
            a.mv.pausePlayback();
        }
    }

    public static boolean isVideoReady(RevisionVideoDetailsActivity a) {
        return a.detailsLoaded;
    }

    public static void setVideoReady(RevisionVideoDetailsActivity a, boolean ready) {
        a.detailsLoaded = ready;
    }

    public static void refreshDetail(RevisionVideoDetailsActivity a) {
        a.initTabs();
    }

    public static void applyVideoDetails(RevisionVideoDetailsActivity a, VideoDetailsBean bean) {
        a.bindVideoDetails(bean);
    }

    /**
     * Clears the collected flag so the replayed collect tap always adds.
     */
    public static void setPurchased(RevisionVideoDetailsActivity a, boolean collected) {
        a.isCollectedShown = collected;
    }

    /**
     * Replays the collect tap that waited for the login and the reload of the details.
     */
    public static void refreshDialogState(RevisionVideoDetailsActivity a) {
        a.toggleCollect();
    }

    /**
     * The action to replay once the details are loaded again (1 and 2 collect, 3 praise, 4 model
     * switch, 5 download); 0 means none.
     */
    public static void setPendingSeekIndex(RevisionVideoDetailsActivity a, int action) {
        a.currentPageIndex = action;
    }

    public static void setPendingAction(RevisionVideoDetailsActivity a, int action) {
        a.currentPageIndex = action;
    }

    public static void resetPlayerState(RevisionVideoDetailsActivity a) {
        a.openPageByIndex();
    }

    /**
     * A visible try card means the rights may change with the login, so the details are requested
     * again and the stored action runs once they arrive.
     */
    public static boolean hasPendingResume(RevisionVideoDetailsActivity a) {
        return a.isTryCardVisible();
    }

    public static boolean needsResumeAfterLogin(RevisionVideoDetailsActivity a) {
        return hasPendingResume(a);
    }

    public static boolean shouldReloadAfterLogin(RevisionVideoDetailsActivity a) {
        return hasPendingResume(a);
    }

    public static boolean needsReload(RevisionVideoDetailsActivity a) {
        return hasPendingResume(a);
    }

    public static boolean shouldReplay(RevisionVideoDetailsActivity a) {
        return hasPendingResume(a);
    }

    public static boolean isReadyToResume(RevisionVideoDetailsActivity a) {
        return hasPendingResume(a);
    }

    public static boolean hasPendingPurchase(RevisionVideoDetailsActivity a) {
        return hasPendingResume(a);
    }

    public static void resumeAfterLogin(RevisionVideoDetailsActivity a) {
        a.requestVideoDetails();
    }

    public static void resumePendingAction(RevisionVideoDetailsActivity a) {
        a.isFirstLoad = true;
        a.requestVideoDetails();
    }

    public static boolean isRecommendShown(RevisionVideoDetailsActivity a) {
        return a.appbarCollapsible;
    }

    public static boolean isAppbarCollapsible(RevisionVideoDetailsActivity a) {
        return a.appbarCollapsible;
    }

    public static void forwardShowVipPage(RevisionVideoDetailsActivity a, Context context) {
        a.requestStoragePermission(context);
    }

    public static void forwardShowMyVipDialog(RevisionVideoDetailsActivity a, String cardId) {
        a.showMyVipDialog(cardId);
    }

    public static void callCheckStorageAndDownload(RevisionVideoDetailsActivity a, Context context) {
        a.requestStoragePermission(context);
    }

    public static void checkStorageAndDownload(RevisionVideoDetailsActivity a) {
        a.requestStoragePermission((Context) a);
    }

    /**
     * The storage permission was granted: the download sheet opens.
     */
    public static void refreshPlayer(RevisionVideoDetailsActivity a) {
        a.showDownloadDialog();
    }

    public static String[] getPlayUrls(RevisionVideoDetailsActivity a) {
        return a.cardIdList;
    }

    public static void playMedia(RevisionVideoDetailsActivity a, String lackPoints, String price) {
        a.showPointsDialog(lackPoints, price);
    }

    public static void openBottomDialog(RevisionVideoDetailsActivity a, String lackAmount) {
        a.showBottomDialog(lackAmount);
    }

    public static void updateFromString(RevisionVideoDetailsActivity a, String introduction) {
        a.setIntroduction(introduction);
    }

    public static void setContentDetail(RevisionVideoDetailsActivity a, String introduction) {
        a.setIntroduction(introduction);
    }

    public static List<VideoDramaVO> getDramaList(RevisionVideoDetailsActivity a) {
        return a.dramaList;
    }

    public static List<VideoDramaVO> getOtherList(RevisionVideoDetailsActivity a) {
        return a.dramaList;
    }

    public static VideoqtAdapter getOtherAdapter(RevisionVideoDetailsActivity a) {
        return a.qtAdapter;
    }

    public static void refreshAfterTitleLoad(RevisionVideoDetailsActivity a) {
        a.selectDramaTitle();
    }

    public static void refreshTitleList(RevisionVideoDetailsActivity a) {
        if (a.qtAdapter != null) {
            a.qtAdapter.updateList(a.dramaList);
        }
    }

    public static int getCurrentIndex(RevisionVideoDetailsActivity a) {
        return a.currentIndex;
    }

    public static void setCurrentIndex(RevisionVideoDetailsActivity a, int count) {
        a.currentIndex = count;
    }

    public static int getPageIndex(RevisionVideoDetailsActivity a) {
        return a.pageIndex;
    }

    public static void setPageIndex(RevisionVideoDetailsActivity a, int page) {
        a.pageIndex = page;
    }

    public static int getAndIncrementPageIndex(RevisionVideoDetailsActivity a) {
        return a.pageIndex++;
    }

    public static int decrementCurrentPage(RevisionVideoDetailsActivity a) {
        return a.currentPage--;
    }

    /**
     * Loads the page of the title list that the scroll reached: forward appends it, backward
     * puts it in front.
     */
    public static void updatePlayerState(RevisionVideoDetailsActivity a, boolean forward, int page) {
        a.loadMoreTitles(forward, page);
    }

    public static List<VideoCullingVO> getCullingList(RevisionVideoDetailsActivity a) {
        return a.cullingList;
    }

    public static List<VideoCullingVO> getCullingList2(RevisionVideoDetailsActivity a) {
        return a.hxCullingList;
    }

    public static List<VideoCullingVO> getHorizontalList(RevisionVideoDetailsActivity a) {
        return a.hxCullingList;
    }

    public static List<TeleplayTitleListBean> getTeleplayTitles(RevisionVideoDetailsActivity a) {
        return a.teleplayTitles;
    }

    public static List<TeleplayTitleListBean> getTeleplayList(RevisionVideoDetailsActivity a) {
        return a.teleplayTitles;
    }

    public static List<TeleplayTitleListBean> getTitleList(RevisionVideoDetailsActivity a) {
        return a.teleplayTitles;
    }

    public static int getListType(RevisionVideoDetailsActivity a) {
        return a.isVideoClips;
    }

    public static int getTeleplayListType(RevisionVideoDetailsActivity a) {
        return a.isTeleplay;
    }

    public static int getPlayingIndex(RevisionVideoDetailsActivity a) {
        return a.playIndex;
    }

    public static int getCurrentPlayIndex(RevisionVideoDetailsActivity a) {
        return a.currentEpisodeIndex;
    }

    public static void setCurrentPlayIndex(RevisionVideoDetailsActivity a, int index) {
        a.currentEpisodeIndex = index;
    }

    public static IpTopBean getIpTop(RevisionVideoDetailsActivity a) {
        return a.ipTopBean;
    }

    public static void setIpTop(RevisionVideoDetailsActivity a, IpTopBean bean) {
        a.ipTopBean = bean;
    }

    public static VideoDetailsxjAdapter getSeasonAdapter(RevisionVideoDetailsActivity a) {
        return a.xjAdapter;
    }

    public static SmoothScrollLayoutManager getRecommendLayoutManager(RevisionVideoDetailsActivity a) {
        return a.clipsLayoutManager;
    }

    public static void setTotalCount(RevisionVideoDetailsActivity a, int count) {
        setHxTotalCount(a, count);
    }

    public static void setPendingIndex(RevisionVideoDetailsActivity a, int count) {
        a.totalCount = count;
    }

    public static void refreshClipLists(RevisionVideoDetailsActivity a) {
        a.syncSelection();
    }

    public static MyVipDialogFragment getVipDialogFragment(RevisionVideoDetailsActivity a) {
        return a.vipDialog;
    }

    public static void setVipChecked(RevisionVideoDetailsActivity a, boolean checked) {
        a.vipChecked = checked;
    }

    public static void setPaymentRefresh(RevisionVideoDetailsActivity a, boolean refresh) {
        a.pendingRefresh = refresh;
    }

    /**
     * A points payment waits for confirmation in the points dialog.
     */
    public static void applyPayment(RevisionVideoDetailsActivity a, PaymentBean payment) {
        a.showPaymentDialog(payment);
    }

    public static void applyPaymentState(RevisionVideoDetailsActivity a, PaymentBean payment) {
        a.showPurchaseDialog(payment);
    }

    public static void confirmWithCode(RevisionVideoDetailsActivity a, String cardId) {
        a.showMyVipDialog(cardId);
    }

    public static void confirmWithType(RevisionVideoDetailsActivity a, int type, boolean flag) {
        a.purchaseByType(type);
    }

    public static String getPlayTitle(RevisionVideoDetailsActivity a) {
        return a.lastSourceId;
    }

    public static void setPlayUrl(RevisionVideoDetailsActivity a, String titleId) {
        a.lastSourceId = titleId;
    }

    public static String getContentId2(RevisionVideoDetailsActivity a) {
        return a.currentContentId;
    }

    public static void setRequestingCast(RevisionVideoDetailsActivity a, boolean requesting) {
        a.isCasting = requesting;
    }

    public static void requestPermissionGroups(RevisionVideoDetailsActivity a, String[][] groups) {
        a.requestStoragePermission(groups);
    }

    public static void setPrepared(RevisionVideoDetailsActivity a, boolean prepared) {
        a.hasPlayed = prepared;
    }

    public static boolean isPageHidden(RevisionVideoDetailsActivity a) {
        return a.isBackground;
    }

    public static boolean shouldShowVipTip(RevisionVideoDetailsActivity a) {
        return a.pendingRefresh;
    }

    public static void setShowVipTip(RevisionVideoDetailsActivity a, boolean show) {
        a.pendingRefresh = show;
    }

    public static void setCastDialogShowing(RevisionVideoDetailsActivity a, boolean showing) {
        setCastPending(a, showing);
    }

    public static BottomDialog getCastDialog(RevisionVideoDetailsActivity a) {
        return a.castDialog;
    }

    public static void setCastDialog(RevisionVideoDetailsActivity a, BottomDialog dialog) {
        a.castDialog = dialog;
    }

    /**
     * A subscribed IP offers the cancel on the next tap, an unsubscribed one the subscribe.
     */
    public static void setSubscribed(RevisionVideoDetailsActivity a, boolean subscribed) {
        a.isSubscribed = subscribed;
        a.canSubscribe = !subscribed;
    }

    public static void setFollowed(RevisionVideoDetailsActivity a, boolean followed) {
        setSubscribed(a, followed);
    }

    public static boolean checkCanSubscribe(RevisionVideoDetailsActivity a) {
        return a.canSubscribe;
    }

    public static void callSubscribeIp(RevisionVideoDetailsActivity a) {
        a.subscribeIp();
    }

    public static boolean isChapterShowing(RevisionVideoDetailsActivity a) {
        return a.clipsShowing;
    }

    public static boolean isPopupShowing(RevisionVideoDetailsActivity a) {
        return a.isPlaying;
    }

    public static AlertDialog getPermissionDialog(RevisionVideoDetailsActivity a) {
        return a.permissionDialog;
    }

    public static int getPlayNum(RevisionVideoDetailsActivity a) {
        return a.playNum;
    }

    public static void setPlayNum(RevisionVideoDetailsActivity a, int value) {
        a.playNum = value;
    }

    public static int getAdNum(RevisionVideoDetailsActivity a) {
        return a.adNum;
    }

    public static void setAdNum(RevisionVideoDetailsActivity a, int value) {
        a.adNum = value;
    }

    public static int getOrientationNum(RevisionVideoDetailsActivity a) {
        return a.orientationNum;
    }

    public static void setOrientationNum(RevisionVideoDetailsActivity a, int value) {
        a.orientationNum = value;
    }

    public static void callToggleCollect(RevisionVideoDetailsActivity a) {
        a.toggleCollect();
    }

    public static void callSwitchModel(RevisionVideoDetailsActivity a) {
        a.openPageByIndex();
    }

    public static void forwardToJump(RevisionVideoDetailsActivity a, VidedetailsData data, int index) {
        a.handleJump(data, index);
    }

    public static void handleVideoItemClick(RevisionVideoDetailsActivity a, VidedetailsData data, int index) {
        a.handleJump(data, index);
    }

    public static YgshareBean convertToYgshare(RevisionVideoDetailsActivity a, CurrentMediasBean media) {
        return a.buildShareBean(media);
    }

    /**
     * Sharing is allowed for the current media (the flag setShareEnabled keeps).
     */
    public static boolean isShareEnabled(RevisionVideoDetailsActivity a) {
        return a.shareEnabled;
    }

    /**
     * Adds the current media to the share link and the loop state to the share data.
     */
    public static ShareData prepareShareData(RevisionVideoDetailsActivity a, ShareData data) {
        if (data != null && a.mv != null && a.mv.currentMedia2 != null) {
            data.setShareUrl(data.getShareUrl() + "?titleId=" + a.mv.currentMedia2.getTitleId()
                    + "&contentId=" + a.currentContentId + "&currentEpisode=" + a.mv.currentMedia2.getEpisodeNumber()
                    + "&modelType=" + a.mv.currentMedia2.getModelType() + "&contentShareType=" + data.getContentShareType());
            data.setLoop(a.mv.isLooping());
        }
        return data;
    }

    /**
     * Shows the share panel of the player for the prepared data.
     */
    public static void pushShareData(RevisionVideoDetailsActivity a, ShareData data) {
        if (a.mv != null) {
            a.mv.showShareView(data, a.buildShareBean(a.mv.currentMedia2));
        }
    }

    public static void showShare(RevisionVideoDetailsActivity a, ShareData data) {
        a.shareVideo(data);
    }

    /**
     * The collect view follows the collected flag of the loaded details.
     */
    private void updateCollectState() {
        isCollectedShown = isCollected;
        updateCollectView();
    }

    /**
     * Adds this content to the collection or removes it. The collect controls stay disabled until
     * the server answers, and the flag flips only on success.
     */
    private void toggleCollect() {
        setCollectEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", currentContentId);
        params.put("titleId", titleId);
        params.put("modelType", "" + contentMode);
        ApiRequest.postJsonFiltered(false, isCollectedShown ? "https://api.example/cms/api/c/collection/cancel"
                : "https://api.example/cms/api/c/collection/add", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                isCollectedShown = !isCollectedShown;
                isCollected = isCollectedShown;
                updateCollectView();
                setCollectEnabled(true);
            }

            @Override
            public void onFail(String message) {
                setCollectEnabled(true);
            }
        });
    }

    private void setCollectEnabled(boolean enabled) {
        if (iv_like != null) iv_like.setEnabled(enabled);
        if (tv_like != null) tv_like.setEnabled(enabled);
        if (portrait_iv_like != null) portrait_iv_like.setEnabled(enabled);
        if (portrait_tv_like != null) portrait_tv_like.setEnabled(enabled);
    }


    /**
     * The vip sheet buttons: type 1 buys the single title, type 2 the package, with points or
     * with money.
     */
    private void buyPackage(int type, boolean usePoints) {
        if (usePoints) {
            purchaseByType(type);
        } else {
            payByType(type);
        }
    }

    /**
     * The app bar collapses first, and the player goes full screen once it has.
     */
    private void showFullScreen() {
        appbar.setExpanded(false);
        if (mv != null) {
            mv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fullScreenRequested = false;
                    if (mv != null) {
                        mv.toggleFullScreen();
                    }
                }
            }, 300L);
        }
    }

    /**
     * Scrolls the clip list so that the selected clip is the first one shown.
     */
    private void scrollToSelectedClip() {
        if (rv_hx == null || !(rv_hx.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        for (int i = 0; i < hxList.size(); i++) {
            if (hxList.get(i).isselect) {
                ((LinearLayoutManager) rv_hx.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /**
     * Opens the episode sheet for the loaded title list.
     */
    public static void showTeleplayDialog(RevisionVideoDetailsActivity a) {
        (a.teleplayDialog = new VideotelepalyBottomDialogFragment()).setOnSelectListener(a);
        a.teleplayDialog.setVideoData(a.videoDetails, a.titleId, a.seriesId);
        a.teleplayDialog.show(a.getSupportFragmentManager(), "teleplay");
        a.isDialogShowing = true;
        if (a.appbarCollapsible) {
            a.appbar.setExpanded(false);
        }
    }

    /**
     * Shows the loaded title list in the episode row, marking the playing title.
     */
    public static void showTeleplayList(RevisionVideoDetailsActivity a) {
        a.lin_xj.setVisibility(View.VISIBLE);
        a.rv_dsj.setVisibility(View.VISIBLE);
        a.rv_qt.setVisibility(View.GONE);
        a.rv_h.setVisibility(View.GONE);
        a.syncSelection();
    }

    public static boolean requestLogin(RevisionVideoDetailsActivity a, LoginDialogFragment.LoginResultListener listener) {
        return a.checkLoginOrShow(listener);
    }

    public static VideoDetailsBean getDetailResponse(RevisionVideoDetailsActivity a) {
        return a.videoDetails;
    }

    public static AdvertiseNavigator getPlayerHelper(RevisionVideoDetailsActivity a) {
        return a.adAdapter;
    }

    public static void setSharing(RevisionVideoDetailsActivity a, boolean sharing) {
        setCastPending(a, sharing);
    }

    public static void setSeasonIndex(RevisionVideoDetailsActivity a, int index) {
        a.currentSeasonIndex = index;
    }

    public static void setEpisodeIndex(RevisionVideoDetailsActivity a, int index) {
        a.episodeIndex = index;
    }

    /**
     * The series starts again from its first season and episode.
     */
    public static void reloadSeries(RevisionVideoDetailsActivity a) {
        a.requestVideoDetails();
    }

    public static void refreshSeasonInfo(RevisionVideoDetailsActivity a) {
        a.updateSelectedSeries();
    }

    public static void refreshTitleInfo(RevisionVideoDetailsActivity a) {
        a.updateSelectedSeries();
    }

    public static void refreshEpisodeState(RevisionVideoDetailsActivity a) {
        a.syncSelection();
    }

    public static void loadSeasonEpisodes(RevisionVideoDetailsActivity a, boolean clear) {
        loadTitleListOf(a, clear);
    }

    public static void runH5(RevisionVideoDetailsActivity a, boolean autoShow) {
        a.loadTeleplayTitles(autoShow);
    }

    public static void hideLoading(RevisionVideoDetailsActivity a) {
        a.dismissDialogs();
    }

    public static void setPlayError(RevisionVideoDetailsActivity a, String message) {
        a.dialogContent = message;
    }

    /**
     * The first-play guide is not shown in teenage mode.
     */
    public static boolean isMaskingBlocked(RevisionVideoDetailsActivity a) {
        return a.isTeenageMode;
    }

    public static boolean isAdEnabled(RevisionVideoDetailsActivity a) {
        return a.isSubscribed;
    }

    /**
     * Once the screen has started, the app bar takes the player height for this screen.
     */
    public static void onStartupDelayed(RevisionVideoDetailsActivity a) {
        a.initAppBarState();
    }

    public static void handleReadyDelayed(RevisionVideoDetailsActivity a) {
        a.resumePlaybackOnStart();
    }


    public static void updateSubscribeState(RevisionVideoDetailsActivity a, boolean subscribed) {
        a.updateFollowState(subscribed);
    }

    public static void callCancelIpSubscription(RevisionVideoDetailsActivity a) {
        a.cancelIpSubscription();
    }

    /**
     * Ends the subscription to this content's IP; the button and the fans count follow once the
     * server has accepted it.
     */
    private void cancelIpSubscription() {
        Map<String, Object> map = new HashMap<>();
        map.put("ipId", ipId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/deleteIpUserRel", map, new ApiCallback() {
            @Override
            public void onSuccess(String str) {
                if (isVideoReady(RevisionVideoDetailsActivity.this) && getDetailFragment(RevisionVideoDetailsActivity.this) != null) {
                    getDetailFragment(RevisionVideoDetailsActivity.this).onUnsubscribed();
                }
                lin_sub.setBackgroundResource(R.drawable.shape_ipsubscribebg);
                iv_sub.setVisibility(View.VISIBLE);
                tv_sub.setText("订阅");
                tv_sub.setTextColor(Color.parseColor("#FFFFFFFF"));
                setSubscribed(RevisionVideoDetailsActivity.this, false);
                ToastUtil.showToast("已取消订阅");
                updateFollowState(false);
            }

            @Override
            public void onFail(String localizedMessage) {
            }
        });
    }

    /**
     * Content limited for teenagers does not open while teenage mode is on.
     */
    private boolean checkAdolescentLimit(boolean adolescentLimit) {
        if (adolescentLimit && isTeenageMode) {
            ToastUtil.showSmallToast("青少年模式下暂不支持观看该内容");
            return true;
        }
        return false;
    }

    /**
     * The details offer the clips as a separate download: a dialog asks, and the link opens
     * outside the app when the user agrees.
     */
    private void showSelectDialog(String url) {
        new AlertDialog.Builder(this)
                .setMessage("是否下载花絮片段？")
                .setNegativeButton("取消", null)
                .setPositiveButton("下载", (dialog, which) -> {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .show();
    }


    /**
     * The player asked for full screen while the app bar can still collapse: the request is kept
     * and the bar collapses first.
     */
    public static void setAutoPlay(RevisionVideoDetailsActivity a, boolean requested) {
        a.fullScreenRequested = requested;
    }

    public static void refreshShareView(RevisionVideoDetailsActivity a) {
        a.showFullScreen();
    }


    /**
     * Content taken off the shelf can be neither downloaded nor shared.
     */
    private void updateContentState(boolean available) {
        setDownloadEnabled(available);
        setShareEnabled(available);
    }


    /**
     * The variety sheet was closed.
     */
    @Override
    public void onDialogClosed() {
        isDialogShowing = false;
    }


    /**
     * The episode sheet switched to another season and loaded its titles: the page follows that
     * season.
     */
    @Override
    public void onTitleListLoaded(String seriesId) {
        this.seriesId = seriesId;
        updateSelectedSeries();
    }


    /**
     * The ad layout appeared above the details: the details scroll back to their top.
     */
    @Override
    public void onLayoutShown() {
        if (nesv != null) {
            nesv.scrollTo(0, 0);
        }
    }
}
