/*
 * Drives the exclusive-equities screen under Robolectric against the local server scenario
 * "exclusive-equities". Setup prepares the app and starts that server. The test opens the screen
 * through ExclusiveActivity.start, rotates it, picks another card, and reads each pager page's
 * text through pageTexts. After each test, outstanding LocalServer requests are finished before
 * the server is stopped.
 */
package com.lanvezo.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.util.AppConfig;
import app.util.AppUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.ui.ExclusiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;
import testing.LocalServer;

/** The exclusive equities page, one pager page per equity of the chosen card, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExclusiveFragmentTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        // The native library directory and the ISYS flag are set before initAppServices, so both
        // are in place when the services start. lastClickTime is zeroed so the first tap is not
        // dropped by the app's tap throttle.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        AppUtils.lastClickTime = 0;
        server = LocalServer.start("exclusive-equities");
    }

    @After
    public void stop() throws Exception {
        LocalServer.finishRequests();
        LocalServer.stop(server);
    }

    private static List<String> pageTexts(ExclusiveActivity page) {
        List<String> texts = new ArrayList<>();
        // Walks the fragments in fragment-manager order and keeps only ExclusiveFragment pages
        // whose view exists. Pages not yet created are skipped, so the list is empty until the
        // pager has built its pages.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExclusiveFragment && fragment.getView() != null) {
                texts.add(((ExclusiveFragment) fragment).tv_text.getText().toString());
            }
        }
        return texts;
    }

    /** After a rotation the pages come back, and once the user picks another card each page shows its own equity. */
    @Test
    public void afterARotationEachPageShowsItsOwnEquity() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExclusiveActivity.start(host, "1", "e1");
        ActivityController<ExclusiveActivity> screen = Robolectric.buildActivity(ExclusiveActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // Three pages with views mean the first equity list has arrived and been shown; its
        // requests are finished before the rotation.
        assertTrue(LocalServer.idleUntil(() -> pageTexts(screen.get()).size() == 3));
        LocalServer.finishRequests();
        screen.recreate();
        ExclusiveActivity again = screen.get();
        // The recreated instance must reload its three equities and set a pager adapter before a
        // card can be picked on it.
        assertTrue(LocalServer.idleUntil(() -> again.equityList.size() == 3 && again.viewPager.getAdapter() != null));
        LocalServer.finishRequests();
        // Zeroed again so the card tap below counts as a fresh tap.
        AppUtils.lastClickTime = 0;
        assertTrue(again.rv_title.getChildAt(1).performClick()); // the other card
        LocalServer.finishRequests();
        // The texts come back in page order, so each of the three pages must show a different
        // equity of the newly picked card.
        assertEquals(List.of("看片不再有广告", "高清画质随心看", "新片抢先一步看"), pageTexts(again));
    }
}
