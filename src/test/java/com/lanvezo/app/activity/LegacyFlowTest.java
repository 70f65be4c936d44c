package com.lanvezo.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.gateway.ApiGateway;
import com.lanvezo.app.pluginhome.util.SharedData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.StubServer;
import testing.LocalServer;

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
    public void tearDown() {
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
        assertEquals(2, ((GridView) detail.findViewById(R.id.layout)).getAdapter().getCount());
        // leaving the screen stops its worker thread, whose sleeps would move the shared clock of later tests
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

    private static Intent nextAfterStart() throws InterruptedException {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 100 && shadowOf(start).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        return shadowOf(start).getNextStartedActivity();
    }
}
