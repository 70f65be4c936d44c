package com.lanvezo.app.video;

import static com.lanvezo.app.ui.SingleVideoPlayTest.onWifi;
import static com.lanvezo.app.ui.SingleVideoPlayTest.tapInFullScreen;
import static com.lanvezo.app.ui.SingleVideoPlayTest.tapOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import app.ui.WaitingDialog;
import androidx.fragment.app.FragmentActivity;

import app.util.AppConfig;
import app.util.AppUtils;
import app.util.BannerJumper;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.download.DownloadEngine;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.ui.AdultSingleVideoDetailsActivity;
import com.lanvezo.app.ui.SingleVideoPlayTest;
import com.lanvezo.app.ui.VideoScreensTest;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.RevisionVideoDetailsActivity;
import com.lanvezo.app.ui.download.MyDownloadActivity;
import com.lanvezo.app.view.DownloadVideoBottomDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StubServer;
import testing.LocalServer;
import testing.Screen;

/** The player screens, which all build ExoVideoPlayControl, start without a crash. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {

    @Before
    public void consentGiven() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
    }

    @After
    public void closeLoadingDialog() {
        if (fullScreen != null) {
            fullScreen.pause().stop().destroy();
        }
        LocalServer.stop(server);
        AppConfig.store.putBoolean("user_login", false);
        WaitingDialog.dismissDialog();
        AppConfig.mode = 1;
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void fullScreenPlayerStartsFromAUrl() {
        TestFullScreenActivity.launchByUrl(RuntimeEnvironment.getApplication(),
                "https://example.com/video.m3u8", "title", false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        TestFullScreenActivity activity = start(TestFullScreenActivity.class, intent);
        assertNotNull(activity);
        // setTitle writes through the control's twin fields; the title must reach the real views.
        View control = activity.playControl;
        assertEquals("title", ((TextView) control.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("title", ((TextView) control.findViewById(R.id.tv_loading_title)).getText().toString());
        // Leaving full screen moves the player's views back into the control and turns the screen
        // to portrait.
        activity.playControl.exitFullScreen();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertNotNull(control.findViewById(R.id.tv_title));
    }

    @Test
    public void downloadedVideoDetailsStartFromTheDownloadList() {
        NewVideoDetailsActivity.startTiktokDetails(RuntimeEnvironment.getApplication(), "t1", "Downloaded");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewVideoDetailsActivity screen = start(NewVideoDetailsActivity.class, intent);
        assertTrue(screen.mv.isAttachedToWindow());
    }

    @Test
    public void revisionVideoDetailsStartFromANotice() {
        Activity notice = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.lastClickTime = 0; // no other tap in the last 500 ms
        RevisionVideoDetailsActivity.launch(notice, "42");
        Intent intent = shadowOf(notice).getNextStartedActivity();
        RevisionVideoDetailsActivity screen = start(RevisionVideoDetailsActivity.class, intent);
        assertTrue(screen.mv.isAttachedToWindow());
    }

    private static final String PLAY_URL = "https://vod.example/vod/t1/index.m3u8";
    private static final String LIVE_URL = "https://live.example/live/1.m3u8";

    private StubServer server;
    private ActivityController<TestFullScreenActivity> fullScreen;

    /** The full-screen player opened from a home page's banner, at its first frame. */
    private ExoVideoPlayControl openFromBanner(int showType, String showUrl, String id) throws Exception {
        onWifi();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BannerJumper.openBanner(home, showType, "山海情", showUrl, "山海情", id, "");
        assertTrue(LocalServer.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null)); // a channel by id starts once the server answers
        fullScreen = Robolectric.buildActivity(TestFullScreenActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        ExoVideoPlayControl player = fullScreen.get().playControl;
        assertTrue(LocalServer.idleUntil(() -> player.exoVideoView.mMediaPlayer != null));
        shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        return player;
    }

    /** A banner's 点播 (showType 4) opens title T1 (a stand-in's folder answers for it). */
    private ExoVideoPlayControl openTitle(String folder, int millis) throws Exception {
        ShadowMediaPlayer.MediaInfo title = new ShadowMediaPlayer.MediaInfo(millis, 0);
        title.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PLAY_URL), title);
        server = LocalServer.start(folder);
        return openFromBanner(4, "", "T1");
    }

    /** A banner's live with its address (showType 3) opens the stream, which ends after {@code millis}. */
    private ExoVideoPlayControl openStream(int millis) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LIVE_URL), new ShadowMediaPlayer.MediaInfo(millis, 0));
        return openFromBanner(3, LIVE_URL, "");
    }

    /** How often the player asked the server for {@code titleId}. */
    private long asked(String titleId) {
        return SingleVideoPlayTest.asked(server, titleId);
    }

    /** A title with a next episode that ends by itself plays the next; a live stream that ends closes the page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fullScreenPlayersTitleEndPlaysTheNextEpisodeAndAStreamsEndClosesIt() throws Exception {
        openTitle("share-single", 2000);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(LocalServer.idleUntil(() -> asked("T2") > 0));
        assertFalse(fullScreen.get().isFinishing());
        fullScreen.pause().stop().destroy();
        openStream(2000);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(fullScreen.get().isFinishing());
    }

    /** The title the server names plays: its reply lands and its picture starts. */
    private static void answered() throws Exception {
        LocalServer.finishRequests();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** 下一集 and the next card play the next episode T2, a 选集 pick the picked 第1集, the feature card the feature F1. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fullScreenPlayersNextEpisodesPickNextCardAndFeatureCardPlayWhatTheyName() throws Exception {
        ExoVideoPlayControl player = openTitle("share-single", 20000);
        tapInFullScreen(player, player.iv_next);
        assertTrue(LocalServer.idleUntil(() -> asked("T2") == 1));
        answered();
        tapInFullScreen(player, player.tv_xuanji);
        tapOnScreen(player.chapterRecyclerView.getChildAt(0), 1920, 1080); // 第1集
        assertTrue(LocalServer.idleUntil(() -> asked("T1") == 2));
        answered();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS); // its last 10 s show the next card
        tapOnScreen(player.sidePanelLayout, 1920, 1080);
        assertTrue(LocalServer.idleUntil(() -> asked("T2") == 2));
        fullScreen.pause().stop().destroy();
        LocalServer.stop(server);
        ExoVideoPlayControl trailer = openTitle("share-feature", 20000); // a trailer naming its feature F1
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tapOnScreen(trailer.adLayout2, 1920, 1080);
        assertTrue(LocalServer.idleUntil(() -> asked("F1") == 1));
    }

    /** In the children's mode 下一集 and a 选集 pick each start the title they name once, and it plays. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fullScreenPlayerInChildrensModeStartsANextOrPickedTitleOnce() throws Exception {
        AppConfig.mode = 2;
        ExoVideoPlayControl player = openTitle("share-single", 20000);
        tapInFullScreen(player, player.iv_next);
        answered();
        assertTrue(asked("T2") == 1 && player.exoVideoView.isPlaying());
        tapInFullScreen(player, player.tv_xuanji);
        tapOnScreen(player.chapterRecyclerView.getChildAt(0), 1920, 1080); // 第1集
        answered();
        assertTrue(asked("T1") == 2 && player.exoVideoView.isPlaying());
    }

    /** A title's 分享 opens the share view, whose QQ reaches the share service; a stream by address shows no 分享. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fullScreenPlayersShareSharesTheTitleAndShowsOnlyWithAShareAddress() throws Exception {
        ExoVideoPlayControl player = openTitle("share-single", 20000);
        tapInFullScreen(player, player.iv_video_share);
        assertTrue(LocalServer.idleUntil(() -> player.landShareView.isShown()));
        tapOnScreen(player.landShareView.ll_full_qq, 1920, 1080);
        assertEquals(" 分享失败", ShadowToast.getTextOfLatestToast()); // the share service's stand-in answers
        fullScreen.pause().stop().destroy();
        ExoVideoPlayControl stream = openStream(600000);
        tapOnScreen(stream.view_screen, 1920, 1080);
        assertTrue(stream.iv_video_cast.isShown());
        assertFalse(stream.iv_video_share.isShown());
    }

    /** The back arrow closes the page, on a title and on a live stream. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fullScreenPlayersBackArrowClosesIt() throws Exception {
        ExoVideoPlayControl player = openTitle("share-single", 20000);
        tapInFullScreen(player, player.iv_back);
        assertTrue(fullScreen.get().isFinishing());
        fullScreen.pause().stop().destroy();
        ExoVideoPlayControl stream = openStream(600000);
        tapInFullScreen(stream, stream.iv_back);
        assertTrue(fullScreen.get().isFinishing());
    }

    /** The device list that 投屏 or 换设备 opened on the page. */
    private ScreenprojectionDialogFragment deviceList() {
        return (ScreenprojectionDialogFragment) fullScreen.get().getSupportFragmentManager().findFragmentByTag("screenprojection");
    }

    /** 投屏 lists the two receivers in reach (客厅电视, 卧室电视) over the page; a pick of the second casts {@code url} there, still in full screen. */
    private void castToTheSecondOfTwo(ExoVideoPlayControl player, String url) {
        tapInFullScreen(player, player.iv_video_cast);
        assertNotNull(deviceList());
        List<String> texts = Screen.texts(deviceList().getDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("客厅电视", "卧室电视")));
        Screen.tap(deviceList().screenprojectionFragment.rv_b.getChildAt(1));
        assertEquals(url, LelinkSourceSDK.getInstance().getPushedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, fullScreen.get().getRequestedOrientation()); // still in full screen
    }

    private static void twoInReach() {
        LelinkSourceSDK.getInstance().placeReceivers(SingleVideoPlayTest.twoInReach());
    }

    /** A cast's 投屏 is its stop: the cast's box goes and the title goes on in full screen on the phone, aloud. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fullScreenPlayersCastIsStoppedByItsCastButtonAndTheTitleGoesOnAloud() throws Exception {
        twoInReach();
        try {
            ExoVideoPlayControl player = openTitle("share-single", 20000);
            castToTheSecondOfTwo(player, PLAY_URL);
            assertTrue(player.dlnaLayout.isShown() && player.exoVideoView.getMute());
            tapInFullScreen(player, player.iv_video_cast);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertFalse(player.dlnaLayout.isShown());
            assertTrue(player.isFullScreen && fullScreen.get().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            assertTrue(player.exoVideoView.isPlaying() && !player.exoVideoView.getMute());
        } finally {
            SingleVideoPlayTest.noneInReach();
        }
    }

    /** During a cast the box's quality switch opens the quality choice; its 换设备 opens the device list, whose pick casts there. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fullScreenPlayersCastBoxsQualityOpensTheChoiceAndItsChangeDeviceCastsToThePick() throws Exception {
        twoInReach();
        try {
            ExoVideoPlayControl player = openTitle("share-single", 20000);
            castToTheSecondOfTwo(player, PLAY_URL);
            tapInFullScreen(player, player.tv_dlna_resolution);
            Dialog choice = ShadowDialog.getLatestDialog();
            assertTrue(choice.isShowing() && Screen.texts(choice.getWindow().getDecorView()).containsAll(Arrays.asList("清晰度", "高清")));
            choice.dismiss();
            twoInReach(); // the address pushed is forgotten
            tapInFullScreen(player, player.tv_change_player);
            assertTrue(deviceList().getDialog().isShowing());
            Screen.tap(deviceList().screenprojectionFragment.rv_b.getChildAt(0));
            assertEquals(PLAY_URL, LelinkSourceSDK.getInstance().getPushedUrl());
            assertEquals("客厅电视", player.dlnaText.getText().toString());
        } finally {
            SingleVideoPlayTest.noneInReach();
        }
    }

    /** A live stream's cast (a banner's stream by address) keeps its box and the phone muted till 投屏, its stop, gives the sound back. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fullScreenPlayersStreamsCastIsStoppedByItsCastButtonAndTheStreamGoesOnAloud() throws Exception {
        twoInReach();
        try {
            ExoVideoPlayControl stream = openStream(600000);
            castToTheSecondOfTwo(stream, LIVE_URL);
            assertTrue(stream.dlnaLayout.isShown() && stream.exoVideoView.getMute());
            tapInFullScreen(stream, stream.iv_video_cast);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertFalse(stream.dlnaLayout.isShown());
            assertTrue(stream.exoVideoView.isPlaying() && !stream.exoVideoView.getMute());
        } finally {
            SingleVideoPlayTest.noneInReach();
        }
    }

    /** A channel's cast (a banner's 晨光直播 by id, 标清 and 高清): the box's quality switch's 高清 goes on on the device. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fullScreenPlayersChannelsCastQualityPickCastsThePick() throws Exception {
        String hd = "https://live.example/live/1hd.m3u8";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LIVE_URL), new ShadowMediaPlayer.MediaInfo(600000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(hd), new ShadowMediaPlayer.MediaInfo(600000, 0));
        server = LocalServer.start("livecast-channel");
        twoInReach();
        try {
            AppUtils.lastClickTime = 0;
            ExoVideoPlayControl channel = openFromBanner(3, "", "C1");
            castToTheSecondOfTwo(channel, LIVE_URL);
            tapInFullScreen(channel, channel.tv_dlna_resolution);
            tapOnScreen(((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_items)).getChildAt(1), 1920, 1080); // 高清
            assertEquals(hd, LelinkSourceSDK.getInstance().getPushedUrl());
            assertEquals("高清", channel.tv_dlna_resolution.getText().toString());
        } finally {
            SingleVideoPlayTest.noneInReach();
        }
    }

    /** Title T1 downloaded on its single-video page by a signed-in user, then played offline from the downloads list (its local play). */
    private ExoVideoPlayControl openDownloaded() throws Exception {
        onWifi();
        AppConfig.store.putBoolean("user_login", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        server = LocalServer.start("single-video");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonuniversalJump item = new CommonuniversalJump();
        item.setJumpType(1);
        item.setTitleId("T1");
        item.setTitle("山海情");
        item.Jump(home, home.getSupportFragmentManager());
        ActivityController<AdultSingleVideoDetailsActivity> single = Robolectric.buildActivity(AdultSingleVideoDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        assertTrue(LocalServer.idleUntil(() -> single.get().videoPlayer.currentMedia != null));
        AppUtils.lastClickTime = 0;
        tapOnScreen(single.get().findViewById(R.id.ll_download), 1080, 1920);
        DownloadVideoBottomDialogFragment sheet = (DownloadVideoBottomDialogFragment) single.get().getSupportFragmentManager().findFragmentByTag("downloadvideo");
        tapOnScreen(sheet.tv_download, 1080, 1920);
        assertTrue(LocalServer.idleUntil(() -> DownloadEngine.getInstance().isDownloaded("T1")));
        sheet.dismiss();
        single.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null); // offline
        MyDownloadActivity downloads = SingleVideoPlayTest.myDownloads(home);
        tapOnScreen(downloads.mRecyclerView.getChildAt(0), 1080, 1920);
        fullScreen = Robolectric.buildActivity(TestFullScreenActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ExoVideoPlayControl player = fullScreen.get().playControl;
        assertTrue(LocalServer.idleUntil(() -> player.exoVideoView.mMediaPlayer != null));
        shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        return player;
    }

    /** Offline play has no address to cast: its 投屏 says so and opens no device list, and the page stays in full screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fullScreenPlayersOfflinePlaysCastOffersNoDevice() throws Exception {
        twoInReach();
        try {
            ExoVideoPlayControl player = openDownloaded();
            tapInFullScreen(player, player.iv_video_cast);
            assertNull(deviceList());
            assertEquals("本地视频不支持投屏", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
            assertTrue(player.isFullScreen);
        } finally {
            SingleVideoPlayTest.noneInReach();
        }
    }

    /** 分享's 保存海报 without storage asks for it: a final 拒绝 says to go to the settings; asked again and allowed, it shows the share view's poster. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fullScreenPlayersSavePosterRefusedSaysToGoToSettingsAndAllowedShowsThePoster() throws Exception {
        ExoVideoPlayControl player = openTitle("share-single", 20000);
        tapInFullScreen(player, player.iv_video_share);
        assertTrue(LocalServer.idleUntil(() -> player.landShareView.isShown()));
        tapOnScreen(player.landShareView.ll_full_save, 1920, 1080);
        VideoScreensTest.answerStorage(fullScreen.get(), PackageManager.PERMISSION_DENIED); // 拒绝, not to be asked again
        Dialog told = ShadowDialog.getLatestDialog();
        assertTrue(told.isShowing() && Screen.texts(told.getWindow().getDecorView()).contains("请前往设置\n打开手机存储权限"));
        told.dismiss();
        tapOnScreen(player.landShareView.ll_full_save, 1920, 1080);
        ShadowActivity.PermissionsRequest request = shadowOf(fullScreen.get()).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains("android.permission.WRITE_EXTERNAL_STORAGE"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions); // 允许
        fullScreen.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        ShadowLooper.idleMainLooper();
        assertTrue(player.landShareView.ll_post.isShown());
    }
}
