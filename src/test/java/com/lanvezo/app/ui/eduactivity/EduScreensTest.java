package com.lanvezo.app.ui.eduactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import com.jalletia.movi.videocontrol.EduIjkVideoPlayControl;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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

/** Education-mode screens opened from the edu home and mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class EduScreensTest {

    private Activity host;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        BesApplication.getInstance().initAppServices();
        AppUtils.lastClickTime = 0;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void closeLoadingDialog() {
        WaitingDialog.dismissDialog();
    }

    /** Starts the screen that {@code from} asked for last. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Runs the main looper until the condition holds (replies come back from OkHttp's thread). */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static void showsEmptyPageWhenLoadFails(Activity screen) throws InterruptedException {
        View empty = screen.findViewById(R.id.ll_no);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_back_no).getVisibility());
    }

    @Test
    public void searchShowsTheSuggestedWordAsHint() {
        EduSearchActivity.start(host, "全部", "勾股定理");
        EduSearchActivity search = next(host, EduSearchActivity.class);
        assertEquals("勾股定理", ((EditText) search.findViewById(R.id.edit_search)).getHint().toString());
    }

    /** A search submitted before the typed word's suggestions come keeps its results up when they come. */
    @Test
    public void searchKeepsItsResultsWhenTheTypedWordsSuggestionsComeLate() throws Exception {
        StubServer server = LocalServer.start("edu-search");
        try {
            EduSearchActivity.start(host, "全部", "勾股定理");
            EduSearchActivity search = next(host, EduSearchActivity.class);
            LocalServer.finishRequests();
            search.edit_search.setText("勾股");
            search.edit_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            LocalServer.finishRequests(); // the suggestions for 勾股, asked before the search
            assertTrue(search.lin_top.isShown());
            assertFalse(search.lv_search.isShown());
        } finally {
            LocalServer.stop(server);
        }
    }

    @Test
    public void famousSchoolsThatCannotLoadShowEmptyPageWithBack() throws Exception {
        MxmsActivity.start(host);
        showsEmptyPageWhenLoadFails(next(host, MxmsActivity.class));
    }

    @Test
    public void moralEducationThatCannotLoadShowsEmptyPageWithBack() throws Exception {
        EduSzjyActivity.start(host);
        showsEmptyPageWhenLoadFails(next(host, EduSzjyActivity.class));
    }

    @Test
    public void qualityEducationTagPageListsItsLessons() throws Exception {
        StubServer server = LocalServer.start("szjy");
        try {
            EduSzjyActivity.start(host);
            EduSzjyActivity szjy = next(host, EduSzjyActivity.class);
            // the first tag's page asks for its types, then for its lessons, which it lists
            waitUntil(() -> szjy.fragments.size() == 3 && szjy.fragments.get(0).re != null
                    && szjy.fragments.get(0).re.getAdapter().getItemCount() == 3);
        } finally {
            LocalServer.stop(server);
        }
    }

    @Test
    public void qualityEducationBackLeavesThePage() throws Exception {
        StubServer server = LocalServer.start("szjy");
        try {
            EduSzjyActivity.start(host);
            EduSzjyActivity szjy = next(host, EduSzjyActivity.class);
            waitUntil(() -> szjy.fragments.size() == 3);
            Screen.tap(szjy.findViewById(R.id.back));
            assertTrue(szjy.isFinishing());
        } finally {
            LocalServer.stop(server);
        }
    }

    @Test
    public void vipPageLeadsToOrdersAndToTheServiceTerms() {
        EduMyVipActivity.launch(host);
        EduMyVipActivity vip = next(host, EduMyVipActivity.class);

        // A user's tap comes later than the click interval after the one that opened the page.
        AppUtils.lastClickTime = 0;
        vip.findViewById(R.id.tv_conversion_history).performClick();
        next(vip, TransactionListActivity.class);

        AppUtils.lastClickTime = 0;
        vip.findViewById(R.id.tv_vip_agreement).performClick();
        WebWActivity terms = next(vip, WebWActivity.class);
        // The page opens the terms with the skin mode added to the address.
        assertTrue(terms.url, terms.url.startsWith("https://app.videoapp.example/privacy-policy/vipService.html"));
    }

    @Test
    public void webPageLoadsItsAddress() {
        EduWebActivity.start(host, "https://edu.example/page.html", "课堂");
        EduWebActivity web = next(host, EduWebActivity.class);
        assertEquals("https://edu.example/page.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** A link to the page's own site opens in the page; one to another site opens in the browser. */
    @Test
    public void webPageOpensLinksToOtherSitesInTheBrowser() {
        WebWActivity.startWithChasing(host, "https://h5.example/page.html", "课堂", 0, false, false);
        WebWActivity page = next(host, WebWActivity.class);
        WebViewClient client = shadowOf(page.tw_web_view).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(page.tw_web_view, Screen.link("https://h5.example/next.html")));
        assertFalse(client.shouldOverrideUrlLoading(page.tw_web_view, "https://h5.example/next.html"));
        assertNull(shadowOf(page).getNextStartedActivity());
        for (boolean request : new boolean[]{true, false}) {
            String other = "https://news.example/today.html";
            assertTrue(request ? client.shouldOverrideUrlLoading(page.tw_web_view, Screen.link(other))
                    : client.shouldOverrideUrlLoading(page.tw_web_view, other));
            Intent browser = shadowOf(page).getNextStartedActivity();
            assertNotNull("the link did not open in the browser", browser);
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(other, browser.getDataString());
        }
        page.finish();
    }

    @Test
    public void lessonDetailsThatCannotLoadShowTheEmptyPage() throws Exception {
        EduVideoDetailsActivity.launch(host, "c1");
        EduVideoDetailsActivity lesson = next(host, EduVideoDetailsActivity.class);
        waitUntil(() -> lesson.ll_no.getVisibility() == View.VISIBLE);
    }

    /** Whether the player's picture plays, the clock moved on a little for its first frame. */
    private static boolean playing(EduIjkVideoPlayControl mv) {
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        return mv.exoVideoView.isPlaying();
    }

    /** Answers whether {@code inner} lies inside {@code outer} on the window. */
    private static boolean inside(View inner, View outer) {
        int[] a = new int[2];
        int[] b = new int[2];
        inner.getLocationInWindow(a);
        outer.getLocationInWindow(b);
        return inner.isShown() && inner.getHeight() > 0 && a[1] >= b[1]
                && a[1] + inner.getHeight() <= b[1] + outer.getHeight();
    }

    /**
     * The edu album page from a school tile: its player at the top with back over it, the course
     * name, the cut intro whose expander opens it, the lessons under it; back leaves.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void albumPageShowsItsPlayerIntroAndLessons() throws Exception {
        StubServer server = LocalServer.start("eduschool");
        try {
            MxmsdetailsActivity.startBySchool(host, "s1", "少年宫名师课堂");
            MxmsdetailsActivity album = next(host, MxmsdetailsActivity.class);
            // The intro's three lines are cut to two, so its expander shows.
            waitUntil(() -> album.re.getChildCount() == 3 && album.rl_intro_more.isShown());
            View back = album.findViewById(R.id.back);
            assertTrue(album.mv.getHeight() > 0 && inside(back, album.mv));
            assertEquals(View.GONE, album.ll_tip.getVisibility());
            assertEquals(View.GONE, album.rl_tip.getVisibility());
            assertEquals("少年宫名师课堂", album.nametext.getText().toString());
            assertTrue(album.re.getTop() >= album.rl_intro_more.getBottom());
            assertEquals("第一课 春天", ((TextView) album.re.getChildAt(0).findViewById(R.id.title)).getText().toString());
            // the playing lesson's chip keeps its word filled after its border is drawn
            TextView playing = album.re.getChildAt(0).findViewById(R.id.tv1);
            album.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
            assertTrue(playing.isShown());
            assertEquals(Paint.Style.FILL, playing.getPaint().getStyle());

            album.rl_intro_more.performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(album.intro.getLineCount() > 2);
            back.performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(album.isFinishing());
        } finally {
            LocalServer.stop(server);
        }
    }

    /**
     * On the school page full screen keeps the lesson playing; a lesson picked from its course list
     * plays with the loading panel gone, so full screen's back over the picture takes the player,
     * shown and playing, back into the page.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aLessonPickedInFullScreenPlaysWithTheLoadingPanelGone() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.MediaInfo lesson = new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0);
        lesson.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/t1.m3u8"), lesson);
        StubServer server = LocalServer.start("eduschool");
        try {
            MxmsdetailsActivity.startBySchool(host, "s1", "少年宫名师课堂");
            MxmsdetailsActivity album = next(host, MxmsdetailsActivity.class);
            EduIjkVideoPlayControl mv = album.mv;
            waitUntil(() -> playing(mv));
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            mv.findViewById(R.id.iv_scale_small_zb).performClick();
            assertTrue(playing(mv));
            mv.courseText.performClick();
            java.util.ArrayList<View> rows = new java.util.ArrayList<>();
            waitUntil(() -> {
                mv.bannerView.findViewsWithText(rows, "第二课 夏天", View.FIND_VIEWS_WITH_TEXT);
                return !rows.isEmpty();
            });
            Screen.tap(rows.get(0));
            waitUntil(() -> server.requests().stream().anyMatch(r -> r.contains("\"titleId\":\"t2\"")) && playing(mv));
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            assertFalse(mv.loadingLayout.isShown());
            // A tap on the picture (read once the double-tap time is over) brings back its back.
            Screen.tap(mv.clickTriggerView);
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            Screen.tap(mv.closeIcon);
            assertSame(mv.containLayout, mv.playerRoot.getParent());
            assertTrue(mv.playerRoot.isShown() && playing(mv));
            album.onBackPressed();
        } finally {
            LocalServer.stop(server);
        }
    }

    /**
     * The subject page: its own title bar (the player has a tv_title too), the player box at the
     * code's size with the data tip over it and the lesson's name under it, and the semester
     * switch that loads the other semester.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void subjectPageShowsItsTitlePlayerAndSemesterSwitch() throws Exception {
        StubServer server = LocalServer.start("eduschool");
        try {
            SubjectActivity.start(host, "subject-1", "一年级语文");
            SubjectActivity subject = next(host, SubjectActivity.class);
            TextView lesson = subject.findViewById(R.id.tv_name);
            waitUntil(() -> lesson.length() > 0);
            assertEquals("一年级语文", ((TextView) subject.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(((TextView) subject.findViewById(R.id.tv_title)).isShown());
            View box = subject.findViewById(R.id.rl_mv);
            assertEquals(576, box.getHeight());
            assertTrue(inside(subject.findViewById(R.id.mv), box));
            assertEquals("第二课 夏天", lesson.getText().toString());
            assertTrue(lesson.isShown());
            // On mobile data the tip lies over the player until 继续播放 hands the lesson on.
            View play = subject.findViewById(R.id.tv_play);
            assertTrue(inside(play, box));
            play.performClick();
            assertEquals(View.GONE, subject.findViewById(R.id.ll_tip).getVisibility());
            waitUntil(() -> server.requests().stream().anyMatch(r -> r.contains("/edu/player")));

            View semester = subject.findViewById(R.id.ll_semester);
            assertTrue(inside(subject.findViewById(R.id.tv_semester), semester));
            semester.performClick();
            // The page waits behind its loading dialog until the other semester has come.
            waitUntil(() -> !WaitingDialog.isWaitingShowing());
            assertTrue(server.requests().stream().anyMatch(r -> r.contains("\"semester\":\"s2\"")));
            subject.findViewById(R.id.back).performClick();
            // Back's click guard lets taps through again once the looper runs.
            ShadowLooper.idleMainLooper();
            assertTrue(subject.isFinishing());
        } finally {
            LocalServer.stop(server);
        }
    }

    /** A unit whose lessons come only when it is tapped opens with those lessons listed. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aSubjectUnitTappedOpenListsItsLessons() throws Exception {
        StubServer server = LocalServer.start("eduschool");
        try {
            SubjectActivity.start(host, "subject-1", "一年级语文");
            SubjectActivity subject = next(host, SubjectActivity.class);
            RecyclerView units = subject.findViewById(R.id.re);
            waitUntil(() -> units.getChildCount() == 2);
            Screen.tap(units.getChildAt(1));
            waitUntil(() -> server.requests().stream().anyMatch(r -> r.contains("/edu/unit")));
            waitUntil(() -> ((RecyclerView) units.getChildAt(1).findViewById(R.id.rechild)).getChildCount() == 2);
        } finally {
            LocalServer.stop(server);
        }
    }
}
