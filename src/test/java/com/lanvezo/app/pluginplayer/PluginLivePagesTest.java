package com.lanvezo.app.pluginplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppConfig;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.match.MatchListActivity;
import com.lanvezo.app.pluginhome.operation.nbaList.NBAListActivity;
import com.lanvezo.app.pluginhome.view.refresh.BestvGifHeader2;
import com.lanvezo.app.pluginplayer.cache.info.InfoUtils;
import com.lanvezo.app.pluginplayer.cache.info.UserInfo;
import com.lanvezo.app.pluginplayer.download.activity.DownloadActivity;
import com.lanvezo.app.pluginplayer.live.adapter.MessageRecyviewAdapter;
import com.lanvezo.app.pluginplayer.live.bean.MessageBean;
import com.lanvezo.app.pluginplayer.live.bean.ReplaceMessageBean;
import com.lanvezo.app.pluginplayer.player.activity.VideoShowActivity;
import com.lanvezo.app.pluginplayer.player.activity.VideoShowVerticalActivity;
import com.lanvezo.app.pluginplayer.live.widget.LiveChatPraiseButton;
import com.lanvezo.app.pluginplayer.player.fragment.LiveChatFragment;
import com.lanvezo.app.pluginplayer.player.fragment.TVLiveFragment;
import com.lanvezo.app.pluginplayer.store.BestvSQLiteOpenHelper;
import com.lanvezo.app.pluginplayer.textlive.TextLiveActivity;
import com.lanvezo.app.router.Router_Jump;
import com.lanvezo.app.view.VideoViewListener;
import com.lanvezo.app.view.VideoViewUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import server.StubServer;
import testing.LocalServer;

/** The plugin-era live pages, opened by the router as the app's jumps open them. */
@RunWith(RobolectricTestRunner.class)
public class PluginLivePagesTest {

