/*
 * Drives sports, calendar, topic and note screens in Robolectric: each test calls a screen's
 * static start helper on a bare host activity, then startNext takes the intent the host recorded,
 * builds the screen from it and checks its views. Tests that need data first start LocalServer
 * with a named set of replies, then poll with LocalServer.idleUntil until the expected texts show
 * or the expected requests were sent. The before hook stores consent and starts the app's services
 * before any screen is built. The after hook closes the shared loading dialog and stops the
 * server, so each test begins with neither.
 */
package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import server.StubServer;
import testing.LocalServer;
import testing.Screen;

/**
 * Sports schedules, the performance calendar and the community topic screens start from their jumps; the topic
 * square and a note show what the server stand-in sends.
 */
@RunWith(RobolectricTestRunner.class)
public class SportsAndTopicScreensTest {

    /**
     * Plain activity whose recorded startActivity calls tell each test which screen a start helper
     * asked for.
     */
    private Activity host;
    /**
     * Set only by tests that need replies; the after hook stops whatever it holds.
     */
    private StubServer server;

    /**
     * Runs before each test so every screen sees consent already given and the app's services
     * running.
     */
    @Before
    public void consentGiven() {
        // Points the app's native library directory at the existing cache directory before the
        // services start.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // Stores the consent flag; TouristActivityTest shows that entering the app sets this same
        // key.
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        // Built after the services start, so the host exists in an app that is already set up.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.lastClickTime = 0; // no other tap in the last 500 ms
    }

    /**
     * Shared state outlives a test: the loading dialog is static and the server is a separate
     * object, so both are ended here.
     */
    @After
    public void closeLoadingDialog() {
        WaitingDialog.dismissDialog();
        LocalServer.stop(server);
    }

    /** Waits until {@code window}, laid out on the screen, shows all of {@code texts}. */
    private static void assertShows(View window, String... texts) throws InterruptedException {
        // idleUntil keeps running the main looper until the condition holds or it gives up, and
        // returns false when it gave up; the failure then lists every text the window showed.
        if (!LocalServer.idleUntil(() -> Screen.texts(window).containsAll(Arrays.asList(texts)))) {
            throw new AssertionError("shows " + Screen.texts(window) + ", not all of " + Arrays.asList(texts));
        }
    }

