package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import server.StubServer;
import testing.LocalServer;

/** The course screen of ui (not ui.eduactivity's) lists its units and lessons with its own adapter. */
@RunWith(RobolectricTestRunner.class)
public class CourseUnitActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        BesApplication.getInstance().initAppServices();
        AppUtils.lastClickTime = 0;
        server = LocalServer.start("courseunit");
    }

    @After
    public void tearDown() {
        LocalServer.stop(server);
        WaitingDialog.dismissDialog();
    }

    /** The row of the list that shows {@code text}, or null. */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null && text.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Waits while a thread left by an earlier test still sleeps on Robolectric's shared clock
     * (SystemClock.sleep moves it on): an expandable list keeps its open groups across a data
     * change only if the clock stands still for the moment it takes to find them again.
     */
    private static void awaitQuietClock() throws InterruptedException {
        for (int i = 0; i < 700; i++) {
            long now = SystemClock.uptimeMillis();
            Thread.sleep(100);
            if (SystemClock.uptimeMillis() == now) {
                return;
            }
        }
    }

    /** Whether the list shows {@code text} once the frames that are due have run. */
    private static boolean shown(CourseUnitActivity screen, String text) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return row(screen.exListView, text) != null;
    }

    /**
     * Opened by its start method: the subject's units come from the server, the unit of the
     * current lesson opens with its lessons; a tap on a lesson plays it, a tap on a closed unit
     * loads and opens it.
     */
    @Test
    public void lessonAndUnitTapsReachTheScreen() throws Exception {
        awaitQuietClock();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CourseUnitActivity.start(from, "s1", "语文", "语文");
        Intent intent = shadowOf(from).getNextStartedActivity();
        CourseUnitActivity screen = Robolectric.buildActivity(CourseUnitActivity.class, intent).setup().get();
        assertTrue(LocalServer.idleUntil(() -> shown(screen, "第二课 夏天")));
        assertEquals("t1", screen.currentTitle.titleId);
        assertEquals("第一课 春天", screen.tv_name.getText().toString());

        row(screen.exListView, "第二课 夏天").findViewById(R.id.bg).performClick();
        assertEquals("t2", screen.currentTitle.titleId);
        assertTrue(LocalServer.idleUntil(() -> "第二课 夏天".contentEquals(screen.tv_name.getText())));

        assertTrue(shown(screen, "第二单元"));
        row(screen.exListView, "第二单元").findViewById(R.id.rl_item).performClick();
        assertTrue(LocalServer.idleUntil(() -> screen.exListView.isGroupExpanded(1)));
        assertEquals(1, screen.groupIndex);
    }

    /**
     * On Wi-Fi the page plays its lesson; the education player tells it the first frame as
     * onResume, and from then on the page pauses the lesson (the player's state with it) while away.
     */
    @Test
    public void aStartedLessonIsPausedWhileThePageIsAway() throws Exception {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.MediaInfo lesson = new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0);
        lesson.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/t1.m3u8"), lesson);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CourseUnitActivity.start(from, "s1", "语文", "语文");
        ActivityController<CourseUnitActivity> page =
                Robolectric.buildActivity(CourseUnitActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        CourseUnitActivity screen = page.get();
        // The first frame comes 1 ms into the lesson: the clock moves on while the page waits.
        assertTrue(LocalServer.idleUntil(() -> {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            return screen.mv.isPlaying;
        }));
        page.pause();
        assertFalse(screen.mv.isPlaying || screen.mv.exoVideoView.isPlaying());
    }

    /**
     * A subject whose two semesters both have no units: the page asks for the second semester once
     * when the first is empty, and stops there.
     */
    @Test
    public void aSubjectWithNoUnitsInEitherSemesterAsksForTheSecondOnce() throws Exception {
        LocalServer.stop(server);
        server = LocalServer.start("courseunit-nounits");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CourseUnitActivity.start(from, "s1", "语文", "语文");
        Robolectric.buildActivity(CourseUnitActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        assertTrue(LocalServer.idleUntil(() -> subjectRequests() >= 2));
        for (int i = 0; i < 5; i++) {
            LocalServer.finishRequests();
        }
        assertEquals(2, subjectRequests());
    }

    private long subjectRequests() {
        return server.requests().stream().filter(r -> r.contains("/cms/api/c/edu/v2/subject")).count();
    }
}
