/*
 * Robolectric tests of the TV history page, opened the way a row of the channel history opens it,
 * at a 1080x1920 phone size on mobile data. consentGiven prepares the application and starts a
 * stub server on the "historytv" folder. openFromAHistoryRow lets HistorychannelFragment start the
 * page, builds the started intent and waits for its programme list. The tests then check the
 * server requests, the tab, the resume point and the layout, the mobile-data tip over the player,
 * and live playback of the current programme.
 */
package com.lanvezo.app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.CastManager;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.HistorychannelVO;
import com.lanvezo.app.ui.HistoryTvActivity;
import com.lanvezo.app.ui.fragment.HistorychannelFragment;
import com.lanvezo.media.player.ExoVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StubServer;
import testing.LocalServer;
import testing.Screen;

/** The TV history page, opened as a row of the channel history opens it, against the server stand-in (on mobile data). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's 1080x1920
public class HistoryTvTest {

    private StubServer server;

    @Before
    public void consentGiven() throws Exception {
        // These settings are made before initAppServices so that the services start up with them.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        server = LocalServer.start("historytv");
    }

    @After
    public void stop() {
        // The waiting dialog is dismissed through a static call rather than through the page, so
        // it is closed explicitly here.
        WaitingDialog.dismissDialog();
        LocalServer.stop(server);
        CastManager.getInstance().setDeviceId(""); // the channel the TV pages open on, shared by them
    }

    /** A tap on a history row: 电影频道 (c2) on 12-14, at 300 s into its programme 11 (早间新闻). */
    private HistoryTvActivity openFromAHistoryRow() throws Exception {
        // The row holds a channel id (c2) and a full date (2026-12-14). The test below expects the
        // request to carry channelCode "film" and the date shortened to "12-14", so the page maps
        // both before asking.
        HistorychannelVO row = new Gson().fromJson("{\"liveId\":\"c2\",\"playDate\":\"2026-12-14\",\"mediaId\":\"11\","
                + "\"playDuration\":\"1765753500\"}", HistorychannelVO.class);
        // onItemClick runs on a fragment that is never attached. The activity it starts is only
        // recorded by Robolectric's shadow application, and the next line picks it up and builds
        // it with setup.
        new HistorychannelFragment().onItemClick(row, 0);
        HistoryTvActivity page = Robolectric.buildActivity(HistoryTvActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView programmes = page.findViewById(R.id.rv);
        // The page's replies arrive asynchronously. Waiting for exactly 3 programmes means the
        // list is complete before any assertion reads it.
        assertTrue(LocalServer.idleUntil(() -> programmes.getAdapter().getItemCount() == 3));
        return page;
    }

    @Test
    public void aHistoryRowOpensItsChannelDayAndProgrammeUnderThePlayer() throws Exception {
        HistoryTvActivity page = openFromAHistoryRow();
        // The joined requests also serve as the failure message, so a failed check prints
        // everything the page sent.
        String requests = String.join("\n", server.requests());
        assertTrue(requests, requests.contains("\"channelCode\":\"film\"") && requests.contains("\"date\":\"12-14\""));
        assertEquals(0, ((CommonTabLayout) page.findViewById(R.id.tab_layout)).getCurrentTab());
        IjkVideoPlayControl player = page.findViewById(R.id.mv);
        // Here 300 is the row's position in seconds, handed on to the player.
        assertEquals(300, player.resumePosition); // the programme plays on from where the row left it

        List<String> shown = Screen.texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("电影频道", "12-14", "12-15", "07:00", "早间新闻", "晚间新闻")));
        assertFalse(shown.contains("提示") || shown.contains("播放"));
        Rect box = new Rect();
        assertTrue(player.getGlobalVisibleRect(box));
        // The player box is 0.56 of the 1080 px width: 1080 × 0.56 = 604.8, which is truncated to
        // 604 px.
        assertEquals(604, box.height()); // the player fills its box, 0.56 of the width
        RecyclerView programmes = page.findViewById(R.id.rv);
        Rect last = new Rect();
        assertTrue(programmes.getChildAt(2).getGlobalVisibleRect(last));
        // The third programme row must lie below the player and have some visible height, so the
        // list sits under the player rather than behind it.
        assertTrue(last.top > box.bottom && last.height() > 0);
        assertEquals(View.VISIBLE, programmes.getChildAt(0).findViewById(R.id.iv_play).getVisibility()); // the row playing
    }

    @Test
    public void onMobileDataItsTipOverThePlayerPlaysOn() throws Exception {
        HistoryTvActivity page = openFromAHistoryRow();
        View tip = page.findViewById(R.id.ll_tip);
        // This call is made for the layout it brings about, so the rectangles below are measured
        // at the phone's size; its returned texts are unused.
        Screen.texts(page.getWindow().getDecorView());
        Rect over = new Rect();
        Rect player = new Rect();
        assertTrue(tip.getGlobalVisibleRect(over) && page.findViewById(R.id.mv).getGlobalVisibleRect(player));
        // The tip's visible rectangle equals the player's exactly, so the tip covers the player
        // and nothing more.
        assertEquals(player, over);
        page.findViewById(R.id.tv_play).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        assertFalse(BesApplication.getInstance().isDefaultEnabled()); // no tip on the next title
    }

    /** A tap on the programme that is on now plays it live, and it keeps playing past its first seconds. */
    @Test
    public void theProgrammeOnNowKeepsPlayingLive() throws Exception {
        // ShadowMediaPlayer can only prepare a data source that has media info registered for it.
        // Here the stream is one hour long (3600000 ms) with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://tv.example/news/live.m3u8"),
                new ShadowMediaPlayer.MediaInfo(3600000, 0));
        HistoryTvActivity page = openFromAHistoryRow();
        // Without this tap, playback would wait at the mobile-data tip and the later state check
        // would fail.
        page.findViewById(R.id.tv_play).performClick(); // plays on over mobile data
        RecyclerView programmes = page.findViewById(R.id.rv);
        // performClick returns true only when a click listener handled the tap. Child 1 is the
        // programme that is on now.
        assertTrue(programmes.getChildAt(1).findViewById(R.id.ll_item).performClick()); // 午间新闻, on now
        IjkVideoPlayControl player = page.findViewById(R.id.mv);
        // Running the looper for 4 s means the stream must still be playing after its first
        // seconds, not merely have started.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("https://tv.example/news/live.m3u8", player.exoVideoView.mCurrentUrl);
        assertEquals(ExoVideoView.STATE_PLAYING, player.getCurrentPlayState());
    }
}