    /**
     * Checks that the host asked for exactly this screen class, then builds that screen from the
     * same intent so it gets the caller's extras.
     */
    private <T extends Activity> T startNext(Class<T> screen) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume; idling the main looper
        // then runs work the screen posted while starting.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // A screen that rejects its extras finishes in onCreate, so this catches a start helper
        // that passes wrong data.
        assertFalse(activity.isFinishing());
        return activity;
    }

    /** The empty-state overlay is stretched over the list it stands for. */
    private static void assertEmptyStateFillsItsParent(View ll_no) {
        // Both width and height must be MATCH_PARENT, so the overlay covers the whole area of its
        // parent and not just its content.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ll_no.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ll_no.getLayoutParams().height);
    }

    @Test
    public void nbaMatchesAreTitledNba() {
        NbaMatchActivity.start(host);
        // The title is read from the screen's own tv_title field, so this checks the text the
        // screen sets and not a layout default.
        assertEquals("NBA", startNext(NbaMatchActivity.class).tv_title.getText().toString());
    }

    @Test
    public void nbaGameDetailStartsForASchedule() {
        NbaGameDetailActivity.start(host, "s1");
        assertEmptyStateFillsItsParent(startNext(NbaGameDetailActivity.class).ll_no);
    }

    /**
     * xxhdpi is 3 pixels per dp, so this phone is 1080 by 1920 pixels.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onAPhoneTheNbaGamesPagesTakeTheHeightUnderItsScoreBoard() {
        NbaGameDetailActivity.start(host, "s1");
        NbaGameDetailActivity game = startNext(NbaGameDetailActivity.class);
        int[] pages = new int[2];
        game.view_pager.getLocationInWindow(pages);
        // With 1920 px of height, 960 is the middle: the pager must start above the middle, be
        // taller than half the screen and end no lower than the bottom, e.g. a top of 700 and a
        // height of 1200 gives 1900.
        assertTrue(pages[1] < 960 && game.view_pager.getHeight() > 960 && pages[1] + game.view_pager.getHeight() <= 1920);
    }

    @Test
    public void nbaProgramListStarts() {
        NbaProgramListActivity.start(host);
        assertEmptyStateFillsItsParent(startNext(NbaProgramListActivity.class).ll_no);
    }

    @Test
    public void liveScheduleIsTitledByItsType() {
        EventlivebroadcastActivity.start(host, 0);
        // Type 0 gives the live schedule title 直播赛程.
        assertEquals("直播赛程", startNext(EventlivebroadcastActivity.class).tv_title.getText().toString());
    }

    /** The live schedule comes back after a rotation, and its 足球 tab asks again for football matches. */
    @Test
    public void liveScheduleTabsComeBackAfterARotationEachForItsOwnTag() throws Exception {
        // The "live" reply set supplies the tab names the screen builds its tabs from.
        server = LocalServer.start("live");
        EventlivebroadcastActivity.start(host, EventlivebroadcastActivity.TYPE_LIVE);
        org.robolectric.android.controller.ActivityController<EventlivebroadcastActivity> screen =
                Robolectric.buildActivity(EventlivebroadcastActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Tabs come from the server, so the test waits for their labels instead of checking right
        // after setup.
        assertShows(screen.get().getWindow().getDecorView(), "全部", "足球");
        // Lets the first load's calls end so none of them is still pending when the activity is
        // destroyed.
        LocalServer.finishRequests();
        // Destroys and rebuilds the activity as a rotation does; the new instance must build its
        // tabs again.
        screen.recreate();
        assertShows(screen.get().getWindow().getDecorView(), "全部", "足球");
        LocalServer.finishRequests();
        // Counts the requests so far so that only those sent after the tap are searched.
        int before = server.requests().size();
        // Child 0 of tab_layout is the strip that holds the tabs, and its child 1 is the second
        // tab.
        Screen.tap(((ViewGroup) screen.get().tab_layout.getChildAt(0)).getChildAt(1)); // the 足球 tab
        // The request body must carry the football tag, which shows the tab asks with its own tag.
        assertTrue(LocalServer.idleUntil(() -> server.requests().stream().skip(before).anyMatch(r -> r.contains("\"filterTag\":\"football\""))));
        LocalServer.finishRequests();
    }

    /** The health schedule comes back after a rotation, and its 足球 tab asks again for the health matches of its own tag. */
    @Test
    public void healthScheduleTabsComeBackAfterARotationEachForItsOwnTag() throws Exception {
        // The health reply set answers the health endpoint instead of the live one.
        server = LocalServer.start("health-schedule");
        EventlivebroadcastActivity.start(host, EventlivebroadcastActivity.TYPE_HEALTH);
        org.robolectric.android.controller.ActivityController<EventlivebroadcastActivity> screen =
                Robolectric.buildActivity(EventlivebroadcastActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        assertShows(screen.get().getWindow().getDecorView(), "全部", "足球");
        LocalServer.finishRequests();
        // Counted before the rotation: the check below needs a request sent by the rebuilt screen,
        // not one left from the first.
        int before = server.requests().size();
        screen.recreate();
        assertShows(screen.get().getWindow().getDecorView(), "全部", "足球");
        // The rebuilt screen must ask the health list endpoint for the football tag on its own,
        // with no tab tapped.
        assertTrue(LocalServer.idleUntil(() -> server.requests().stream().skip(before)
                .anyMatch(r -> r.contains("/healthy/competitionList") && r.contains("\"filterTag\":\"football\""))));
        LocalServer.finishRequests();
    }

    @Test
    public void calendarPlayListStartsAtADate() {
        // The screen takes the date string from its start helper.
        CalendarPlayListActivity.launch(host, "2026-12-15");
        assertEmptyStateFillsItsParent(startNext(CalendarPlayListActivity.class).ll_no);
    }

    @Test
    public void performCalendarStarts() {
        CalenderPerformActivity.start(host);
        // This screen is only checked to start and stay open.
        assertNotNull(startNext(CalenderPerformActivity.class));
    }

    /** A type without dates: a tap on 今天 leaves the calendar on its empty state. */
    @Test
    public void performCalendarWithoutDatesTakesATapOnToday() throws Exception {
        // This reply set gives the perform calendar a type that has no dates.
        server = LocalServer.start("perform-nodates");
        CalenderPerformActivity.start(host);
        CalenderPerformActivity calendar = startNext(CalenderPerformActivity.class);
        // These two texts show the calendar has taken the server's reply before the tap.
        assertShows(calendar.getWindow().getDecorView(), "音乐会", "本周演出");
        // The collapsed row's today button; it has to be visible for a user to reach it.
        View today = calendar.findViewById(R.id.iv_unexpand_today);
        assertTrue(today.isShown());
        // performClick returns true only when a click listener is set, so this also proves the
        // button reacts.
        assertTrue(today.performClick());
        ShadowLooper.idleMainLooper();
        // The small empty-state view must still show after the tap.
        assertEquals(View.VISIBLE, calendar.ll_smallno.getVisibility());
    }

    @Test
    public void topicSquareShowsTheServersTopicsAndOpensATopicForASignedInUser() throws Exception {
        server = LocalServer.start("topics");
        TopicSquareActivity.launch(host);
        TopicSquareActivity square = startNext(TopicSquareActivity.class);
        // A topic name, a topic line and a second topic name show that the list was filled from
        // the reply.
        assertShows(square.getWindow().getDecorView(), "城市跑者", "晒出你的晨跑路线", "家常菜");
        // With topics shown, the empty-state overlay must be gone.
        assertEquals(View.GONE, square.ll_no.getVisibility());

        // A stored user with an id and a token makes the next screen see a signed-in user.
        AppConfig.store.putString("user_info", "{\"dt\":{\"id\":\"u1\",\"token\":\"t1\"}}");
        // The earlier start counted as a tap; resetting the time keeps the click guard from
        // dropping the next start.
        AppUtils.lastClickTime = 0;
        TopicDetailActivity.start(host, "topic1");
        TopicDetailActivity topic = startNext(TopicDetailActivity.class);
        assertEquals(View.GONE, topic.ll_note.getVisibility()); // no upload url: no upload entry
    }

    /** A first load that fails shows the overlay; a tap on it that then loads the topics takes it away. */
    @Test
    public void topicSquareThatFailedToLoadShowsTheTopicsAfterATapOnItsOverlay() throws Exception {
        TopicSquareActivity.launch(host);
        TopicSquareActivity square = startNext(TopicSquareActivity.class);
        LocalServer.finishRequests(); // nothing answers yet: the load fails
        // With no server running the first load fails, and the overlay must show.
        assertEquals(View.VISIBLE, square.ll_no.getVisibility());

        // Started only now, so the tap below is the first request that can be answered.
        server = LocalServer.start("topics");
        // The tap on the overlay must load the topics again.
        square.ll_no.performClick();
        assertShows(square.getWindow().getDecorView(), "城市跑者", "家常菜");
        assertEquals(View.GONE, square.ll_no.getVisibility());
    }

    @Test
    public void topicOpensForASignedOutUserWithoutTheUploadEntry() {
        // With no stored user the topic screen opens signed out.
        AppConfig.store.remove("user_info");
        TopicDetailActivity.start(host, "topic1");
        // Signed out, the upload entry stays hidden.
        assertEquals(View.GONE, startNext(TopicDetailActivity.class).ll_note.getVisibility());
    }

    @Test
    public void noteDetailStartsForANote() {
        PgcNoteDetailActivity.start(host, "note1");
        // The note screen's empty-state overlay must cover its parent like the other list screens.
        assertEmptyStateFillsItsParent(startNext(PgcNoteDetailActivity.class).ll_no);
    }

    @Test
    public void noteShowsItsTextAndBelowItItsComments() throws Exception {
        // The "topics" reply set also holds the note, its author and its two comments.
        server = LocalServer.start("topics");
        PgcNoteDetailActivity.start(host, "note1");
        PgcNoteDetailActivity note = startNext(PgcNoteDetailActivity.class);
        View window = note.getWindow().getDecorView();
        // Club name, note title and note text must all show before the page is scrolled.
        assertShows(window, "骑行社", "周末骑行", "沿江骑了三十公里。");
        note.nest_view.scrollTo(0, note.rl_comment_list.getTop()); // the reader scrolls down to the comments
        // The count 2条 matches the two comments, each shown with its author.
        assertShows(window, "2条", "Ann", "路线真美", "Bo", "下次一起");
    }

    /** On a note with storage already allowed, 更多 → 生成海报 opens the note's share sheet again. */
    @Test
    public void aNotesPosterWithStorageAllowedOpensTheShareSheet() throws Exception {
        // Granting storage up front lets the poster item go on without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // This reply set supplies the note's share data that the sheet needs.
        server = LocalServer.start("note-share");
        PgcNoteDetailActivity.start(host, "note1");
        PgcNoteDetailActivity note = startNext(PgcNoteDetailActivity.class);
        // Waiting for the title makes sure the note is loaded before the settings button is used.
        assertShows(note.getWindow().getDecorView(), "周末骑行");
        AppUtils.lastClickTime = 0; // no other tap in the last 500 ms
        // ll_setting is the 更多 button that opens the share sheet.
        note.findViewById(R.id.ll_setting).performClick();
        // The sheet opens only after its data arrives, so the test polls for it.
        assertTrue(LocalServer.idleUntil(() -> note.bottomDialog.isShowing()));
        // The newest dialog is the sheet, and ll_items holds one TextView per action.
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.ll_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            // The item is found by its text, so a change in the order of the items does not break
            // the test.
            if ("生成海报".equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        // After the poster item the note's share sheet must be showing again.
        assertTrue(note.bottomDialog.isShowing());
    }

    @Test
    public void aNoteWithoutAnAuthorStillShowsItsText() throws Exception {
        server = LocalServer.start("topics-noauthor");
        PgcNoteDetailActivity.start(host, "note1");
        // The no-author reply set lacks the author, yet the title and text must still show.
        assertShows(startNext(PgcNoteDetailActivity.class).getWindow().getDecorView(), "周末骑行", "沿江骑了三十公里。");
    }
}
