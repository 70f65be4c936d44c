/*
 * Drives the server-driven router from a bare fragment host and reads back which screen it
 * started. Each routing call goes through a helper that waits out the repeat-tap interval, sets
 * the jump fields, routes, drains the main looper and takes the next recorded start, so a null
 * result means that call opened nothing. Other tests cover the forced-login path, which shows a
 * dialog instead of a screen, and an auth page for a signed-in user against a stub server.
 */
package com.lanvezo.app.model.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.ui.CalenderPerformActivity;
import com.lanvezo.app.ui.RevisionVideoDetailsActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;
import testing.LocalServer;

import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;


/** The server-driven router: a jumpType opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class CommonuniversalJumpTest {

    /**
     * Started screens are recorded on this host's shadow; each getNextStartedActivity call removes
     * one recorded intent.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // Built fresh before every test, so intents recorded by an earlier test never reach the
        // next one.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Gives every target the content id "C1" and title id "T1", so the extras checked below come
     * from these two fields.
     */
    private Intent jump(int type, String url) throws InterruptedException {
        // Screens ignore a second start within the click interval (wall-clock time); let it pass.
        Thread.sleep(AppUtils.CLICK_INTERVAL_MS + 100);
        CommonuniversalJump target = new CommonuniversalJump();
        target.setJumpType(type);
        target.setJumpUrl(url);
        target.setContentId("C1");
        target.setTitleId("T1");
        target.Jump(host, host.getSupportFragmentManager());
        // Runs anything the router posted to the main looper before the recorded start is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void jumpTypesOpenTheirScreens() throws InterruptedException {
        // Type 2 carries the content id as "id" and the title id as "tid" to the details screen.
        Intent series = jump(2, null);
        // Series details open in the revised details screen.
        assertEquals(RevisionVideoDetailsActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("C1", series.getStringExtra("id"));
        assertEquals("T1", series.getStringExtra("tid"));

        Intent web = jump(9, "https://example.com/a");
        assertEquals(WebWActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/a", web.getStringExtra("url"));

        // Each call first takes any earlier start off the queue, so null here means type 9 with an
        // empty URL, and then type 3, started nothing.
        assertNull("an H5 jump without a URL opens nothing", jump(9, ""));
        assertNull("listed no-op types open nothing", jump(3, null));

        Intent perform = jump(58, null);
        assertEquals(CalenderPerformActivity.class.getName(), perform.getComponent().getClassName());
    }

    @Test
    public void forcedLoginAsksFirstAndOpensNothing() {
        CommonuniversalJump target = new CommonuniversalJump();
        target.setJumpType(2);
        // Called without waiting out the click interval, since this test routes only once and
        // expects no start.
        target.setForceLogin(1);
        target.Jump(host, host.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertNotNull("the login dialog shows",
                host.getSupportFragmentManager().findFragmentByTag("login"));
        // The dialog is found by the same "login" tag the assertion above used.
        LoginDialogFragment login =
                (LoginDialogFragment) host.getSupportFragmentManager().findFragmentByTag("login");
        // Closing the dialog drops the jump and lets the next login request show it again.
        login.dismiss();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertFalse(CastManager.getInstance().hasLocalAd());
    }

    /** A signed-in user's 卡里司马 page (type 47) opens even when the server has no auth code for the user. */
    @Test
    public void anAuthPageOpensForASignedInUserWithoutAnAuthCode() throws Exception {
        // Started before the login values are stored and stopped in the finally block even when an
        // assertion fails.
        StubServer server = LocalServer.start("klsm-noauth"); // its auth code reply holds no data
        // These two stored values make the router treat the user as signed in with id u1 and token
        // t1.
        AppConfig.store.putBoolean("user_login", true);
        AppConfig.store.putString("user_info", "{\"dt\":{\"id\":\"u1\",\"token\":\"t1\"}}");
        try {
            Thread.sleep(AppUtils.CLICK_INTERVAL_MS + 100);
            CommonuniversalJump target = new CommonuniversalJump();
            target.setJumpType(47);
            target.setJumpUrl("https://example.com/klsm");
            target.Jump(host, host.getSupportFragmentManager());
            // Idles until a start is recorded; peeking leaves the intent queued for the next line
            // to take.
            LocalServer.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
            Intent web = shadowOf(host).getNextStartedActivity();
            assertNotNull("the page never opens", web);
            assertEquals(WebWActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("https://example.com/klsm", web.getStringExtra("url"));
        } finally {
            // Resets the login flag so tests that run later see a signed-out user.
            AppConfig.store.putBoolean("user_login", false);
            LocalServer.stop(server);
        }
    }
}
