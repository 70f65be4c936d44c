/*
 * Checks that ScreenListener reports the screen's state as soon as listening starts, then passes
 * each screen broadcast to its listener until stopListening.
 */
package com.lanvezo.app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenListenerTest {

    @Test
    public void reportsTheCurrentStateThenEachBroadcastUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();
        ScreenListener screen = new ScreenListener(app);
        // The first "on" in the expected list comes from starting to listen, since no broadcast
        // has been sent yet.
        screen.startListening(new ScreenListener.ScreenStateListener() {
            @Override public void onScreenOn() { seen.add("on"); }
            @Override public void onScreenOff() { seen.add("off"); }
            @Override public void onUserPresent() { seen.add("present"); }
        });
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Broadcasts reach receivers through the main looper, so nothing is recorded until the
        // looper is idled here.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        screen.stopListening();
        // This broadcast is sent after stopListening, and the looper is idled again, so "on" may
        // appear only once in the result.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(List.of("on", "off", "present"), seen);
    }
}
