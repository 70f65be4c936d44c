/*
 * Tests the consent path in Robolectric: declining twice on the launcher opens TouristActivity
 * with no consent stored, and on TouristActivity the policy link opens a web page while the enter
 * button stores consent and restarts the launcher. The consent flag is the ISYS key in
 * AppConfig.store, the key the other screen tests set so they skip this flow. Each test builds its
 * activity directly and follows the activities it starts through Robolectric's shadows.
 */
package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.lanvezo.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.util.AppConfig;

/** Declining consent leads to the guest feed; its button gives consent and restarts the launcher. */
@RunWith(RobolectricTestRunner.class)
public class TouristActivityTest {

    /**
     * Runs before each test; unlike the other tests here it stores no consent, so the launcher
     * asks for it.
     */
    @Before
    public void setUp() {
        // Points the app's native library directory at the existing cache directory, as the other
        // screen tests do.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
    }

    @Test
    public void declineTwiceOpensGuestFeed() {
        // The MAIN action and LAUNCHER category make the launcher start as it does from the home
        // screen.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The first dialog the launcher shows is the privacy request.
        AlertDialog privacy = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        privacy.findViewById(R.id.tv_cancel).performClick();
        // Declining posts the next step, so the looper runs before the second dialog is read.
        ShadowLooper.idleMainLooper();
        AlertDialog agreement = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // assertNotSame compares identity, so this fails if the first dialog were reused.
        assertNotSame("declining shows the second, shorter request", privacy, agreement);
        assertTrue(agreement.isShowing());
        TextView notNow = agreement.findViewById(R.id.tv_cancel);
        // The second dialog's cancel button reads 暂不.
        assertEquals("暂不", notNow.getText().toString());
        notNow.performClick();
        ShadowLooper.idleMainLooper();
        // Declining twice must start TouristActivity, recorded on the launcher.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TouristActivity.class.getName(), next.getComponent().getClassName());
        // Reads with a default of false, so a missing key also counts as no consent.
        assertFalse("no consent stored", AppConfig.store.getBoolean("ISYS", false));
    }

    @Test
    public void guestPolicyLinkAndEnterButton() {
        TouristActivity tourist = Robolectric.buildActivity(TouristActivity.class).setup().get();
        // Runs three 1-second steps of delayed main-thread work so the guest page has finished its
        // timed setup before taps.
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // The agreement link opens TouristWebActivity with the 隐私政策 title as an extra.
        tourist.findViewById(R.id.tv_agreement).performClick();
        Intent web = shadowOf(tourist).getNextStartedActivity();
        assertEquals(TouristWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("title"));

        // The enter button stores consent, starts the launcher again and finishes the guest page.
        tourist.findViewById(R.id.tv_btn).performClick();
        assertTrue("entering stores consent", AppConfig.store.getBoolean("ISYS", false));
        Intent launcher = shadowOf(tourist).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(tourist.isFinishing());
    }
}
