package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.activity.AdultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void consentThenMainTabs() {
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
        privacy.findViewById(R.id.tv_ok).performClick();
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("agreeing leads on to the main tabs", next);
        assertEquals(AdultActivity.class.getName(), next.getComponent().getClassName());
    }
}
