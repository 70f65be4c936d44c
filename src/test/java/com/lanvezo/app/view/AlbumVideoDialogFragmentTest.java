/*
 * Opens an album's clip page against a local server that serves the album-pages fixture. The test
 * finds the clip fragment's album sheet and checks that a load-more page that failed is requested
 * again. start() prepares app services, registers 60-second media info for both clip streams and
 * zeroes the last click time. stop() finishes pending requests and shuts down whichever server the
 * field holds. The test replaces the server midway, so the field always holds the live server.
 */
package com.lanvezo.app.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.util.AppConfig;
import app.util.AppUtils;
import app.util.MainThreadHelper;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.ui.AlbumTiktokSpotActivity;
import com.lanvezo.app.ui.fragment.adultfragment.AlbumTiktokSpotFragment;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.StubServer;
import testing.LocalServer;

/** The album's clip list sheet, over an album's clip page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlbumVideoDialogFragmentTest {

    /**
     * Holds the server that is running now; the test stops it, nulls it and starts a new one, and
     * stop() shuts down whichever is held at the end.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        // Points the native library directory at the cache directory, so that lookups there
        // resolve to a directory that exists under Robolectric.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        // Nulls the shared MainThreadHelper instance so that an instance from an earlier test does
        // not carry over.
        MainThreadHelper.instance = null;
        server = LocalServer.start("album-pages");
        // For each clip id, the .m3u8 URL gets a duration of 60000 ms and no preparation delay.
        for (String clip : new String[] {"t1", "t2"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.example/spots/" + clip + ".m3u8"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        AppUtils.lastClickTime = 0;
    }

    @After
    public void stop() throws Exception {
        LocalServer.finishRequests();
        LocalServer.stop(server);
    }

    /** Runs the main looper, its clock moving on, until {@code done} holds, for at most ten seconds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms of real time so network threads can move on, then advances the
        // looper clock by 100 ms so posted work runs. The final assert fails the test if done
        // never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A pull-up that fails in the album's sheet leaves that page to the next pull-up. */
    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumTiktokSpotActivity.launch(host, "ip1", "t1", "c1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        AlbumTiktokSpotActivity album = Robolectric.buildActivity(AlbumTiktokSpotActivity.class, intent).setup().visible().get();
        // The fragment is picked out by type from all the activity's fragments; if none matches,
        // clips stays null and the next line throws.
        AlbumTiktokSpotFragment clips = null;
        for (Fragment fragment : album.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlbumTiktokSpotFragment) {
                clips = (AlbumTiktokSpotFragment) fragment;
            }
        }
        AlbumVideoDialogFragment sheet = clips.albumDialog;
        // The first page's two clips must arrive before the network is cut, so the pull-up that
        // follows is for a later page.
        assertTrue(LocalServer.idleUntil(() -> sheet.spotList.size() == 2));
        LocalServer.finishRequests();
        LocalServer.stop(server); // the network fails the next page
        server = null;
        // A true return means the pull-up started; the state must go through Loading and back to
        // None for the failed request to have finished.
        assertTrue(sheet.refreshLayout.autoLoadMore());
        waitFor(() -> sheet.refreshLayout.getState() == RefreshState.Loading);
        waitFor(() -> sheet.refreshLayout.getState() == RefreshState.None);
        // With a new server, a second pull-up must request titleListByContentId with "page":1
        // again, showing the failed page was not counted as loaded.
        server = LocalServer.start("album-pages");
        // Captures this server in a local, so a later change to the field cannot alter which
        // server's requests the check reads.
        StubServer again = server;
        assertTrue(sheet.refreshLayout.autoLoadMore());
        waitFor(() -> again.requests().stream().anyMatch(r -> r.contains("titleListByContentId") && r.contains("\"page\":1")));
    }
}
