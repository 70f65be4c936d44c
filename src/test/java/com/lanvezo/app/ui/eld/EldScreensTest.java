package com.lanvezo.app.ui.eld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;
import testing.LocalServer;
import testing.Screen;

/** Elder-mode screens opened from the elder home, school and mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class EldScreensTest {

    private Activity host;
    private StubServer server;
    private ActivityController<EldVideoDetailsActivity> video;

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
        if (video != null && !video.get().isDestroyed()) {
            video.pause().stop().destroy();
        }
        LocalServer.stop(server);
        AppConfig.store.putBoolean("user_login", false);
        WaitingDialog.dismissDialog();
    }

    /** The elder video page of the series in server folder {@code folder}, as the elder home's 戏曲 row opens it, at its first episode. */
    private EldVideoDetailsActivity openEldVideo(String folder) throws Exception {
        server = LocalServer.start(folder);
        EldVideoDetailsActivity.startByContent(host, "c1", "", "4", "2", "戏曲", "com.lanvezo.app.ui.fragment.eldfragment.EldHomeFragment");
        video = Robolectric.buildActivity(EldVideoDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        EldVideoDetailsActivity page = video.get();
        assertTrue(LocalServer.idleUntil(() -> page.mv.exoVideoView.mMediaPlayer != null));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a first opening's guide shows a second in
        return page;
    }

    /** Starts the screen the last jump from the host asked for. */
    private <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(host).getNextStartedActivity();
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

    @Test
    public void historyThatCannotLoadShowsTheEmptyPageWithoutEdit() throws Exception {
        EldHistoryActivity.start(host);
        EldHistoryActivity history = next(EldHistoryActivity.class);
        View empty = history.findViewById(R.id.ll_no);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("页面走丢了", ((TextView) history.findViewById(R.id.tv_no)).getText().toString());
        assertEquals(View.GONE, history.findViewById(R.id.tv_edit).getVisibility());
    }

    /** Search opens with the tapped word in its bar; its two tabs, then their pager, fill the window under the bar. */
    @Test
    public void searchOpensWithTheTappedHotWordAndItsTabsUnderTheBar() {
        EldSearchActivity.start(host, "锁麟囊", "4");
        EldSearchActivity search = next(EldSearchActivity.class);
        assertEquals("锁麟囊", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        assertTrue(Screen.texts(search.getWindow().getDecorView()).containsAll(Arrays.asList("锁麟囊", "取消", "戏曲", "金色学堂")));
        int[] bar = new int[2];
        int[] pager = new int[2];
        search.etSearch.getLocationInWindow(bar);
        search.viewPager.getLocationInWindow(pager);
        assertTrue(pager[1] > bar[1] + search.etSearch.getHeight() && pager[1] + search.viewPager.getHeight() == 1920);
    }

    @Test
    public void liveOpensOnTheRequestedTab() {
        EldLiveActivity.start(host, 1);
        EldLiveActivity live = next(EldLiveActivity.class);
        assertEquals(1, ((ViewPager) live.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void famousPerformersPageIsTitled() {
        EldFamousActivity.start(host, "名家");
        EldFamousActivity famous = next(EldFamousActivity.class);
        assertEquals("名家大腕", famous.tvTitle.getText().toString());
    }

    @Test
    public void operaListThatCannotLoadShowsTheEmptyPage() throws Exception {
        EldDramaAllActivity.start(host);
        EldDramaAllActivity drama = next(EldDramaAllActivity.class);
        View empty = drama.findViewById(R.id.ll_no);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void schoolListThatCannotLoadShowsTheEmptyPage() throws Exception {
        EldUniversityAllActivity.start(host, "");
        EldUniversityAllActivity school = next(EldUniversityAllActivity.class);
        View empty = school.findViewById(R.id.ll_no);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    }

    /** The video page is left with the back key signed out, and with the player's back arrow signed in. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theVideoPageIsLeftWithBackSignedOutAndSignedIn() throws Exception {
        EldVideoDetailsActivity page = openEldVideo("eldleave88-series");
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        video.pause().stop().destroy();
        LocalServer.stop(server);

        AppConfig.store.putBoolean("user_login", true);
        EldVideoDetailsActivity signedIn = openEldVideo("eldleave88-series");
        Screen.tap(signedIn.mv.findViewById(R.id.portrait_ll_back));
        assertTrue(signedIn.isFinishing());
        video.pause().stop().destroy();
    }
}
