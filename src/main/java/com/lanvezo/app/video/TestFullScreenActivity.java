package com.lanvezo.app.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.BestvBaseVideoPlayControl;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.videocontrol.PlayControlListener;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.download.DownloadEngine;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.PermissionCallback;
import app.util.PermissionHelper;
import app.util.ToastUtil;
import player.callback.PlayerUiCallback;

/**
 * Full-screen player screen. Each launcher puts what to play into the Intent (a stream URL, a live
 * channel, a title by ids, by type or by jump code, or a downloaded title); onCreate builds a
 * full-screen player control, turns it to landscape and plays it.
 */
public class TestFullScreenActivity extends BaseActivity implements PlayerUiCallback {
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_LIVE_INFO = "liveInfoVO";
    public static final String EXTRA_IS_LIVE = "isLive";
    public static final String EXTRA_TITLE_ID = "titleId";
    public static final String EXTRA_CONTENT_ID = "contentId";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_FOCUS_ID = "focusId";
    public static final String EXTRA_NO_PRAISE = "noPraise";

    /** What the screen was started to play. */
    public static final int SOURCE_URL = 1;
    public static final int SOURCE_LIVE = 2;
    public static final int SOURCE_IDS = 3;
    public static final int SOURCE_TYPE = 4;
    public static final int SOURCE_CODE = 5;
    public static final int SOURCE_LOCAL = 6;

    /** playMode of a live stream and of an on-demand title (as the other full-screen players use). */
    private static final int MODE_LIVE = 104;
    private static final int MODE_VOD = 103;

    public IjkVideoPlayControl playControl;
    public int source;
    public String url;
    public String title;
    public String titleId;
    public String contentId;
    public String type;
    public String code;
    public String focusId;
    public boolean isLive;
    public boolean noPraise;
    public LiveInfoBean liveInfo;
    public int lastPlayState;

    /** Plays a stream URL (a live address when isLive) under the given title. */
    public static void launchByUrl(Context context, String url, String title, boolean isLive) {
        Intent i = intentFor(context, SOURCE_URL);
        i.putExtra(EXTRA_URL, url);
        i.putExtra(EXTRA_TITLE, title);
        i.putExtra(EXTRA_IS_LIVE, isLive);
        start(context, i);
    }

    /** Plays a live channel; it plays only when the bean says the user may watch it. */
    public static void launchLive(Context context, LiveInfoBean liveInfo, boolean isLive) {
        Intent i = intentFor(context, SOURCE_LIVE);
        i.putExtra(EXTRA_LIVE_INFO, liveInfo);
        i.putExtra(EXTRA_IS_LIVE, isLive);
        start(context, i);
    }

    /** Plays a title by its title id and content id. */
    public static void launchByIds(Context context, String titleId, String contentId) {
        Intent i = intentFor(context, SOURCE_IDS);
        i.putExtra(EXTRA_TITLE_ID, titleId);
        i.putExtra(EXTRA_CONTENT_ID, contentId);
        start(context, i);
    }

    /**
     * Plays a title within a channel type (e.g. VIDEO_CLIPS, CHILDREN_SONG); focusId is the item the
     * list was opened on, played as the watching focus.
     */
    public static void launchByType(Context context, String titleId, String contentId, String type, String focusId) {
        launchByType(context, titleId, contentId, type, focusId, false);
    }

    /** As launchByType; noPraise hides the like button for clips that can't be liked. */
    public static void launchByType(Context context, String titleId, String contentId, String type, String focusId,
                                    boolean noPraise) {
        Intent i = intentFor(context, SOURCE_TYPE);
        i.putExtra(EXTRA_TITLE_ID, titleId);
        i.putExtra(EXTRA_CONTENT_ID, contentId);
        i.putExtra(EXTRA_TYPE, type);
        i.putExtra(EXTRA_FOCUS_ID, focusId);
        i.putExtra(EXTRA_NO_PRAISE, noPraise);
        start(context, i);
    }

    /** Plays what a jump (jump type and code, as web pages and menus give them) points at. */
    public static void startWithJumpType(Context context, String titleId, String contentId, String jumpType, String code) {
        Intent i = intentFor(context, SOURCE_CODE);
        i.putExtra(EXTRA_TITLE_ID, titleId);
        i.putExtra(EXTRA_CONTENT_ID, contentId);
        i.putExtra(EXTRA_TYPE, jumpType);
        i.putExtra(EXTRA_CODE, code);
        start(context, i);
    }

    /** Plays a downloaded title from the device. */
    public static void launchLocal(Context context, String titleId, String titleName) {
        Intent i = intentFor(context, SOURCE_LOCAL);
        i.putExtra(EXTRA_TITLE_ID, titleId);
        i.putExtra(EXTRA_TITLE, titleName);
        start(context, i);
    }

    private static Intent intentFor(Context context, int source) {
        Intent i = new Intent(context, TestFullScreenActivity.class);
        i.putExtra(EXTRA_SOURCE, source);
        return i;
    }

