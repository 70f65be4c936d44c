/*
 * Drives taps through two screens built from explicit intents. The avatar screen's gallery choice,
 * answered with a picked image, must start the crop screen, and a tap on a feedback type must
 * select that type alone. Before each test the native library directory, the ISYS flag and the app
 * services are set up; after each, the main looper runs and the waiting dialog is dismissed. open
 * sets the intent's class to the screen, so callers pass only the extras.
 */
package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.RadioButton;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import testing.Screen;

/** Taps that go through classes written for the build: a sheet's dialog, a BRVAH list item. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTapsTest {

    @Before
    public void consentGiven() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
    }

    @After
    public void closeLoadingDialog() {
        // ButterKnife takes clicks again once the main looper has run
        ShadowLooper.idleMainLooper();
        // The dismiss comes after the looper runs, so a dialog posted during the test is closed
        // too.
        WaitingDialog.dismissDialog();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void anAvatarFromTheGalleryReachesTheCropScreen() {
        // Both storage permissions are granted before the screen opens; the gallery tap is then
        // expected to start a pick for a result straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // An empty imageUrl extra opens the screen with no current picture.
        ModifyImageActivity activity = open(ModifyImageActivity.class, new Intent().putExtra("imageUrl", ""));
        assertTrue(Screen.texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("修改头像", "从相册选择", "拍照")));
        activity.lin_pic.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with RESULT_OK and a media content URI; the screen's result handling
        // must then start ModifyCropActivity.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyCropActivity.class.getName(), crop.getComponent().getClassName());
    }

    @Test
    public void tappingAFeedbackTypeSelectsIt() {
        FeedbackActivity activity = open(FeedbackActivity.class, new Intent());
        // Measured with unspecified specs (0, 0) and laid out at 1080 by 1920, so the list has row
        // views to tap; getChildAt(2) is the third row.
        activity.re.measure(0, 0);
        activity.re.layout(0, 0, 1080, 1920);
        activity.re.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        // booleans holds one selection flag per type: index 2 must now be true and index 0 false.
        assertTrue(activity.booleans.get(2));
        assertFalse(activity.booleans.get(0));
        // Laid out again before the radio button is read from the row at index 2.
        activity.re.layout(0, 0, 1080, 1920);
        assertTrue(((RadioButton) activity.re.getChildAt(2).findViewById(R.id.rad_btn)).isChecked());
    }
}
