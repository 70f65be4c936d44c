package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.util.AppConfig;
import app.util.AppUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.ui.fragment.adultfragment.AlbumTiktokSpotFragment;
import com.lanvezo.media.player.ExoVideoView;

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

import server.StubServer;
import testing.LocalServer;

/** Short video: a swipe in an album's clip list moves the player to the next clip. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoSwipeTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        server = LocalServer.start("shortvideo");
        // The platform player knows the two clips' addresses.
        for (String clip : new String[] {"t1", "t2"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.example/spots/" + clip + ".m3u8"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        AppUtils.lastClickTime = 0;
    }

    @After
    public void stop() {
        LocalServer.stop(server);
    }

    @Test
    public void aSwipeShowsAndPlaysTheNextClip() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumTiktokSpotActivity.launch(host, "ip1", "t1", "c1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        AlbumTiktokSpotActivity album = Robolectric.buildActivity(AlbumTiktokSpotActivity.class, intent).setup().visible().get();
        AlbumTiktokSpotFragment clips = null;
        for (Fragment fragment : album.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlbumTiktokSpotFragment) {
                clips = (AlbumTiktokSpotFragment) fragment;
            }
        }
        AlbumTiktokSpotFragment list = clips;
        assertTrue(LocalServer.idleUntil(() -> list.spotList.size() == 2));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ExoVideoView first = list.videoView;
        assertEquals("https://media.example/spots/t1.m3u8", first.mCurrentUrl);

        list.recyclerView.smoothScrollToPosition(1);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, list.currentIndex);
        assertEquals("https://media.example/spots/t2.m3u8", list.videoView.mCurrentUrl);
        assertEquals(ExoVideoView.STATE_PLAYING, list.videoView.mCurrentPlayState);
    }
}
