package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.activity.AdultActivity;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import testing.LocalServer;
import testing.Screen;
import testing.StartCommand;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the app as Android does, reports what each screen shows (its
 * visible texts) and saves it to target/screens/, on a phone's display. With -Dstart.agree=false it
 * stops at the consent dialog; by default it agrees, and the main tabs follow.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's 1080x1920, which the app sizes its tiles from
@Category(StartCommand.class)
public class LauncherActivityTest {

    @Test
    public void consentThenMainTabs() throws Exception {
        // Robolectric gives the app no native library folder; Fresco's loader reads it.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<LauncherActivity> controller =
                Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        LauncherActivity activity = controller.get();
        AlertDialog privacy = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("the privacy consent dialog shows first", privacy);
        assertTrue(privacy.isShowing());
        report("launcher-consent", privacy.getWindow().getDecorView());
        if ("false".equals(System.getProperty("start.agree"))) {
            return;
        }
        privacy.findViewById(R.id.tv_ok).performClick();
        // the server's replies come in real time, the splash's waits in the looper's time
        for (int i = 0; i < 200 && (i < 10 || shadowOf(activity).peekNextStartedActivity() == null); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(25);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("agreeing leads on to the main tabs", next);
        assertEquals(AdultActivity.class.getName(), next.getComponent().getClassName());

        AdultActivity tabs = Robolectric.buildActivity(AdultActivity.class, next).setup().get();
        View window = tabs.getWindow().getDecorView();
        // The home tab shows what the server sends, once it has answered (or failed to).
        LocalServer.idleUntil(() -> !tabs.homeFragment.refreshingFlag);
        report("main-tabs", window);
    }

    /** Prints the screen's visible texts and saves its picture. */
    private static void report(String name, View window) throws Exception {
        System.out.println("screen " + name + " shows: " + Screen.texts(window));
        System.out.println("screen " + name + " saved to " + Screen.shot(window, name));
    }
}
