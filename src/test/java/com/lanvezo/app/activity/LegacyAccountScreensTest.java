package com.lanvezo.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The legacy generation's "me" tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class LegacyAccountScreensTest {

    @Before
    public void consentGiven() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
    }

    @After
    public void closeLoadingDialog() {
        WaitingDialog.dismissDialog();
    }

    /** A guest who taps the login button on the me tab is sent to the login screen. */
    @Test
    public void meTabSendsGuestToLogin() {
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        me.findViewById(R.id.loginbtn).performClick();
        Intent next = Shadows.shadowOf(me).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The last row of the me tab's menu opens the about screen, which shows the app's version. */
    @Test
    public void aboutScreenFromMeTabShowsVersion() {
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        ListView menu = me.findViewById(R.id.listview1);
        int last = menu.getAdapter().getCount() - 1;
        menu.performItemClick(menu.getAdapter().getView(last, null, menu), last, last);
        Intent next = Shadows.shadowOf(me).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(((TextView) about.findViewById(R.id.version)).getText().toString().startsWith("Ver:"));
    }

    /** The me tab's download button opens the downloads screen with its tab strip and pages. */
    @Test
    public void downloadsFromMeTab() {
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        me.findViewById(R.id.downloadbtn).performClick();
        Intent next = Shadows.shadowOf(me).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(downloads.findViewById(R.id.tabs_with_more).isShown());
        assertNotNull(((androidx.viewpager.widget.ViewPager) downloads.findViewById(R.id.view_pager)).getAdapter());
    }

    /** A volume key on the downloads screen is left to the system, so the volume still changes. */
    @Test
    public void downloadsScreenLeavesVolumeKeysToTheSystem() {
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertFalse(downloads.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
