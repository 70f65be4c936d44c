/*
 * Checks that the legacy start screen, when the start-up reply names a newer version, downloads
 * the package into the app's own files directory and starts an installer view intent on a content
 * URI. A stub server serves files from a temporary folder. The API base URL is pointed at that
 * server before the activity is built, and the server is stopped in the finally block.
 */
package com.lanvezo.app.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.http.ApiRequest;
import server.StubServer;
import testing.LocalServer;

/** The legacy start screen's forced update. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /**
     * The rule creates this folder fresh for each test and deletes it afterwards; it serves as the
     * stub server's root.
     */
    @Rule
    public TemporaryFolder replies = new TemporaryFolder();

    /** A newer version downloads into the app's own files and opens the installer through the app's file provider. */
    @Test
    public void forcedUpdateInstallsFromTheAppsOwnFiles() throws Exception {
        File folder = replies.getRoot();
        StubServer server = StubServer.start(0, folder);
        try {
            new File(folder, "api/client_init").mkdirs();
            Files.write(new File(folder, "update.apk").toPath(), "apk".getBytes(UTF_8));
            // The start-up reply reports version 99.0.0 and a download url back to this server's
            // update.apk.
            Files.write(new File(folder, "api/client_init/.json").toPath(),
                    ("{\"version\":\"99.0.0\",\"url\":\"" + server.url() + "/update.apk\"}").getBytes(UTF_8));
            ApiRequest.setBaseUrl(server.url());

            TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
            // the logo's opening animation runs first, then the start-up data is asked for
            boolean installing = LocalServer.idleUntil(() -> {
                // Each poll moves the main looper 100 ms on, so the logo animation can end and the
                // start-up request runs.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                // Peeking leaves the intent queued, so getNextStartedActivity below still returns
                // it.
                return shadowOf(activity).peekNextStartedActivity() != null;
            });
            assertTrue("no installer was opened", installing);

            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("content", install.getData().getScheme());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            File apk = new File(activity.getFilesDir(), "update.apk");
            assertTrue(apk.isFile());
            // Opening the URI through the content resolver checks that the file provider maps it
            // to a readable file.
            assertNotNull(activity.getContentResolver().openInputStream(install.getData()));
        } finally {
            LocalServer.stop(server);
        }
    }
}
