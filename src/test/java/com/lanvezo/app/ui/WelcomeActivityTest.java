/*
 * Runs WelcomeActivity under Robolectric, first as a new user and then with "ISWELCOME" stored
 * true. The first instance shows four banner pages, and a tap on its text view starts
 * LauncherActivity and finishes. A second instance then redirects during setup. forget() clears
 * the flag so later tests see the pages again.
 */
package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.util.AppConfig;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The welcome pages: shown until the user goes on, then skipped straight to the launcher. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void consentGiven() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
    }

    @After
    public void forget() {
        // The flag lives in the shared store, so without this reset it would skip the pages for
        // every later test.
        AppConfig.store.putBoolean("ISWELCOME", false);
    }

    /**
     * Each call takes the next intent off the application's started-activity queue, so the two
     * calls below read two different launches.
     */
    private static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void welcomePagesLeadToTheLauncherAndAreSkippedWhenAlreadySeen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Runs posted work so the banner and its adapter are in place before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(welcome.isFinishing());
        assertEquals(4, welcome.banner.getViewPager().getAdapter().getCount());
        // performClick returns true only when a click listener is attached, so this also proves
        // the text view handles taps.
        assertTrue(welcome.findViewById(R.id.text).performClick());
        ShadowLooper.idleMainLooper();
        assertEquals(LauncherActivity.class.getName(), nextStarted());
        assertTrue(welcome.isFinishing());

        AppConfig.store.putBoolean("ISWELCOME", true);
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // No looper idle comes first: the redirect has already happened inside setup().
        assertEquals(LauncherActivity.class.getName(), nextStarted());
        assertTrue(again.isFinishing());
    }
}