    private static final List<ActivityController<? extends Activity>> pages = new ArrayList<>();
    private static final Set<Thread> praiseTimers = new HashSet<>();

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        BesApplication.getInstance().initAppServices();
    }

    /**
     * Closes the pages. The live pages' praise button (LiveChatPraiseButton) sends a heart every 4 s of real time
     * from a Timer that nothing cancels, the page's end included; each heart is a 3.5 s animation whose frames
     * move Robolectric's clock on in whichever later test idles the main looper (LiveRoomsTest's countdowns
     * jumped by seconds). The button has no stop: its handler goes, so the timer's next send fails and its thread
     * ends; the test waits for that.
     */
    @After
    public void tearDown() throws Exception {
        ShadowChoreographer.setPaused(false);
        for (Thread timer : praiseTimers) {
            timer.setUncaughtExceptionHandler((thread, error) -> { });
        }
        Field handler = LiveChatPraiseButton.class.getDeclaredField("handler");
        handler.setAccessible(true);
        for (ActivityController<? extends Activity> page : pages) {
            LiveChatPraiseButton praise = find(page.get().getWindow().getDecorView(), LiveChatPraiseButton.class);
            if (praise != null) {
                handler.set(praise, null);
            }
            page.pause().stop().destroy();
        }
        pages.clear();
        for (Thread timer : praiseTimers) {
            timer.join(5000);
        }
        praiseTimers.clear();
    }

    private static Activity open(String jump) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router_Jump.jumpByAttr(from, jump);
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            pages.add(Robolectric.buildActivity(screen, next).setup());
            Activity page = pages.get(pages.size() - 1).get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            if (find(page.getWindow().getDecorView(), LiveChatPraiseButton.class) != null) {
                for (Thread timer : Thread.getAllStackTraces().keySet()) {
                    if (timer.getName().startsWith("Timer-") && !before.contains(timer)) {
                        praiseTimers.add(timer);
                    }
                }
            }
            assertFalse(page.isFinishing());
            return page;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void textLiveOpens() {
        assertTrue(open("{\"attr\":\"24\",\"pid\":\"7\",\"name\":\"湖人-勇士\",\"image\":\"\"}") instanceof TextLiveActivity);
    }

    /** The text live page reads the game's lineup, its error member an empty object, and goes on to ask for the scores. */
    @Test
    public void textLiveReadsTheLineupAndAsksForTheScores() throws Exception {
        StubServer server = LocalServer.start("textlive");
        try {
            open("{\"attr\":\"24\",\"pid\":\"7\",\"name\":\"湖人-勇士\",\"image\":\"\"}");
            assertTrue(LocalServer.idleUntil(() -> server.requests().stream().anyMatch(r -> r.contains("type=boxscore"))));
        } finally {
            LocalServer.stop(server);
        }
    }

    /**
     * The text live chat: a member's message that the server replaces while only the host's
     * messages are shown reads as replaced once all messages are shown again.
     */
    @Test
    public void textLiveChatShowsAReplacedMessageAfterTheHostOnlyFilter() {
        Activity page = open("{\"attr\":\"24\",\"pid\":\"7\",\"name\":\"湖人-勇士\",\"image\":\"\"}");
        List<MessageBean> messages = new ArrayList<>();
        for (String[] row : new String[][]{{"1", "1", "主持人的话"}, {"2", "0", "会员的话"}}) {
            MessageBean message = new MessageBean();
            message.setId(row[0]);
            message.setUserType(Integer.parseInt(row[1]));
            message.setUserName("用户" + row[0]);
            message.setTime("1600000000000");
            message.setMessage(row[2]);
            messages.add(message);
        }
        RecyclerView list = page.findViewById(R.id.recyclerview);
        MessageRecyviewAdapter adapter = new MessageRecyviewAdapter(messages, page);
        list.setAdapter(adapter);
        adapter.setJustManager(true);
        adapter.setReplaceMsg(new ReplaceMessageBean("2", "该消息已被替换"));
        adapter.setJustManager(false);
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.content_view01)).getText().toString());
        }
        assertEquals(2, shown.size());
        assertTrue(shown.toString(), shown.contains("该消息已被替换") && !shown.contains("会员的话"));
    }

    /** Live TV and the live chat open in the player with their pages below it. */
    @Test
    public void liveAndChatPagesOpenInThePlayer() {
        // Their pages lay out again on every layout (to keep clear of the keyboard): frames come
        // at the display's pace, as on a device, not all at once.
        ShadowChoreographer.setPaused(true);
        Fragment live = ((FragmentActivity) open("{\"attr\":\"3\",\"pid\":\"P1\"}"))
                .getSupportFragmentManager().findFragmentById(R.id.show_content_layout);
        assertTrue(live instanceof TVLiveFragment);
        assertNotNull(live.getView());
        Fragment chat = ((FragmentActivity) open("{\"attr\":\"21\",\"pid\":\"P2\"}"))
                .getSupportFragmentManager().findFragmentById(R.id.show_content_layout);
        assertTrue(chat instanceof LiveChatFragment);
        assertNotNull(chat.getView());
    }

    /** The match and NBA lists open; their pull-to-refresh header is 80 dp square. */
    @Test
    public void matchAndNbaListsOpen() {
        for (String jump : new String[]{"{\"attr\":\"10030\"}", "{\"attr\":\"1008822\"}"}) {
            Activity page = open(jump);
            assertTrue(page instanceof MatchListActivity || page instanceof NBAListActivity);
            BestvGifHeader2 header = find(page.getWindow().getDecorView(), BestvGifHeader2.class);
            assertNotNull(header);
            int px = (int) (80 * page.getResources().getDisplayMetrics().density + 0.5f);
            assertEquals(px, header.getChildAt(0).getLayoutParams().width);
        }
    }

    /**
     * The cache list (attr 1008812), left while its running downloads are still being read from the
     * store: the read ends on the closed page and the app goes on.
     */
    @Test
    public void leavingTheCacheListWhileItsRunningDownloadsAreReadLeavesTheAppRunning() throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        synchronized (BestvSQLiteOpenHelper.getInstance()) { // the store is busy: the reads wait for it
            assertTrue(open("{\"attr\":\"1008812\"}") instanceof DownloadActivity);
            pages.remove(pages.size() - 1).pause().stop().destroy();
        }
        for (Thread read : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(read) && read.getName().startsWith("Thread-")) {
                read.join(5000);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The vertical single video (attr 29) is all player: the video fills the window, its tips wait
     * gone over it; with a TV box bound, the player's cast button opens the cast panel (TV or
     * set-top box) over the picture and closes it again.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void verticalVideoFillsTheWindowAndItsCastButtonOpensThePanelOverIt() throws Exception {
        MainApplication.getInstance(); // made by the plugin-era start before any player opens
        UserInfo.setTvBoxInfo("{\"boxId\":\"B1\"}");
        InfoUtils.putString("ott", "1");
        // on Wi-Fi: on mobile data the player waits under its data tip
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StubServer server = LocalServer.start("plugin");
        try {
            Activity page = open("{\"attr\":\"29\",\"pid\":\"100\"}");
            assertTrue(page instanceof VideoShowVerticalActivity);
            View player = page.findViewById(R.id.ui_video_view);
            View window = page.findViewById(android.R.id.content);
            assertTrue(player.getWidth() == 1080 && player.getHeight() == window.getHeight());
            for (int id : new int[]{R.id.vip_hint_layout, R.id.overstep_hint_layout, R.id.ppv_hint_layout, R.id.ll_dlna_container}) {
                assertEquals(View.GONE, page.findViewById(id).getVisibility());
            }
            page.findViewById(R.id.player_btn_dlna).performClick();
            ShadowLooper.idleMainLooper();
            View panel = page.findViewById(R.id.ll_dlna_container);
            assertTrue(panel.isShown() && panel.getParent() == player.getParent() && panel.getHeight() > 0);
            Thread.sleep(600); // the control drops a tap within 500 ms of the last
            page.findViewById(R.id.player_btn_dlna).performClick();
            assertEquals(View.GONE, panel.getVisibility());
        } finally {
            UserInfo.setTvBoxInfo("");
            InfoUtils.putString("ott", "");
            LocalServer.stop(server);
        }
    }

    /**
     * The single video's player (attr 1): its control's top row (back, title, cast) and bottom row
     * (play, progress, full screen) lie over the picture, at its top and foot; back leaves the page.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void playerControlsLieOverThePictureAndBackLeaves() throws Exception {
        MainApplication.getInstance();
        StubServer server = LocalServer.start("plugin");
        try {
            Activity page = open("{\"attr\":\"1\",\"pid\":\"100\"}");
            assertTrue(page instanceof VideoShowActivity);
            View player = page.findViewById(R.id.ui_video_view);
            View top = page.findViewById(R.id.top_bar_layout);
            View bottom = page.findViewById(R.id.bottom_bar_layout);
            assertTrue(player.getHeight() > top.getHeight() + bottom.getHeight());
            assertEquals(player.getHeight(), bottom.getBottom());
            for (int id : new int[]{R.id.btn_back, R.id.tv_video_title, R.id.player_btn_dlna, R.id.btn_play,
                    R.id.video_play_seek, R.id.btn_video_show_type}) {
                View control = page.findViewById(id);
                assertTrue(control.isShown() && control.getHeight() > 0 && control.getWidth() > 0);
            }
            int[] cast = new int[2];
            page.findViewById(R.id.player_btn_dlna).getLocationInWindow(cast);
            assertTrue(cast[0] > player.getWidth() / 2);
            page.findViewById(R.id.btn_back).performClick();
            assertTrue(page.isFinishing());
        } finally {
            LocalServer.stop(server);
        }
    }

    /**
     * The full-screen single video (attr 4) has no episode page below its player: when its video
     * plays to the end, the player asks the page for the next episode and the page stays open.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fullScreenVideoPlaysToTheEndWithoutAnEpisodePage() throws Exception {
        MainApplication.getInstance();
        StubServer server = LocalServer.start("plugin");
        try {
            Activity page = open("{\"attr\":\"4\",\"pid\":\"100\"}");
            assertTrue(page instanceof VideoShowActivity);
            VideoViewUI controls = find(page.getWindow().getDecorView(), VideoViewUI.class);
            Field listener = VideoViewUI.class.getDeclaredField("mVideoViewListener");
            listener.setAccessible(true);
            ((VideoViewListener) listener.get(controls)).onCompletion();
            ShadowLooper.idleMainLooper();
            assertFalse(page.isFinishing());
        } finally {
            LocalServer.stop(server);
        }
    }
}
