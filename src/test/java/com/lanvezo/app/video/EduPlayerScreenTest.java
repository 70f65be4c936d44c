package com.lanvezo.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dlna.CastHelper;
import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.PreferenceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.jalletia.movi.R;
import com.jalletia.movi.model.MoviVideoData;
import com.jalletia.movi.videocontrol.EduIjkVideoPlayControl;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.ui.eduactivity.CourseUnitActivity;
import com.lanvezo.app.ui.eduactivity.EduMyVipActivity;
import com.lanvezo.app.ui.eduactivity.EduVideoDetailsActivity;

import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import server.StubServer;
import testing.LocalServer;
import testing.Screen;

/** The edu course unit screen, which builds EduIjkVideoPlayControl, starts from its launch intent. */
@RunWith(RobolectricTestRunner.class)
public class EduPlayerScreenTest {

    @Before
    public void consentGiven() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        // Each test is a fresh tap: the app's double-tap guard must not drop the launch.
        AppUtils.lastClickTime = 0;
    }

    @After
    public void closeLoadingDialog() {
        WaitingDialog.dismissDialog();
    }

    private static CourseUnitActivity startCourseUnit() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CourseUnitActivity.start(caller, "subject-1", "", "Unit title", "Unit title");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        CourseUnitActivity screen =
                Robolectric.buildActivity(CourseUnitActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void courseUnitScreenStartsFromItsLaunchIntent() {
        CourseUnitActivity screen = startCourseUnit();
        assertEquals("Unit title", screen.tv_title.getText().toString());
    }

    /** Hands the player a play response the way its request callback does (message 2, the parsed dt). */
    private static void deliverPlayResponse(CourseUnitActivity screen, String json) {
        MoviVideoData data = new Gson().fromJson(json, MoviVideoData.class);
        Message msg = new Message();
        msg.what = 2;
        msg.obj = data;
        screen.mv.messageHandler.sendMessage(msg);
        ShadowLooper.idleMainLooper();
    }

    private static final String TRIAL_RESPONSE = "{\"isTitleVip\":true,\"isRelatedCard\":\"0\",\"trySeeTime\":300,"
            + "\"cardName\":\"Study card\",\"privilegeDescription\":\"All lessons\","
            + "\"currentMedias\":{\"titleId\":\"t1\",\"mediaName\":\"Lesson 1\",\"status\":1,\"unitId\":\"u1\",\"duration\":600,"
            + "\"qualitys\":[{\"qualityName\":\"HD\",\"originalUrl\":\"http://127.0.0.1:9/lesson1.m3u8\"}]},"
            + "\"nextMedias\":{\"titleId\":\"t2\",\"mediaName\":\"Lesson 2\",\"status\":1}}";

    /** A lesson that needs a card the user lacks shows the trial tip with its length and the card's offer. */
    @Test
    public void aCardLessonShowsTheTrialTip() {
        CourseUnitActivity screen = startCourseUnit();
        deliverPlayResponse(screen, TRIAL_RESPONSE);
        View trialTip = screen.mv.findViewById(R.id.ll_try_tip);
        assertEquals(View.VISIBLE, trialTip.getVisibility());
        // The trial length text hides itself after 10 s; its wording stays.
        TextView trialTime = screen.mv.findViewById(R.id.tv_try_time);
        assertTrue(trialTime.getText().toString().startsWith("\u8bd5\u770b"));
        assertEquals(View.VISIBLE, screen.mv.findViewById(R.id.iv_next).getVisibility());
    }

    /** The full-screen button moves the player (with its video) into the screen's content; leaving puts it back. */
    @Test
    public void fullScreenMovesThePlayerIntoTheScreenAndBack() {
        CourseUnitActivity screen = startCourseUnit();
        deliverPlayResponse(screen, TRIAL_RESPONSE);
        View playerRoot = (View) screen.mv.exoVideoView.getParent();
        ViewGroup content = screen.findViewById(android.R.id.content);

        screen.mv.findViewById(R.id.iv_scale_small).performClick();
        assertSame(content, playerRoot.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());

        screen.mv.exitFullScreen();
        assertNotSame(content, playerRoot.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
    }

    /**
     * Mobile data in full screen (the page hears it has gone full screen) brings up the player's
     * network hint; its 继续播放 plays on and closes it.
     */
    @Test
    public void theFullScreenNetworkHintPlaysOnWhenConfirmed() {
        CourseUnitActivity screen = startCourseUnit();
        deliverPlayResponse(screen, TRIAL_RESPONSE);
        screen.mv.findViewById(R.id.iv_scale_small).performClick();
        screen.networkListener.onConnected(NetworkUtils.NetworkType.NETWORK_4G);
        TextView confirm = screen.mv.playHintText;
        assertTrue(confirm.isShown());
        confirm.performClick();
        assertFalse(screen.mv.bottomPanel3.isShown());
        assertTrue(screen.mv.isPlaying);
    }

    /** The lesson page opened from its start, its lesson and play data from the server stand-in (eduvideo). */
    private static EduIjkVideoPlayControl openLessonPage() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        EduVideoDetailsActivity.launch(caller, "c1");
        EduVideoDetailsActivity page = Robolectric.buildActivity(EduVideoDetailsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertTrue(LocalServer.idleUntil(() -> page.mv.currentMedia != null));
        Screen.texts(page.getWindow().getDecorView());
        return page.mv;
    }

    /** A finger's tap on the picture (the gesture reads it once the double-tap time is over). */
    public static void tapPicture(EduIjkVideoPlayControl mv) {
        long t = SystemClock.uptimeMillis();
        mv.clickTriggerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        mv.clickTriggerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    /** A finger's tap at x, y of the window. */
    private static void tapAt(View window, int x, int y) {
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static boolean shows(View view) {
        return view.isShown() && view.getHeight() > 0 && view.getWidth() > 0;
    }

    /**
     * In the page the picture shows more and full screen (no lesson list over it); once the rows
     * hide, a tap on the picture brings them back; more opens the speeds and a speed plays at it.
     */
    @Test
    public void smallPlayerControlsDoTheirJobs() throws Exception {
        StubServer server = LocalServer.start("eduvideo");
        try {
            EduIjkVideoPlayControl mv = openLessonPage();
            assertTrue(shows(mv.findViewById(R.id.iv_more)));
            assertTrue(shows(mv.findViewById(R.id.iv_scale_small_zb)));
            assertFalse(mv.bottomPanel2.isShown());

            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            assertFalse(mv.controlsLayout2.isShown());
            tapPicture(mv);
            assertTrue(mv.controlsLayout2.isShown());

            mv.findViewById(R.id.iv_more).performClick();
            Screen.texts(mv.getRootView());
            assertTrue(mv.bottomBarLayout.isShown());
            mv.speedRecycler.getChildAt(4).performClick();
            assertEquals(1.5f, mv.playSpeed, 0f);
            assertEquals("1.5X", mv.castTimeText.getText().toString());
        } finally {
            LocalServer.stop(server);
        }
    }

    /**
     * Full screen shows the title row and the bottom row; speed opens the speeds (a
     * choice or a tap beside them closes them), episodes the lessons from the server, and back
     * returns the player to the page.
     */
    @Test
    public void fullScreenControlsDoTheirJobs() throws Exception {
        StubServer server = LocalServer.start("eduvideo");
        try {
            EduIjkVideoPlayControl mv = openLessonPage();
            Activity page = (Activity) mv.getContext();
            mv.findViewById(R.id.iv_scale_small_zb).performClick();
            assertSame(page.findViewById(android.R.id.content), mv.playerRoot.getParent());
            assertTrue(Screen.texts(page.getWindow().getDecorView()).containsAll(
                    java.util.Arrays.asList("\u7b2c\u4e00\u8bfe \u52fe\u80a1\u5b9a\u7406", "\u9009\u96c6", "\u500d\u901f")));
            assertTrue(shows(mv.closeIcon));

            mv.castTimeText.performClick();
            Screen.texts(page.getWindow().getDecorView());
            assertTrue(mv.bottomBarLayout.isShown());
            mv.speedRecycler.getChildAt(2).performClick();
            assertFalse(mv.bottomBarLayout.isShown());
            mv.castTimeText.performClick();
            tapAt(page.getWindow().getDecorView(), 540, 300);
            assertFalse(mv.bottomBarLayout.isShown());

            mv.courseText.performClick();
            assertTrue(LocalServer.idleUntil(() -> Screen.texts(page.getWindow().getDecorView())
                    .contains("\u7b2c\u4e8c\u8bfe \u76f8\u4f3c\u4e09\u89d2\u5f62")));
            mv.bottomPanel2.performClick();

            mv.closeIcon.performClick();
            assertSame(mv.containLayout, mv.playerRoot.getParent());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
            assertFalse(mv.bottomBar.isShown());
            assertFalse(page.isFinishing());
        } finally {
            LocalServer.stop(server);
        }
    }

    /**
     * The full-screen button (where it shows) keeps a playing lesson playing and shows the full-screen
     * controls; the title row with back stays while they show, they hide by themselves and come back
     * on a tap; back shows the page's player, still playing, and its full-screen button works again.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fullScreenKeepsTheLessonPlayingWithItsControlsAndBackShowsThePlayer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/lesson1.m3u8"),
                new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        StubServer server = LocalServer.start("eduvideo");
        try {
            EduIjkVideoPlayControl mv = openLessonPage();
            Activity page = (Activity) mv.getContext();
            assertTrue(LocalServer.idleUntil(() -> mv.exoVideoView.isPlaying()));
            Screen.tap(mv.findViewById(R.id.iv_scale_small_zb));
            assertSame(page.findViewById(android.R.id.content), mv.playerRoot.getParent());
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertTrue(mv.exoVideoView.isPlaying());
            assertTrue(shows(mv.closeIcon) && shows(mv.courseText) && shows(mv.lockIcon));
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            assertFalse(mv.closeIcon.isShown() || mv.courseText.isShown() || mv.lockIcon.isShown());
            tapPicture(mv);
            assertTrue(shows(mv.closeIcon) && shows(mv.courseText));

            Screen.tap(mv.closeIcon);
            assertSame(mv.containLayout, mv.playerRoot.getParent());
            assertTrue(shows(mv.playerRoot) && mv.exoVideoView.isPlaying());
            tapPicture(mv);
            Screen.tap(mv.findViewById(R.id.iv_scale_small_zb));
            assertSame(page.findViewById(android.R.id.content), mv.playerRoot.getParent());
            assertTrue(mv.exoVideoView.isPlaying() && shows(mv.closeIcon));
        } finally {
            LocalServer.stop(server);
        }
    }

    /**
     * In full screen the bottom strip (收藏, 循环, 后台播放, 跳过片头 on its shade) goes with the
     * controls a tap hides, locked too, and comes back with them on a tap.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aTapThatHidesTheFullScreenControlsHidesTheBottomStripToo() throws Exception {
        StubServer server = LocalServer.start("eduvideo");
        try {
            EduIjkVideoPlayControl mv = openLessonPage();
            View strip = mv.findViewById(R.id.rl_bottom);
            View buttons = mv.findViewById(R.id.rl_button_list);
            Screen.tap(mv.findViewById(R.id.iv_scale_small_zb));
            assertTrue(shows(strip) && shows(buttons));
            tapPicture(mv);
            assertFalse(mv.bottomBar.isShown() || strip.isShown());
            tapPicture(mv);
            assertTrue(shows(strip) && shows(buttons));
            // a speed picked from 倍速 closes the speeds with the controls
            Screen.tap(mv.castTimeText);
            Screen.texts(mv.getRootView());
            Screen.tap(mv.speedRecycler.getChildAt(2));
            assertFalse(mv.bottomBarLayout.isShown() || strip.isShown());
            tapPicture(mv);
            assertTrue(shows(strip) && shows(buttons) && shows(mv.lockIcon));
            // locked, no strip is left, and a tap only flashes the lock
            Screen.tap(mv.lockIcon);
            assertFalse(strip.isShown());
            tapPicture(mv);
            assertFalse(strip.isShown() || mv.bottomBar.isShown());
        } finally {
            LocalServer.stop(server);
        }
    }

    /** Taps, where it lies on the window, the text {@code text} once it shows inside {@code root}. */
    private static void tapText(View root, String text) throws Exception {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        assertTrue(LocalServer.idleUntil(() -> {
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(v -> !v.isShown());
            return !found.isEmpty();
        }));
        Screen.tap(found.get(0));
    }

    /** Whether the server was last asked to play the lesson {@code titleId}. */
    private static boolean lastAskedFor(StubServer server, String titleId) {
        java.util.List<String> asks = server.requests();
        asks.removeIf(r -> !r.contains("/player/common"));
        return !asks.isEmpty() && asks.get(asks.size() - 1).contains("\"titleId\":\"" + titleId + "\"");
    }

    /** A tap on the second lesson in the page's list asks the server for that lesson. */
    @Test
    public void aLessonTappedInThePageListIsAskedFor() throws Exception {
        StubServer server = LocalServer.start("eduvideo");
        try {
            EduVideoDetailsActivity page = (EduVideoDetailsActivity) openLessonPage().getContext();
            tapText(page.re, "\u7b2c\u4e8c\u8bfe \u76f8\u4f3c\u4e09\u89d2\u5f62");
            assertTrue(LocalServer.idleUntil(() -> lastAskedFor(server, "t2")));
        } finally {
            LocalServer.stop(server);
        }
    }

    /**
     * A lesson picked from full screen's course list plays: the server is asked for it and the page marks it;
     * 选集 then opens the list again, its word on a shape filled with another colour than the word's.
     */
    @Test
    public void aLessonPickedInFullScreenPlaysThatLesson() throws Exception {
        StubServer server = LocalServer.start("eduvideo");
        try {
            EduIjkVideoPlayControl mv = openLessonPage();
            EduVideoDetailsActivity page = (EduVideoDetailsActivity) mv.getContext();
            mv.findViewById(R.id.iv_scale_small_zb).performClick();
            mv.courseText.performClick();
            String second = "\u7b2c\u4e8c\u8bfe \u76f8\u4f3c\u4e09\u89d2\u5f62";
            tapText(mv.unitBanner, second);
            assertTrue(LocalServer.idleUntil(() -> lastAskedFor(server, "t2")));
            assertEquals(second, page.title.getText().toString());
            mv.courseText.performClick();
            assertTrue(LocalServer.idleUntil(() -> mv.unitBanner.isShown()));
            Drawable under = mv.courseText.getBackground();
            assertTrue(under instanceof GradientDrawable);
            assertNotEquals(mv.courseText.getCurrentTextColor(), ((GradientDrawable) under).getColor().getDefaultColor());
        } finally {
            LocalServer.stop(server);
        }
    }

    /** Back with 选集 open leaves full screen; in full screen again, the first tap on 选集 (where it shows) opens the lessons. */
    @Test
    public void afterBackWithTheCourseListOpenTheFirstCourseTapInFullScreenOpensIt() throws Exception {
        StubServer server = LocalServer.start("eduvideo");
        try {
            EduIjkVideoPlayControl mv = openLessonPage();
            EduVideoDetailsActivity page = (EduVideoDetailsActivity) mv.getContext();
            for (int round = 0; round < 2; round++) {
                mv.findViewById(R.id.iv_scale_small_zb).performClick();
                ShadowLooper.idleMainLooper();
                int[] at = new int[2];
                mv.courseText.getLocationInWindow(at);
                assertTrue(shows(mv.courseText));
                tapAt(page.getWindow().getDecorView(), at[0] + mv.courseText.getWidth() / 2, at[1] + mv.courseText.getHeight() / 2);
                assertTrue(LocalServer.idleUntil(() -> mv.unitBanner.isShown()));
                page.onBackPressed();
                assertFalse(page.fullScreen || mv.unitBanner.isShown());
            }
        } finally {
            LocalServer.stop(server);
        }
    }

    /** System back in full screen brings the player back into the lesson page, which stays open. */
    @Test
    public void backInFullScreenReturnsThePlayerToThePage() throws Exception {
        StubServer server = LocalServer.start("eduvideo");
        try {
            EduIjkVideoPlayControl mv = openLessonPage();
            EduVideoDetailsActivity page = (EduVideoDetailsActivity) mv.getContext();
            mv.findViewById(R.id.iv_scale_small_zb).performClick();
            assertTrue(page.fullScreen);
            page.onBackPressed();
            assertSame(mv.containLayout, mv.playerRoot.getParent());
            assertFalse(page.fullScreen);
            assertFalse(page.isFinishing());
        } finally {
            LocalServer.stop(server);
        }
    }

    /** Closing the cast search gives back the speed button, and no long-press 3x word shows. */
    @Test
    public void closingTheCastSearchShowsTheSpeedButtonOnly() throws Exception {
        StubServer server = LocalServer.start("eduvideo");
        try {
            EduIjkVideoPlayControl mv = openLessonPage();
            mv.findViewById(R.id.iv_scale_small_zb).performClick();
            mv.coverIcon1.performClick();
            assertTrue(mv.castPanelLayout.isShown());
            mv.backIcon2.performClick();
            assertFalse(mv.castPanelLayout.isShown());
            assertEquals(View.VISIBLE, mv.castTimeText.getVisibility());
            assertFalse(mv.speedText.isShown());
        } finally {
            LocalServer.stop(server);
        }
    }

    /** Whether a finger put down at the middle of {@code control}, where it lies on the window, presses it. */
    private static boolean takesItsTouch(View control) {
        int[] at = new int[2];
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        boolean pressed = control.isPressed();
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_CANCEL, x, y, 0));
        return pressed;
    }

    /**
     * The full-screen lesson screen, started as a 素质课堂 cover starts it (its lesson from the stand-in's
     * edu/player), upright and turned: a tap shows its controls with no row of the small player over
     * them, each bottom control takes a touch at its middle, and 倍速 picks a speed.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theFullScreenLessonScreensBottomControlsTakeTheirTouches() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/lesson1.m3u8"),
                new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        StubServer server = LocalServer.start("eduvideo");
        try {
            for (String turn : new String[] {"+port", "w640dp-h360dp-land-xxhdpi"}) {
                RuntimeEnvironment.setQualifiers(turn);
                Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
                EduFullScreenActivity.launchEdu(caller, "t1", "s1", "2", "");
                EduIjkVideoPlayControl mv = Robolectric.buildActivity(EduFullScreenActivity.class,
                        shadowOf(caller).getNextStartedActivity()).setup().get().moviPlayerControl;
                assertTrue(LocalServer.idleUntil(() -> mv.exoVideoView.isPlaying()));
                tapPicture(mv);
                assertTrue(turn, shows(mv.castTimeText) && mv.exoVideoView.isPlaying());
                assertFalse(turn, mv.controlsLayout2.isShown() || mv.dlnaLayer.isShown());
                for (int row : new int[] {R.id.ll_center, R.id.rl_button_list, R.id.ll_more}) {
                    ViewGroup controls = mv.findViewById(row);
                    for (int i = 0; i < controls.getChildCount(); i++) {
                        View control = controls.getChildAt(i);
                        if (shows(control) && control.isClickable()) {
                            assertTrue(turn + " " + control, takesItsTouch(control));
                        }
                    }
                }
                Screen.tap(mv.castTimeText);
                assertTrue(LocalServer.idleUntil(() -> shows(mv.speedRecycler) && mv.speedRecycler.getChildCount() > 4));
                Screen.tap(mv.speedRecycler.getChildAt(4));
                assertEquals(1.5f, mv.exoVideoView.getSpeed(), 0f);
            }
        } finally {
            LocalServer.stop(server);
        }
    }

    /** The lesson page from the stand-in's edulesson folder, its 60 s lesson playing (on Wi-Fi unless {@code mobile}). */
    private static EduIjkVideoPlayControl openPlayingLesson(boolean mobile) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        mobile ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.MediaInfo lesson = new ShadowMediaPlayer.MediaInfo(60000, 0);
        // its first frame shows 0.1 s in, as a player reports it
        lesson.scheduleInfoAtOffset(100, android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/lesson1.m3u8"), lesson);
        EduIjkVideoPlayControl mv = openLessonPage();
        assertTrue(LocalServer.idleUntil(() -> mv.exoVideoView.getCurrentPlayState() >= 3));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return mv;
    }

    /** The player in full screen with its controls shown. */
    private static void fullScreenWithControls(EduIjkVideoPlayControl mv) {
        Screen.tap(mv.findViewById(R.id.iv_scale_small_zb));
        if (!shows(mv.castTimeText)) {
            tapPicture(mv);
        }
    }

    /** Whether {@code icon} shows the image {@code resId}. */
    private static boolean showsImage(View icon, int resId) {
        return shadowOf(((android.widget.ImageView) icon).getDrawable()).getCreatedFromResId() == resId;
    }

    /**
     * On mobile data the tip holds the lesson until 继续播放; the small bar's play button and, in
     * full screen, the play button pause and resume it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theMobileDataTipHoldsTheLessonAndThePlayButtonsPauseAndResumeIt() throws Exception {
        StubServer server = LocalServer.start("edulesson");
        try {
            EduIjkVideoPlayControl mv = openPlayingLesson(true);
            EduVideoDetailsActivity page = (EduVideoDetailsActivity) mv.getContext();
            assertTrue(LocalServer.idleUntil(() -> shows(page.ll_tip)));
            assertFalse(mv.exoVideoView.isPlaying());
            Screen.tap(page.tvPlay);
            assertTrue(mv.exoVideoView.isPlaying());

            View smallPlay = mv.findViewById(R.id.iv_play_small_zb);
            for (boolean playing : new boolean[] {false, true}) {
                if (!shows(smallPlay)) {
                    tapPicture(mv);
                }
                Screen.tap(smallPlay);
                assertEquals(playing, mv.exoVideoView.isPlaying());
            }
            fullScreenWithControls(mv);
            for (boolean playing : new boolean[] {false, true}) {
                if (!shows(mv.controlPlayIcon)) {
                    tapPicture(mv);
                }
                Screen.tap(mv.controlPlayIcon);
                assertEquals(playing, mv.exoVideoView.isPlaying());
            }
        } finally {
            LocalServer.stop(server);
        }
    }

    /**
     * Lets the clock run {@code ms}, 100 ms at a time, running the main thread's due tasks (at most
     * 500 a step): answers whether the main thread went idle at each step.
     */
    private static boolean mainThreadIdlesFor(long ms) {
        ShadowLooper looper = shadowOf(android.os.Looper.getMainLooper());
        for (long t = 0; t < ms; t += 100) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(100));
            for (int i = 0; i < 500 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            if (!looper.isIdle()) {
                return false;
            }
        }
        return true;
    }

    /** A lesson played to its end (循环 off) completes once, the main thread goes idle, and the page marks the next lesson. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aLessonsEndCompletesOnceAndThePageMarksTheNextLesson() throws Exception {
        StubServer server = LocalServer.start("edulesson");
        try {
            EduIjkVideoPlayControl mv = openPlayingLesson(false);
            EduVideoDetailsActivity page = (EduVideoDetailsActivity) mv.getContext();
            LocalServer.finishRequests();
            assertTrue(mainThreadIdlesFor(62000));
            assertEquals("t2", page.currentTitleId);
        } finally {
            LocalServer.stop(server);
        }
    }

    /** In full screen next asks for the reply's next lesson; in the cast controls 上一集 asks for its previous one. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void nextPlaysTheNextLessonAndPreviousThePreviousOne() throws Exception {
        StubServer server = LocalServer.start("edulesson");
        try {
            EduIjkVideoPlayControl mv = openPlayingLesson(false);
            fullScreenWithControls(mv);
            Screen.tap(mv.playerRoot.findViewById(R.id.iv_next));
            assertTrue(LocalServer.idleUntil(() -> lastAskedFor(server, "t2")));

            // the cast SDK finds a receiver; the user casts to it and taps 上一集 in the cast controls
            mv.lelinkListener.onUpdateDevices(java.util.Collections.singletonList(
                    new com.hpplay.sdk.source.browse.api.LelinkServiceInfo()));
            if (!shows(mv.coverIcon1)) {
                tapPicture(mv);
            }
            Screen.tap(mv.coverIcon1);
            assertTrue(LocalServer.idleUntil(() -> shows(mv.castDeviceList) && mv.castDeviceList.getChildCount() > 0));
            Screen.tap(mv.castDeviceList.getChildAt(0));
            View previous = mv.playerRoot.findViewById(R.id.iv_dlna_pre);
            assertTrue(LocalServer.idleUntil(() -> shows(previous)));
            Screen.tap(previous);
            assertTrue(LocalServer.idleUntil(() -> lastAskedFor(server, "t0")));
        } finally {
            LocalServer.stop(server);
        }
    }

    /** 知识点 shows the lesson's points on its first tap, and again after 选集. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void knowledgePointsShowOnTheFirstTapAndAfterTheCourseList() throws Exception {
        StubServer server = LocalServer.start("edulesson");
        try {
            EduIjkVideoPlayControl mv = openPlayingLesson(false);
            fullScreenWithControls(mv);
            String point = "\u52fe\u80a1\u5b9a\u7406\u7684\u8bc1\u660e";
            View knowledge = mv.playerRoot.findViewById(R.id.tv_knowledge);
            Screen.tap(knowledge);
            assertTrue(Screen.texts(mv.getRootView()).contains(point));
            // 选集 takes the panel's place; 知识点 brings its points back
            for (View button : new View[] {mv.courseText, knowledge}) {
                if (!shows(button)) {
                    tapPicture(mv);
                }
                Screen.tap(button);
            }
            assertTrue(Screen.texts(mv.getRootView()).contains(point));
        } finally {
            LocalServer.stop(server);
        }
    }

    /** With 跳过片头 on from the row, the next lesson starts past its head (10 s), its icon shows on, and its tail (from 50 s) is skipped. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void withSkipHeadOnTheNextLessonStartsPastItsHeadAndSkipsItsTail() throws Exception {
        StubServer server = LocalServer.start("edulesson");
        try {
            EduIjkVideoPlayControl mv = openPlayingLesson(false);
            fullScreenWithControls(mv);
            Screen.tap(mv.skipHeadIcon);
            Screen.tap(mv.playerRoot.findViewById(R.id.iv_next));
            assertTrue(LocalServer.idleUntil(() -> lastAskedFor(server, "t2") && mv.exoVideoView.isPlaying()));
            assertTrue(mv.exoVideoView.getCurrentPosition() >= 10000);
            assertTrue(showsImage(mv.skipHeadIcon, R.mipmap.icon_edu_video_jump_header_select));
            ShadowLooper.idleMainLooper(42, TimeUnit.SECONDS);
            assertTrue(mv.exoVideoView.getCurrentPosition() >= 59000 || mv.exoVideoView.getCurrentPlayState() == 5);
        } finally {
            LocalServer.stop(server);
        }
    }

    /** With 后台播放 turned on from the row, leaving the page keeps the lesson playing. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void withBackgroundPlayOnLeavingThePageKeepsTheLessonPlaying() throws Exception {
        StubServer server = LocalServer.start("edulesson");
        try {
            EduIjkVideoPlayControl mv = openPlayingLesson(false);
            fullScreenWithControls(mv);
            Screen.tap(mv.backgroundPlayIcon);
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause((Activity) mv.getContext());
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertTrue(mv.exoVideoView.isPlaying());
        } finally {
            LocalServer.stop(server);
        }
    }

    /** A lesson the reply marks collected shows 收藏 on, and a tap cancels it (the icon turns off). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aCollectedLessonShowsCollectOnAndATapCancelsIt() throws Exception {
        StubServer server = LocalServer.start("edulesson");
        try {
            EduIjkVideoPlayControl mv = openPlayingLesson(false);
            fullScreenWithControls(mv);
            View collect = mv.playerRoot.findViewById(R.id.iv_collect);
            assertTrue(showsImage(collect, R.mipmap.ic_edu_video_collect_select_edu));
            AppUtils.lastClickTime = 0;
            Screen.tap(collect);
            assertTrue(LocalServer.idleUntil(() -> showsImage(collect, R.mipmap.ic_edu_video_collect_unselect)));
            assertTrue(server.requests().stream().anyMatch(r -> r.contains("/edu/collection/cancel")));
        } finally {
            LocalServer.stop(server);
        }
    }

    /** Wi-Fi on, and the lesson's stream plays (as long as the test needs). */
    private static void lessonStreamPlays() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/lesson1.m3u8"),
                new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
    }

    /** In the page, more opens its panel again after a speed was picked from it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void moreOpensAgainAfterASpeedIsPickedFromIt() throws Exception {
        StubServer server = LocalServer.start("eduvideo");
        try {
            EduIjkVideoPlayControl mv = openLessonPage();
            View more = mv.findViewById(R.id.iv_more);
            for (int round = 0; round < 2; round++) {
                for (int tap = 0; tap < 2 && !shows(more); tap++) {
                    tapPicture(mv);
                }
                assertTrue("round " + round, shows(more));
                Screen.tap(more);
                Screen.texts(mv.getRootView());
                assertTrue(mv.bottomBarLayout.isShown());
                Screen.tap(mv.speedRecycler.getChildAt(round + 3));
                assertFalse(mv.bottomBarLayout.isShown());
            }
        } finally {
            LocalServer.stop(server);
        }
    }

    /**
     * A card lesson the user lacks (the stand-in's edutrial) stops at its 30 s trial with its pay layer;
     * its 开通学霸卡 opens the card's purchase.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aTrialLessonStopsAtItsTrialTimeAndItsCardButtonOpensThePurchase() throws Exception {
        lessonStreamPlays();
        StubServer server = LocalServer.start("edutrial");
        try {
            EduIjkVideoPlayControl mv = openLessonPage();
            assertTrue(LocalServer.idleUntil(() -> mv.exoVideoView.isPlaying()));
            ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
            assertTrue(mv.exoVideoView.isPlaying());
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            assertFalse(mv.exoVideoView.isPlaying());
            assertTrue(mv.vipTipView.isShown());

            TextView card = mv.findViewById(R.id.vip_confirm);
            assertEquals("\u5f00\u901a\u5b66\u9738\u5361", card.getText().toString());
            AppUtils.lastClickTime = 0; // the page's own start went through the double-tap guard just now
            Screen.texts(mv.getRootView());
            Screen.tap(card);
            Intent purchase = shadowOf((Activity) mv.getContext()).getNextStartedActivity();
            assertEquals(EduMyVipActivity.class.getName(), purchase.getComponent().getClassName());
        } finally {
            LocalServer.stop(server);
        }
    }

    /**
     * Casting a lesson from full screen: a receiver found after the search came up empty shows in the
     * list, and once it is picked the controls show the cast's, without the phone's function buttons.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aCastLessonListsTheFoundReceiverAndShowsTheCastControlsWithoutThePhonesButtons() throws Exception {
        lessonStreamPlays();
        StubServer server = LocalServer.start("eduvideo");
        try {
            EduIjkVideoPlayControl mv = openLessonPage();
            assertTrue(LocalServer.idleUntil(() -> mv.exoVideoView.isPlaying()));
            Screen.tap(mv.findViewById(R.id.iv_scale_small_zb));
            Screen.tap(mv.coverIcon1);
            ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
            assertFalse(mv.castDeviceList.isShown());
            // the cast SDK reports a receiver
            mv.lelinkListener.onUpdateDevices(java.util.Collections.singletonList(new com.hpplay.sdk.source.browse.api.LelinkServiceInfo()));
            ShadowLooper.idleMainLooper();
            Screen.texts(mv.getRootView());
            assertTrue(shows(mv.castDeviceList) && mv.castDeviceList.getChildCount() == 1);
            Screen.tap(mv.castDeviceList.getChildAt(0));
            tapPicture(mv);
            assertTrue(mv.castControls.isShown() && shows(mv.bottomBar));
            assertFalse(mv.buttonListLayout.isShown());
        } finally {
            LocalServer.stop(server);
        }
    }

    /** In full screen, locked and unlocked again, the first tap on the picture hides the controls. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void afterUnlockingTheFirstTapHidesTheControls() throws Exception {
        StubServer server = LocalServer.start("eduvideo");
        try {
            EduIjkVideoPlayControl mv = openLessonPage();
            Screen.tap(mv.findViewById(R.id.iv_scale_small_zb));
            Screen.tap(mv.lockIcon);
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            Screen.tap(mv.lockIcon);
            assertTrue(shows(mv.bottomBar));
            tapPicture(mv);
            assertFalse(mv.bottomBar.isShown());
        } finally {
            LocalServer.stop(server);
        }
    }

    /**
     * The full-screen lesson screen turned after it opened (upright then turned, and turned then
     * upright): its bottom row takes one line turned and two upright, each control under its finger.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theFullScreenLessonScreensBottomRowFitsEachTurn() throws Exception {
        lessonStreamPlays();
        StubServer server = LocalServer.start("eduvideo");
        String upright = "+port", turned = "w640dp-h360dp-land-xxhdpi";
        try {
            for (String[] turn : new String[][] {{upright, turned}, {turned, upright}}) {
                RuntimeEnvironment.setQualifiers(turn[0]);
                Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
                EduFullScreenActivity.launchEdu(caller, "t1", "s1", "2", "");
                org.robolectric.android.controller.ActivityController<EduFullScreenActivity> screen = Robolectric.buildActivity(
                        EduFullScreenActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
                EduIjkVideoPlayControl mv = screen.get().moviPlayerControl;
                assertTrue(LocalServer.idleUntil(() -> mv.exoVideoView.isPlaying()));
                RuntimeEnvironment.setQualifiers(turn[1]);
                screen.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
                tapPicture(mv);
                assertTrue(turn[1], shows(mv.castTimeText));
                View center = mv.findViewById(R.id.ll_center), buttons = mv.findViewById(R.id.rl_button_list);
                assertEquals(turn[1], turn[1] == upright, buttons.getTop() >= center.getBottom());
                for (int row : new int[] {R.id.ll_center, R.id.rl_button_list, R.id.ll_more}) {
                    ViewGroup controls = mv.findViewById(row);
                    for (int i = 0; i < controls.getChildCount(); i++) {
                        View control = controls.getChildAt(i);
                        if (shows(control) && control.isClickable()) {
                            assertTrue(turn[1] + " " + control, takesItsTouch(control));
                        }
                    }
                }
            }
        } finally {
            LocalServer.stop(server);
        }
    }

    /** 清晰度 picked in full screen (高清, the second) is the quality the next lesson plays in. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aQualityPickedForOneLessonIsTheNextLessons() throws Exception {
        StubServer server = LocalServer.start("edu-qualities");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/lesson2.m3u8"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        try {
            EduIjkVideoPlayControl mv = openPlayingLesson(false);
            fullScreenWithControls(mv);
            assertEquals("\u6807\u6e05", mv.castStatusText.getText().toString());
            Screen.tap(mv.castStatusText);
            Screen.tap(mv.episodeList.getChildAt(1));
            assertEquals("\u9ad8\u6e05", mv.castStatusText.getText().toString());
            if (!shows(mv.castTimeText)) {
                tapPicture(mv);
            }
            Screen.tap(mv.playerRoot.findViewById(R.id.iv_next));
            assertTrue(LocalServer.idleUntil(() -> lastAskedFor(server, "t2") && mv.exoVideoView.isPlaying()));
            assertEquals("\u9ad8\u6e05", mv.castStatusText.getText().toString());
        } finally {
            LocalServer.stop(server);
        }
    }

    /** The screen goes behind another one (a purchase, the home screen) and comes back; 5 s pass. */
    private static void leavesAndComesBack(Activity screen) {
        android.app.Instrumentation app = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        screen.onWindowFocusChanged(false);
        app.callActivityOnPause(screen);
        app.callActivityOnStop(screen);
        app.callActivityOnRestart(screen);
        app.callActivityOnStart(screen);
        app.callActivityOnResume(screen);
        screen.onWindowFocusChanged(true);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /**
     * A trial lesson stopped at its 30 s stays stopped under its pay layer when its screen comes back:
     * the lesson page after 开通学霸卡 (the purchase, unpaid) and after the home key, and the full-screen
     * lesson screen after the home key.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aTrialLessonStoppedAtItsTrialTimeStaysStoppedWhenItsScreenComesBack() throws Exception {
        StubServer server = LocalServer.start("edutrial");
        try {
            EduIjkVideoPlayControl mv = trialLessonAtItsPayLayer(false);
            AppUtils.lastClickTime = 0;
            Screen.tap(mv.openVipText);
            Activity page = (Activity) mv.getContext();
            assertEquals(EduMyVipActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
            leavesAndComesBack(page);
            assertFalse(mv.exoVideoView.isPlaying());
            leavesAndComesBack(page);
            assertFalse(mv.exoVideoView.isPlaying());

            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            EduFullScreenActivity.launchEdu(caller, "t1", "s1", "2", "");
            EduFullScreenActivity full = Robolectric.buildActivity(EduFullScreenActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            EduIjkVideoPlayControl fullMv = full.moviPlayerControl;
            assertTrue(LocalServer.idleUntil(() -> fullMv.exoVideoView.isPlaying()));
            ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
            assertTrue(shows(fullMv.vipTipView) && !fullMv.exoVideoView.isPlaying());
            leavesAndComesBack(full);
            assertFalse(fullMv.exoVideoView.isPlaying());
        } finally {
            LocalServer.stop(server);
        }
    }

    /** The lesson page's trial lesson (the stand-in's edutrial), full screen if {@code full}, played to its stop at 30 s under its pay layer. */
    private static EduIjkVideoPlayControl trialLessonAtItsPayLayer(boolean full) throws Exception {
        lessonStreamPlays();
        EduIjkVideoPlayControl mv = openLessonPage();
        assertTrue(LocalServer.idleUntil(() -> mv.exoVideoView.isPlaying()));
        if (full) {
            Screen.tap(mv.findViewById(R.id.iv_scale_small_zb));
        }
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(shows(mv.vipTipView) && !mv.exoVideoView.isPlaying());
        return mv;
    }

    /** At the trial's stop the small bar shows over the pay layer; its play doesn't play the lesson on. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theSmallBarsPlayDoesNotPlayATrialLessonOnPastItsTime() throws Exception {
        StubServer server = LocalServer.start("edutrial");
        try {
            EduIjkVideoPlayControl mv = trialLessonAtItsPayLayer(false);
            long stoppedAt = mv.exoVideoView.getCurrentPosition();
            Screen.tap(mv.findViewById(R.id.iv_play_small_zb));
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertFalse(mv.exoVideoView.isPlaying());
            assertTrue(shows(mv.vipTipView) && mv.exoVideoView.getCurrentPosition() < stoppedAt + 500);
        } finally {
            LocalServer.stop(server);
        }
    }

    /** 重新试看 on the pay layer plays the trial again from its start, and it stops again at its time. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void replayingTheTrialPlaysItFromItsStartAndItStopsAgain() throws Exception {
        StubServer server = LocalServer.start("edutrial");
        try {
            EduIjkVideoPlayControl mv = trialLessonAtItsPayLayer(false);
            Screen.tap(mv.vipTipView.findViewById(R.id.tv_vip_again));
            assertTrue(mv.exoVideoView.isPlaying() && mv.exoVideoView.getCurrentPosition() < 1000);
            assertFalse(mv.vipTipView.isShown());
            ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
            assertTrue(shows(mv.vipTipView) && !mv.exoVideoView.isPlaying());
            assertTrue(mv.exoVideoView.getCurrentPosition() < 31000);
        } finally {
            LocalServer.stop(server);
        }
    }

    /** After 重新试看 the small bar's first pause tap pauses the lesson. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theSmallBarsFirstPauseAfterReplayingTheTrialPauses() throws Exception {
        StubServer server = LocalServer.start("edutrial");
        try {
            EduIjkVideoPlayControl mv = trialLessonAtItsPayLayer(false);
            Screen.tap(mv.vipTipView.findViewById(R.id.tv_vip_again));
            assertTrue(mv.exoVideoView.isPlaying());
            Screen.tap(mv.findViewById(R.id.iv_play_small_zb));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse(mv.exoVideoView.isPlaying());
        } finally {
            LocalServer.stop(server);
        }
    }

    /** A trial stopping in the lesson page's full screen: its pay layer's back leaves full screen, the lesson still stopped. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void thePayLayersBackInFullScreenLeavesFullScreen() throws Exception {
        StubServer server = LocalServer.start("edutrial");
        try {
            EduIjkVideoPlayControl mv = trialLessonAtItsPayLayer(true);
            Screen.tap(mv.vipTipView.findViewById(R.id.vip_ll_back));
            assertSame(mv.containLayout, mv.playerRoot.getParent());
            assertFalse(((EduVideoDetailsActivity) mv.getContext()).fullScreen);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertFalse(mv.exoVideoView.isPlaying());
        } finally {
            LocalServer.stop(server);
        }
    }

    /** Closing 投屏 from full screen without picking a receiver gives the phone back its volume, each time. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void closingTheCastPanelGivesThePhoneBackItsVolume() throws Exception {
        android.media.AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(android.media.AudioManager.class);
        lessonStreamPlays();
        StubServer server = LocalServer.start("eduvideo");
        try {
            EduIjkVideoPlayControl mv = openLessonPage();
            assertTrue(LocalServer.idleUntil(() -> mv.exoVideoView.isPlaying()));
            Screen.tap(mv.findViewById(R.id.iv_scale_small_zb));
            for (int volume : new int[] {8, 5}) {
                audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, volume, 0);
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
                if (!shows(mv.coverIcon1)) {
                    tapPicture(mv);
                }
                Screen.tap(mv.coverIcon1);
                assertTrue(shows(mv.castPanelLayout));
                Screen.tap(mv.backIcon2);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                assertEquals(volume, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
            }
        } finally {
            LocalServer.stop(server);
        }
    }

    /**
     * At the trial's end the pay layer's words (the card's tip, 开通学霸卡, 重新试看) each lie on it apart
     * from the others, and its buttons are each a finger high, 开通学霸卡 taking its touch.
     */
    private static void payLayerReadsAndTakesFingers(EduIjkVideoPlayControl mv) {
        Screen.texts(mv.getRootView());
        java.util.List<android.graphics.Rect> words = new java.util.ArrayList<>();
        java.util.List<String> texts = new java.util.ArrayList<>();
        android.graphics.Rect layer = new android.graphics.Rect();
        mv.vipTipView.getGlobalVisibleRect(layer);
        for (int id : new int[] {R.id.tv_vip_tip, R.id.tv_vip_tip1, R.id.vip_confirm, R.id.tv_vip_again}) {
            TextView word = mv.vipTipView.findViewById(id);
            android.graphics.Rect at = new android.graphics.Rect();
            assertTrue(shows(word) && word.getGlobalVisibleRect(at) && layer.contains(at));
            for (android.graphics.Rect other : words) {
                assertFalse(word.getText() + " over " + texts, android.graphics.Rect.intersects(at, other));
            }
            words.add(at);
            texts.add(word.getText().toString());
        }
        assertEquals(java.util.Arrays.asList("\u672c\u5185\u5bb9\u4e3a\u5b66\u9738\u5361\u4e13\u4eab",
                "\u5168\u90e8\u8bfe\u7a0b", "\u5f00\u901a\u5b66\u9738\u5361", "\u91cd\u65b0\u8bd5\u770b"), texts);
        float finger = 40 * mv.getResources().getDisplayMetrics().density;
        assertTrue(words.get(2).height() >= finger && words.get(3).height() >= finger);
        assertTrue(takesItsTouch(mv.vipTipView.findViewById(R.id.vip_confirm)));
    }

    /** The trial lesson's pay layer reads and takes its fingers on the lesson page and on the full-screen lesson screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theTrialLessonsPayLayerReadsAndTakesItsFingersSmallAndFullScreen() throws Exception {
        lessonStreamPlays();
        StubServer server = LocalServer.start("edutrial");
        try {
            EduIjkVideoPlayControl mv = openLessonPage();
            assertTrue(LocalServer.idleUntil(() -> mv.exoVideoView.isPlaying()));
            ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
            payLayerReadsAndTakesFingers(mv);

            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            EduFullScreenActivity.launchEdu(caller, "t1", "s1", "2", "");
            EduIjkVideoPlayControl fullMv = Robolectric.buildActivity(EduFullScreenActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get().moviPlayerControl;
            assertTrue(LocalServer.idleUntil(() -> fullMv.exoVideoView.isPlaying()));
            ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
            payLayerReadsAndTakesFingers(fullMv);
        } finally {
            LocalServer.stop(server);
        }
    }

    /** A TV box bound by an earlier scan, picked under 绑定设备: when the TV service refuses it, a tip says why. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aBoundBoxThatTheTvServiceRefusesSaysWhy() throws Exception {
        PreferenceUtils.getInstance().put("scanCastDevices", "[{\"stbid\":\"S1\",\"name\":\"客厅机顶盒\",\"branch\":\"sh\",\"vms\":\"https://vms.example\"}]");
        StubServer server = LocalServer.start("eduvideo"); // its token reply refuses the box
        try {
            EduIjkVideoPlayControl mv = openLessonPage();
            Screen.tap(mv.findViewById(R.id.iv_scale_small_zb));
            Screen.tap(mv.coverIcon1);
            Screen.tap(mv.ivCastClose); // 绑定设备
            Screen.texts(mv.getRootView());
            Screen.tap(mv.deviceRecycler.getChildAt(0));
            assertTrue("no word back", LocalServer.idleUntil(() -> CastHelper.dialog != null && CastHelper.dialog.isShowing()));
            assertEquals("机顶盒未开通投屏", ((TextView) CastHelper.dialog.findViewById(R.id.title)).getText().toString());
        } finally {
            if (CastHelper.dialog != null) {
                CastHelper.dialog.dismiss();
                CastHelper.dialog = null;
            }
            LocalServer.stop(server);
        }
    }
}
