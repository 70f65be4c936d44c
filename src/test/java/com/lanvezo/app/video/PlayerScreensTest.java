package com.lanvezo.app.video;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.ui.LiveActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;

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
        assertNotNull(start(TestFullScreenActivity.class, intent));
    }

    // Blocked outside the player: the player's layout and activity_new_video_details both hold
    // protrait_top_view (LivePortraitTopView / PortraitTopView), and ButterKnife finds the player's
    // first. (PortraitLiveActivity has no ViewBinding class, so its @BindView fields stay null.)

    // Blocked outside the player: activity_live's ViewStub has no android:layout to inflate.
}
