/*
 * Walks the player test menu the way a user would. launch() runs from a plain host activity, the
 * test picks up the intent it started, builds MoviTestMainActivity from that intent and clicks a
 * menu entry. It then builds the screen that the click started. Idling the main looper after setup
 * lets work the screen posted run before the assertions read it.
 */
package com.lanvezo.app.video.movi_test.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvezo.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The player test menu opens its list-playback screen. */
@RunWith(RobolectricTestRunner.class)
public class MoviTestScreensTest {

    @Test
    public void menuOpensTheVideoListWithItsTenRows() {
        // A bare Activity is enough as the host, because the test only needs the intent that
        // launch records so it can replay it below.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MoviTestMainActivity.launch(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        MoviTestMainActivity menu = Robolectric.buildActivity(MoviTestMainActivity.class, intent).setup().get();

        // tv_5 is the entry expected to start ListVideoActivity, and a null next intent means the
        // click started nothing.
        menu.findViewById(R.id.tv_5).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertNotNull(next);
        ListVideoActivity list = Robolectric.buildActivity(ListVideoActivity.class, next).setup().get();
        // Idling runs anything the list posted during setup before its row count of 10 is read.
        ShadowLooper.idleMainLooper();
        assertEquals(10, list.recycleView.getAdapter().getItemCount());
    }

    @Test
    public void menuOpensTheChildrenSongPlayer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MoviTestMainActivity.launch(host);
        MoviTestMainActivity menu = Robolectric.buildActivity(MoviTestMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        menu.findViewById(R.id.tv_audio).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertNotNull(next);
        // The player asks for the song list with the type its caller passed.
        TestAudioActivity player = Robolectric.buildActivity(TestAudioActivity.class, next).setup().get();
        // Only the presence of the ijkPlayerView in the window is checked, not playback.
        ShadowLooper.idleMainLooper();
        assertNotNull(player.getWindow().getDecorView().findViewById(R.id.ijkPlayerView));
    }
}
