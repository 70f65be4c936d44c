package com.lanvezo.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.RevisionVideoDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The player screens, which all build ExoVideoPlayControl, start without a crash. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {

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

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void fullScreenPlayerStartsFromAUrl() {
        TestFullScreenActivity.launchByUrl(RuntimeEnvironment.getApplication(),
                "https://example.com/video.m3u8", "title", false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        TestFullScreenActivity activity = start(TestFullScreenActivity.class, intent);
        assertNotNull(activity);
        // setTitle writes through the control's twin fields; the title must reach the real views.
        View control = activity.playControl;
        assertEquals("title", ((TextView) control.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("title", ((TextView) control.findViewById(R.id.tv_loading_title)).getText().toString());
        // Leaving full screen moves the player's views back into the control and turns the screen
        // to portrait.
        activity.playControl.exitFullScreen();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertNotNull(control.findViewById(R.id.tv_title));
    }

    @Test
    public void downloadedVideoDetailsStartFromTheDownloadList() {
        NewVideoDetailsActivity.startTiktokDetails(RuntimeEnvironment.getApplication(), "t1", "Downloaded");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewVideoDetailsActivity screen = start(NewVideoDetailsActivity.class, intent);
        assertTrue(screen.mv.isAttachedToWindow());
    }

    @Test
    public void revisionVideoDetailsStartFromANotice() {
        Activity notice = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.lastClickTime = 0; // no other tap in the last 500 ms
        RevisionVideoDetailsActivity.launch(notice, "42");
        Intent intent = shadowOf(notice).getNextStartedActivity();
        RevisionVideoDetailsActivity screen = start(RevisionVideoDetailsActivity.class, intent);
        assertTrue(screen.mv.isAttachedToWindow());
    }
}
