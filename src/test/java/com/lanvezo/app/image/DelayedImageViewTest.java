/*
 * Checks that DelayedImageView downloads a picture it has not cached yet from a local stub server
 * serving the "images" folder, and then shows it. The server is started before the test and
 * stopped after it.
 */
package com.lanvezo.app.image;

import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import testing.LocalServer;

/** The legacy image view, against the server stand-in (folder "images"). */
@RunWith(RobolectricTestRunner.class)
public class DelayedImageViewTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start("images");
    }

    @After
    public void tearDown() {
        LocalServer.stop(server);
    }

    @Test
    public void pictureNotYetCachedIsDownloadedAndShown() throws Exception {
        DelayedImageView poster = new DelayedImageView(RuntimeEnvironment.getApplication());
        poster.setImageURI(Uri.parse(server.url() + "/img/poster.png"));
        // The download finishes asynchronously, so idleUntil keeps running the app until a
        // drawable is set. A false result means the picture never appeared, and the assertion
        // fails the test.
        assertTrue(LocalServer.idleUntil(() -> poster.getDrawable() != null));
    }
}
