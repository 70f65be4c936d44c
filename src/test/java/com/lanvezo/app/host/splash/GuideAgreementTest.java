/*
 * Opens GuideAndReloadPluginsActivity fresh and drives its agreement overlay by clicks. Accepting
 * hides the overlay and leaves a non-empty "last_agr_ok" value, which a second launch reads so it
 * starts with the overlay hidden. Refusing goes through a warning dialog whose confirm button
 * finishes the activity and leaves that value empty.
 */
package com.lanvezo.app.host.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import bestv.commonlibs.net.info.InfoUtil;
import com.lanvezo.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The first-run guide of the plugin-era app and its privacy agreement overlay. */
@RunWith(RobolectricTestRunner.class)
public class GuideAgreementTest {

    /**
     * Points the native library directory at the cache folder before each test, so launching the
     * guide finds a folder that exists.
     */
    @org.junit.Before
    public void servicesCanStart() {
        org.robolectric.RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                org.robolectric.RuntimeEnvironment.getApplication().getCacheDir().getPath();
    }

    @After
    public void letButterKnifeTakeClicksAgain() {
        // Runs whatever the test left posted on the main looper before the next test starts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void agreeingHidesTheOverlayAndIsRemembered() {
        GuideAndReloadPluginsActivity guide = Robolectric.buildActivity(GuideAndReloadPluginsActivity.class).setup().get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.agreement_view).getVisibility());
        String text = ((TextView) guide.findViewById(R.id.agreement_detail)).getText().toString();
        assertTrue(text, text.contains("《用户隐私政策》的全文"));

        guide.findViewById(R.id.ok_btn).performClick();
        assertEquals(View.GONE, guide.findViewById(R.id.agreement_view).getVisibility());
        // The stored value is only checked for being non-empty.
        assertFalse(InfoUtil.getString("last_agr_ok").isEmpty());

        // A second launch in the same test reads the stored value and starts with the overlay
        // hidden.
        GuideAndReloadPluginsActivity again = Robolectric.buildActivity(GuideAndReloadPluginsActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.agreement_view).getVisibility());
    }

    @Test
    public void refusingAfterTheWarningClosesTheApp() {
        GuideAndReloadPluginsActivity guide = Robolectric.buildActivity(GuideAndReloadPluginsActivity.class).setup().get();
        guide.findViewById(R.id.cancle_btn).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("不同意用户隐私保护将无法继续使用我们的产品和服务，并会退出APP",
                ((TextView) warning.findViewById(R.id.dlg_content)).getText().toString());
        // Confirming in the warning ends the guide without storing an agreement.
        warning.findViewById(R.id.dlg_btn_ok).performClick();
        assertTrue(guide.isFinishing());
        assertTrue(InfoUtil.getString("last_agr_ok").isEmpty());
    }
}
