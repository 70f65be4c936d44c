package com.lanvezo.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.http.ApiRequest;
import app.ui.WaitingDialog;
import app.util.AppConfig;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.download.DownloadService;
import com.lanvezo.app.download.DownloadTool;
import com.lanvezo.app.gateway.ApiGateway;
import com.lanvezo.app.pluginhome.util.SharedData;
import com.lanvezo.app.user.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import server.StubServer;
import testing.LocalServer;
import testing.Screen;

/** The legacy generation against the server stand-in (folder "legacy"), the player SDK's gateway included. */
@RunWith(RobolectricTestRunner.class)
public class LegacyFlowTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        server = LocalServer.start("legacy");
        ApiGateway.setBaseUrl(server.url());
    }

    @After
    public void tearDown() throws InterruptedException {
        LegacyScreensTest.endUpgradeCheck();
        UserSession.clear();
        // The start-up data is kept for the app's later screens; the tests after this one start without it.
        SharedData.getInstance().remove("ACTIVITY_URL");
        WaitingDialog.dismissDialog();
        LocalServer.stop(server);
    }

    /** After a good start-up request the start screen goes on: "what's new" the first time, then the tabs. */
    @Test
    public void startScreenGoesOnAfterInit() throws Exception {
        assertEquals(Whatsnew.class.getName(), nextAfterStart().getComponent().getClassName());
        assertEquals(MainTabActivity.class.getName(), nextAfterStart().getComponent().getClassName());
    }

    /** A series' detail lists its episodes and hands the first episode's play address to the player. */
    @Test
    public void filmDetailListsEpisodesAndPlays() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmDetailActivity.class);
        intent.putExtra("vid", "1001");
        intent.putExtra("name", "Film");
        intent.putExtra("image", "");
        ActivityController<FilmDetailActivity> screen = Robolectric.buildActivity(FilmDetailActivity.class, intent).setup();
        FilmDetailActivity detail = screen.get();
        assertTrue(LocalServer.idleUntil(() -> detail.videoView.GetCurrentPlayUrl() != null));
        assertEquals("http://127.0.0.1:9/film/1.m3u8", detail.videoView.GetCurrentPlayUrl());
        GridView episodes = detail.findViewById(R.id.layout);
        assertEquals(2, episodes.getAdapter().getCount());
        // the second episode's button asks for that episode's rates
        episodes.getAdapter().getView(1, null, episodes).findViewById(R.id.film_detail_button).performClick();
        assertTrue(LocalServer.idleUntil(() -> server.requests().stream()
                .anyMatch(r -> r.contains("/video/video_rate") && r.contains("fdncode=F2"))));
        // leaving the screen stops its worker thread, whose sleeps would move the shared clock of later tests
        screen.pause().stop().destroy();
    }

    /** Back from the login screen with the player already going, the detail reloads and plays its episode again. */
    @Test
    public void filmDetailReloadedAfterLoginPlaysAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmDetailActivity.class);
        intent.putExtra("vid", "1001");
        intent.putExtra("name", "Film");
        intent.putExtra("image", "");
        ActivityController<FilmDetailActivity> screen = Robolectric.buildActivity(FilmDetailActivity.class, intent).setup();
        FilmDetailActivity detail = screen.get();
        assertTrue(LocalServer.idleUntil(() -> detail.videoView.GetCurrentPlayUrl() != null));
        detail.onActivityResult(detail.requestCodeFirst, Activity.RESULT_OK, null);
        assertTrue(LocalServer.idleUntil(() -> server.requests().stream()
                .filter(r -> r.contains("/video/video_rate")).count() == 2));
        LocalServer.finishRequests();
        assertEquals("http://127.0.0.1:9/film/1.m3u8", detail.videoView.GetCurrentPlayUrl());
        screen.pause().stop().destroy();
    }

    /** The detail opens without waiting for its cover's address to answer: that check runs off the main thread. */
    @Test
    public void filmDetailOpensBeforeItsCoverAnswers() throws Exception {
        CountDownLatch opened = new CountDownLatch(1);
        AtomicBoolean answeredAfterOpen = new AtomicBoolean();
        CountDownLatch answered = new CountDownLatch(1);
        ServerSocket cover = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread coverServer = new Thread(() -> {
            try (Socket s = cover.accept()) {
                answeredAfterOpen.set(opened.await(5, TimeUnit.SECONDS));
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (Exception ignored) {
            }
            answered.countDown();
        });
        coverServer.setDaemon(true);
        coverServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmDetailActivity.class);
        intent.putExtra("vid", "1001");
        intent.putExtra("name", "Film");
        intent.putExtra("image", "http://127.0.0.1:" + cover.getLocalPort() + "/cover.jpg");
        ActivityController<FilmDetailActivity> screen = Robolectric.buildActivity(FilmDetailActivity.class, intent).setup();
        opened.countDown();
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        cover.close();
        assertTrue(answeredAfterOpen.get());
        LocalServer.finishRequests();
        screen.pause().stop().destroy();
    }

    /**
     * The detail's download button, an episode chosen on Wi-Fi: the episode's download rate is
     * fetched and its file saved, and the downloads screen lists the series with its count and size;
     * the download service that the app starts saves a frame of the finished file, which the
     * series' episode list shows as its picture.
     */
    @Test
    public void downloadFromDetailShowsInDownloads() throws Exception {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (service != null && !DownloadService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(service);
        Robolectric.buildService(DownloadService.class, service).create();
        String episodeFile = DownloadTool.DOWNLOAD_ROOT_DIR + "/1001/1/剧集一.mp4";
        ShadowMediaMetadataRetriever.addMetadata(episodeFile, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(episodeFile, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "180");
        ShadowMediaMetadataRetriever.addMetadata(episodeFile, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(episodeFile, 1000000L, Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmDetailActivity.class);
        intent.putExtra("vid", "1001");
        intent.putExtra("name", "Film");
        intent.putExtra("image", "");
        ActivityController<FilmDetailActivity> screen = Robolectric.buildActivity(FilmDetailActivity.class, intent).setup();
        FilmDetailActivity detail = screen.get();
        assertTrue(LocalServer.idleUntil(() -> detail.videoView.GetCurrentPlayUrl() != null));
        detail.findViewById(R.id.film_detail_download).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        screen.pause().stop().destroy();
        DownloadSelectActivity select = Robolectric.buildActivity(DownloadSelectActivity.class, next).setup().get();
        GridView grid = select.findViewById(R.id.select_gridview);
        grid.getAdapter().getView(0, null, grid).performClick();
        File saved = new File(DownloadTool.DOWNLOAD_ROOT_DIR + "/1001/1/剧集一.mp4");
        assertTrue(LocalServer.idleUntil(saved::isFile));
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        assertTrue(LocalServer.idleUntil(new File(DownloadTool.DOWNLOAD_ROOT_DIR + "/1001/1/剧集一.png")::isFile));

        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        ListView list = downloads.findViewById(R.id.downloaded_listview);
        assertTrue(LocalServer.idleUntil(() -> list.getAdapter().getCount() == 1));
        TextView info = list.getAdapter().getView(0, null, list).findViewById(R.id.film_info_txt);
        assertTrue(info.getText().toString(), info.getText().toString().matches("共1个视频\\s+21B"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        DownloadedEpisodeActivity episodes = Robolectric.buildActivity(DownloadedEpisodeActivity.class,
                shadowOf(downloads).getNextStartedActivity()).setup().get();
        ListView rows = episodes.findViewById(R.id.downloaded_episode_listview);
        assertTrue(LocalServer.idleUntil(() -> rows.getChildCount() == 1
                && ((ImageView) rows.getChildAt(0).findViewById(R.id.episode_image)).getDrawable() != null));
        // no edit bar until 编辑; then 全选 and 删除(N)
        assertFalse(episodes.selectAllButton.isShown() || episodes.deleteButton.isShown());
        episodes.btn_right.performClick();
        assertEquals("全选", episodes.selectAllButton.getText().toString());
        episodes.selectAllButton.performClick();
        assertTrue(episodes.selectAllButton.isShown() && episodes.deleteButton.isShown());
        assertEquals("删除(1)", episodes.deleteButton.getText().toString());
    }

    /**
     * The register screen (opened as the manifest opens it) shows its own form, all of it on
     * screen; filled in, it registers and goes on to the nickname step.
     */
    @Test
    public void registerFormRegistersAndAsksForANickname() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertTrue(testing.Screen.texts(register.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("发送验证码", "显示密码", "注册", "服务协议", "资费说明")));
        assertEquals(null, register.findViewById(R.id.editor_phone));
        ((TextView) register.findViewById(R.id.phone_edit)).setText("13800000000");
        ((TextView) register.findViewById(R.id.verifycode_edit)).setText("1234");
        ((TextView) register.findViewById(R.id.pwd_edit)).setText("secret");
        register.findViewById(R.id.register_btn).performClick();
        assertTrue(LocalServer.idleUntil(() -> shadowOf(register).peekNextStartedActivityForResult() != null));
        assertEquals(SetNickNameAndAvatarActivity.class.getName(),
                shadowOf(register).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/user/register") && r.contains("13800000000")));
    }

    /**
     * Signed in on the login screen, the me tab shows the user's name, and the profile screen
     * opens with it.
     */
    @Test
    public void meTabShowsSignedInUser() throws Exception {
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        me.findViewById(R.id.loginbtn).performClick();
        Intent toLogin = shadowOf(me).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((TextView) login.findViewById(R.id.phone_edit)).setText("13800000000");
        ((TextView) login.findViewById(R.id.pwd_edit)).setText("secret");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(LocalServer.idleUntil(login::isFinishing));
        shadowOf(me).receiveResult(toLogin, Activity.RESULT_OK, null);
        TextView name = me.findViewById(R.id.loginbtn);
        assertTrue(LocalServer.idleUntil(() -> "小明".equals(name.getText().toString())));

        name.performClick();
        Intent toProfile = shadowOf(me).getNextStartedActivity();
        assertEquals(MeDetailActivity.class.getName(), toProfile.getComponent().getClassName());
        MeDetailActivity profile = Robolectric.buildActivity(MeDetailActivity.class, toProfile).setup().get();
        TextView nickname = profile.findViewById(R.id.nickname);
        assertTrue(LocalServer.idleUntil(() -> "小明".equals(nickname.getText().toString())));
        assertFalse(profile.isFinishing());
    }

    /** The login screen's 注册 link opens the register screen; registered there, the login screen closes signed in. */
    @Test
    public void loginRegisterLinkOpensRegistration() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screen.tap(login.findViewById(R.id.register_txt));
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertNotNull(toRegister);
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        UserSession.setToken("T-new");
        UserSession.setUserId("u2");
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    /** A sign-in answer without a code (an error body) leaves the login screen open. */
    @Test
    public void loginAnswerWithoutCodeKeepsLoginOpen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.handleLoginResult(new ObjectMapper().readTree("{\"error\": \"busy\"}"));
        assertFalse(login.isFinishing());
    }

    /** Back on the profile screen while the user's info has not come (no network) closes it. */
    @Test
    public void profileBackWithoutUserInfoCloses() throws Exception {
        ApiRequest.setBaseUrl("http://127.0.0.1:9");
        UserSession.setToken("T-user");
        UserSession.setUserId("u1");
        MeDetailActivity.currentUser = null;
        ActivityController<MeDetailActivity> screen = Robolectric.buildActivity(MeDetailActivity.class).setup();
        screen.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    /**
     * The live page plays its channel; the stand-in engine cannot read the stream, so the page
     * tries again three times, then stops and says so.
     */
    @Test
    public void livePageRetriesThreeTimesThenStops() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhiboDetailActivity.class);
        intent.putExtra("tid", "12");
        ZhiboDetailActivity live = Robolectric.buildActivity(ZhiboDetailActivity.class, intent).setup().get();
        assertTrue(LocalServer.idleUntil(() -> "直播加载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("http://127.0.0.1:9/live/12.m3u8", live.videoView.GetCurrentPlayUrl());
        assertTrue(live.findViewById(R.id.bigplay_v).isShown());
        // the reports go out on their own threads: the last may come after the toast
        LocalServer.idleUntil(() -> server.requests().stream().filter(r -> r.contains("ERROR_PLAY")).count() >= 4);
        assertEquals(4, server.requests().stream().filter(r -> r.contains("ERROR_PLAY")).count());
    }

    /** Opened with no id or a non-number id (as a push can hand them), the legacy players say 视频播放失败, whose 确定 closes them. */
    @Test
    public void legacyPlayersFailureDialogsOkClosesThem() throws Exception {
        Intent film = new Intent(RuntimeEnvironment.getApplication(), FilmDetailActivity.class);
        film.putExtra("vid", "");
        okOnFailureCloses(Robolectric.buildActivity(FilmDetailActivity.class, film).setup().get());
        Intent live = new Intent(RuntimeEnvironment.getApplication(), ZhiboDetailActivity.class);
        live.putExtra("tid", "abc");
        okOnFailureCloses(Robolectric.buildActivity(ZhiboDetailActivity.class, live).setup().get());
    }

    private static void okOnFailureCloses(Activity player) {
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("视频播放失败", shadowOf(failed).getTitle().toString());
        Screen.tap(failed.getButton(DialogInterface.BUTTON_POSITIVE)); // 确定
        assertTrue(player.isFinishing());
    }

    private static Intent nextAfterStart() throws InterruptedException {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 100 && shadowOf(start).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        return shadowOf(start).getNextStartedActivity();
    }
}