    private static void start(Context context, Intent i) {
        if (context == null) return;
        // A non-Activity context (an adapter's, the application's) needs a new task.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        Intent intent = getIntent();
        source = intent.getIntExtra(EXTRA_SOURCE, 0);
        url = intent.getStringExtra(EXTRA_URL);
        title = intent.getStringExtra(EXTRA_TITLE);
        titleId = intent.getStringExtra(EXTRA_TITLE_ID);
        contentId = intent.getStringExtra(EXTRA_CONTENT_ID);
        type = intent.getStringExtra(EXTRA_TYPE);
        code = intent.getStringExtra(EXTRA_CODE);
        focusId = intent.getStringExtra(EXTRA_FOCUS_ID);
        isLive = intent.getBooleanExtra(EXTRA_IS_LIVE, source == SOURCE_LIVE);
        noPraise = intent.getBooleanExtra(EXTRA_NO_PRAISE, false);
        liveInfo = (LiveInfoBean) intent.getSerializableExtra(EXTRA_LIVE_INFO);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        playControl = new IjkVideoPlayControl(this);
        root.addView(playControl, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        playControl.setMode(isLive ? MODE_LIVE : MODE_VOD);
        playControl.setNotPraise(noPraise);
        playControl.setPlayListener(playListener);
        playControl.setProgramSelectListener(this);
        playControl.setFullScreenCastListening(castListening);
        playControl.tv_change_player.setOnClickListener(v -> showDevices()); // the cast box's 换设备
        playControl.tv_dlna_resolution.setOnClickListener(v -> new BottomDialog(this).showSpeedDialog(this, false, playControl.getQualitiesList(), new BottomDialog.OnQualitySelectListener() {
            @Override
            public void onQualityPick(int currentPosition, CurrentMediasBean.QualitysBean qualitysBean) {
                playControl.setupQuality(qualitysBean);
            }
        })); // the cast box's quality switch
        playControl.landShareView.setPermissionCallBack(shareData -> PermissionHelper.with(this).permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").request(new PermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> granted, boolean all) {
                if (all) playControl.landShareView.ll_post.setVisibility(View.VISIBLE); // 保存海报 without storage asks for it; allowed, the poster shows
            }

            @Override
            public void onDenied(@NonNull List<String> denied, boolean never) {
                if (never) new OpenwriteDialog(TestFullScreenActivity.this).showDialog("请前往设置\n打开手机存储权限"); // a final 拒绝 sends to the settings, as the adult pages do
            }
        }));
        playControl.updateShareIcons(); // 分享 shows once a title with a share address is bound
        playControl.enterFullScreen(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        play();
    }

    /** A title's end plays the next episode; with none (a live stream's end) the page closes, as the back arrow closes it. */
    private final PlayControlListener playListener = new PlayControlListener() {
        @Override
        public void onComplete() {
            CurrentMediasBean next = playControl.nextMedia;
            if (next != null && !TextUtils.isEmpty(next.getTitleId())) {
                titleId = next.getTitleId();
                play();
            } else {
                finish();
            }
        }

        @Override
        public void onBack() {
            onBackPressed();
        }
    };

    /**
     * 投屏 opens the device list, whose pick casts the title; during a cast it is the cast's stop (the portrait bar's stop
     * hides with full screen, which the player refuses while the cast's box shows). 分享 opens the share view with the
     * title's share info.
     */
    private final BestvBaseVideoPlayControl.FullScreenCastListening castListening = new BestvBaseVideoPlayControl.FullScreenCastListening() {
        @Override
        public void onCastStart() {
            boolean casting = playControl.isDlnaMode();
            if (casting) playControl.stopCast(); // the title goes on on the phone, aloud
            playControl.enterFullScreen(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // the tap left full screen; this page has no other
            if (source == SOURCE_LOCAL) ToastUtil.showSmallToastCentered("本地视频不支持投屏"); // offline play has no address to cast
            else if (!casting) showDevices();
        }

        @Override
        public void onCastStop() {
            ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/getTitleShareInfo",
                    Collections.singletonMap("titleId", playControl.currentMedia.getTitleId()), new ApiCallback() {
                        @Override
                        public void onSuccess(String result) {
                            ShareData data = ShareData.parse(result).dt;
                            if (data != null && playControl != null) {
                                playControl.showShareView(data);
                            }
                        }

                        @Override
                        public void onFail(String result) {
                        }
                    });
        }

        @Override
        public void onCastSwitch() {
        }
    };

    /** The device list, whose pick casts the title there. */
    private void showDevices() {
        ScreenprojectionDialogFragment devices = new ScreenprojectionDialogFragment("全屏播放页");
        devices.setOnSelectListener(new ScreenprojectionDialogFragment.OnScreenprojectionListener() {
            @Override
            public void onLelinkclick(BestvDevicesInfo device) {
                playControl.startCast(device, false);
                devices.dismiss();
            }

            @Override
            public void onBestvclick(BestvDevicesInfo device, boolean first) {
                playControl.startCast(device, true);
                devices.dismiss();
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onStop(BestvDevicesInfo device) {
            }
        });
        devices.show(getSupportFragmentManager(), "screenprojection");
    }

    /** 下一集, the next card and a 选集 pick: the picked title plays as the page's own did (in mode two the player starts it). */
    @Override
    public void onQualityChanged(String pickedTitleId, int page, int position, boolean portrait) {
        titleId = pickedTitleId;
        if (!AppConfig.isModeTwo()) {
            play();
        }
    }

    /** The feature card: the feature plays. */
    @Override
    public void onKeyChanged(String featureTitleId, String featureContentId) {
        titleId = featureTitleId;
        contentId = featureContentId;
        play();
    }

    @Override
    public void onPaymentOptions(String[] titles, String tips, List<PaymentBean> payInfos, String vipFlag) {
    }

    @Override
    public void onEnabledChanged(boolean success) {
    }

    @Override
    public void onVisibleChanged(boolean show) {
    }

    @Override
    public void onVipChanged(boolean free) {
    }

    @Override
    public void onFullscreenToggled(boolean full) {
    }

    @Override
    public void onBufferingChanged(boolean show) {
    }

    @Override
    public void onSelectionChanged(String source, boolean flag) {
    }

    @Override
    public void onModeChanged(boolean show, boolean hide) {
    }

    @Override
    public void onRetry() {
    }

    /** Starts what the Intent asked for; a screen with nothing playable closes. */
    public void play() {
        switch (source) {
            case SOURCE_URL:
                if (TextUtils.isEmpty(url)) {
                    finish();
                    return;
                }
                playStreams(singleStream(url, title), title);
                break;
            case SOURCE_LIVE:
                playLive(liveInfo);
                break;
            case SOURCE_IDS:
                playControl.playMedia(titleId, contentId, "", "");
                break;
            case SOURCE_TYPE:
                playControl.playWithFocus(titleId, contentId, type, focusId);
                break;
            case SOURCE_CODE:
                playControl.playMedia(titleId, contentId, type, code);
                break;
            case SOURCE_LOCAL:
                String path = DownloadEngine.getInstance().getLocalPath(titleId);
                if (TextUtils.isEmpty(path)) {
                    ToastUtil.showSmallToastCentered("本地视频不存在");
                    finish();
                    return;
                }
                playControl.setTitle(title);
                playControl.playLocal(path, titleId);
                break;
            default:
                finish();
        }
    }

    /** A live channel plays its quality list; without the right to watch it the screen closes. */
    private void playLive(LiveInfoBean info) {
        if (info == null || info.liveChannelVo == null) {
            finish();
            return;
        }
        LiveInfoBean.LiveInfo channel = info.liveChannelVo;
        if (!info.canSee || channel.status == 0) {
            ToastUtil.showSmallToastCentered("没有播放权益，两秒钟之后自动关闭");
            playControl.postDelayed(this::finish, 2000);
            return;
        }
        List<CurrentMediasBean.QualitysBean> qualities = new ArrayList<>();
        if (channel.qualitys != null) {
            for (LiveInfoBean.LiveInfo.QualitysBean q : channel.qualitys) {
                CurrentMediasBean.QualitysBean bean = new CurrentMediasBean.QualitysBean();
                bean.setId(channel.id + q.bitrateType); // a pick finds its quality by id, as a channel's on the TV tab (HomeTVFragment)
                bean.setNeedVipType(q.bitrateType);
                bean.setQualityName(q.qualityName);
                bean.setQualityShortName(q.qualityShortName);
                bean.setPurchased(q.purchased);
                bean.setQualityUrl(q.qualityUrl);
                bean.setOriginalUrl(q.qualityUrl);
                bean.setLiveId(channel.id);
                bean.setLiveTitle(channel.channelName);
                qualities.add(bean);
            }
        }
        if (qualities.isEmpty() && !TextUtils.isEmpty(channel.channelUrl)) {
            qualities = singleStream(channel.channelUrl, channel.channelName);
        }
        if (qualities.isEmpty()) {
            finish();
            return;
        }
        playControl.setLiveShareInfo(channel);
        playStreams(qualities, channel.channelName);
    }

    private List<CurrentMediasBean.QualitysBean> singleStream(String streamUrl, String name) {
        List<CurrentMediasBean.QualitysBean> list = new ArrayList<>();
        CurrentMediasBean.QualitysBean bean = new CurrentMediasBean.QualitysBean();
        bean.setId("");
        bean.setQualityUrl(streamUrl);
        bean.setOriginalUrl(streamUrl);
        bean.setLiveId("");
        bean.setLiveTitle(name);
        list.add(bean);
        return list;
    }

    private void playStreams(List<CurrentMediasBean.QualitysBean> qualities, String name) {
        playControl.setRlook(isLive);
        playControl.setTitle(name);
        playControl.loadPlaybackQualities(qualities, true, true, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (playControl != null) {
            playControl.onResume();
            // 3 is the playing state: a screen that was playing when it left goes on playing.
            if (lastPlayState == 3) {
                playControl.resumePlayback();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (playControl != null) {
            lastPlayState = playControl.getCurrentPlayState();
            playControl.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        if (playControl != null) {
            playControl.releasePlayer();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playControl != null) {
            playControl.onDestroy();
            playControl.releasePlayer();
            playControl = null;
        }
    }
}
