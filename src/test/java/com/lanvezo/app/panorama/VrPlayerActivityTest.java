/*
 * Tests a VR player opened for a live stream by video id, and the panorama view that plays a URL.
 * The player is built from an intent with the id and flag 2; an empty id closes it at once with a
 * toast, while a real id makes it load from the server and close on the load error. The view test
 * feeds a URL through a surface into the view's media player and reads the data source back.
 */
package com.lanvezo.app.panorama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import com.lanvezo.app.BesApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The VR player that a web page opens for a live stream (flag 2) by its video id. */
@RunWith(RobolectricTestRunner.class)
public class VrPlayerActivityTest {

    /**
     * The consent flag and app services are set before any player starts, since the player is
     * built in each test.
     */
    @Before
    public void consentGiven() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
    }

    @After
    public void closeLoadingDialog() {
        // Closes any loading dialog the player left open, so it does not carry into the next test.
        WaitingDialog.dismissDialog();
    }

    private static VrPlayerActivity open(String vid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VrPlayerActivity.class);
        intent.putExtra("vid", vid);
        intent.putExtra("flag", 2);
        // setup() runs the player through create, start and resume before the looper is drained.
        VrPlayerActivity player = Robolectric.buildActivity(VrPlayerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return player;
    }

    @Test
    public void aMissingIdClosesThePlayerAndALiveStreamIdIsLoaded() throws InterruptedException {
        // An empty id finishes the player during setup, and the latest toast holds the missing-id
        // message.
        assertTrue(open("").isFinishing());
        assertEquals("影片ID为空", ShadowToast.getTextOfLatestToast());

        // With an id the player asks the server for the stream; this machine's server is not
        // there, so the player closes with the load error instead of the missing-id message.
        VrPlayerActivity player = open("vr1");
        // Polls at most 100 times, 50 ms apart, about 5 seconds, draining the main looper each
        // round so the failed load's callback can close the player.
        for (int i = 0; i < 100 && !player.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(player.isFinishing());
        assertNotEquals("影片ID为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePanoramaViewPlaysTheVideoItIsGiven() {
        String url = "http://127.0.0.1:9/vr/1.mp4";
        // Registers the URL with the shadow media player as 1000 ms long with no preparation
        // delay, so the view can use it as a data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoViewPanorama.dataSource = "";
        VideoViewPanorama view = new VideoViewPanorama(RuntimeEnvironment.getApplication());
        view.setSurfaceTexture(new SurfaceTexture(0));
        // Hands the view a 1080 by 608 surface before play is called.
        view.onSurfaceTextureAvailable(view.getSurfaceTexture(), 1080, 608);
        view.play(url, 0);
        assertEquals(DataSource.toDataSource(url), shadowOf(view.player).getDataSource());
    }
}
