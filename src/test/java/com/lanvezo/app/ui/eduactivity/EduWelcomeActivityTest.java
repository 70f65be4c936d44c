/*
 * Drives the grade-choice welcome screen under Robolectric, with the app's services started first.
 * It taps the confirm text before any grade is picked and checks that the screen neither closes
 * nor starts another screen. It then taps back and checks that the screen finishes.
 */
package com.lanvezo.app.ui.eduactivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.util.AppConfig;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EduWelcomeActivityTest {

    @Test
    public void confirmingWithoutAGradeStaysAndBackCloses() {
        // Gives the native library directory an existing path before the app's services start.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EduWelcomeActivity.class);
        EduWelcomeActivity activity = Robolectric.buildActivity(EduWelcomeActivity.class, intent).setup().get();
        // Runs the work posted to the main looper so start-up callbacks settle before the taps.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.text).performClick();
        assertFalse("no grade chosen: the screen stays", activity.isFinishing());
        // Null means no intent was started, so confirm launched nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
