package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.util.AppConfig;
import app.util.AppUtils;
import server.StubServer;
import testing.LocalServer;

/** bestvplus:// links once consent is stored: main tabs first, then the linked screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherDeepLinkTest {

    @Before
    public void setUp() {
        // Points nativeLibraryDir at the cache directory so code that reads it gets a real path
        // under Robolectric.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        // BesApplication.getInstance() is the same application object that the other test classes
        // cast from RuntimeEnvironment.
        BesApplication.getInstance().initAppServices();
    }

    private LauncherActivity open(String link) throws InterruptedException {
        // Screens ignore a start within the click interval of an earlier one (wall-clock time).
        Thread.sleep(AppUtils.CLICK_INTERVAL_MS + 100);
        // The link becomes the intent's data, the way Android delivers a tapped link to the
        // launcher.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        // Three one-second steps of the main looper's clock, so work posted with delays up to
        // about 3 s runs; no real time passes during these steps.
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return activity;
    }

    @Test
    public void h5LinkOpensTabsThenWebPage() throws InterruptedException {
        // The webUrl is percent-encoded inside the link.
        LauncherActivity activity = open("bestvplus://open?type=h5&webUrl=https%3A%2F%2Fexample.com%2Fpage");
        // getNextStartedActivity hands back the most recent start first.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the web page follows the tabs", web);
        assertEquals(WebWActivity.class.getName(), web.getComponent().getClassName());
        Intent tabs = shadowOf(activity).getNextStartedActivity();
        assertNotNull(tabs);
        assertEquals(AdultActivity.class.getName(), tabs.getComponent().getClassName());
        // The url extra carries the decoded address, so the launcher decodes the query value
        // before passing it on.
        assertEquals("https://example.com/page", web.getStringExtra("url"));
    }

    @Test
    public void childModeLinkNeedsLogin() throws InterruptedException {
        // Not logged in: model=2 stops at the main tabs, no child host.
        LauncherActivity activity = open("bestvplus://open?type=model&modelType=2");
        // Only the main tabs are started; the following null check shows that no second screen
        // follows.
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertNotNull(first);
        assertEquals(AdultActivity.class.getName(), first.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // exit_mode is read with a default of 0, so a missing key fails this check as surely as a
        // wrong value would.
        assertEquals(1, AppConfig.store.getInt("exit_mode", 0));
    }

    /** A plain start whose config reply (stand-in launcher-nodata) carries no data goes on to the main tabs. */
    @Test
    public void plainStartGoesOnToTheTabsWhenTheConfigReplyHasNoData() throws Exception {
        // The server answers with the launcher-nodata replies, so the launcher's config request
        // gets a reply without data.
        StubServer server = LocalServer.start("launcher-nodata");
        try {
            // Waits past the click interval for the same reason as open, since this test builds
            // the launcher itself.
            Thread.sleep(AppUtils.CLICK_INTERVAL_MS + 100);
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
            // peekNextStartedActivity leaves the intent in place, so the final assert can still
            // take it.
            assertTrue(LocalServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
            // Joins every request seen and looks for isGreyModel, so the config request must have
            // been sent before the launcher moved on; on failure the message lists the requests.
            assertTrue(server.requests().toString(), String.join("\n", server.requests()).contains("isGreyModel"));
            assertEquals(AdultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            LocalServer.stop(server);
        }
    }
}
