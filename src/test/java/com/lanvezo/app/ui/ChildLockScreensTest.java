package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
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
import org.robolectric.shadows.ShadowToast;

/** The child-lock password screens: set a password, check it, change it, reset it. */
@RunWith(RobolectricTestRunner.class)
public class ChildLockScreensTest {

    private Activity host;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        BesApplication.getInstance().initAppServices();
        AppUtils.lastClickTime = 0;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void closeLoadingDialog() {
        WaitingDialog.dismissDialog();
    }

    /** Starts the screen that {@code from} asked for last. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void type(Activity screen, String code) {
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        ShadowLooper.idleMainLooper();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tap(Activity screen, String text) {
        View button = withText(screen.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " on the screen", button);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The app's toasts carry their words in their own view. */
    private static String toastText() {
        assertNotNull("no toast", ShadowToast.getLatestToast());
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void newPasswordMustBeRepeatedTheSame() {
        PwdKidActivity.start(host);
        PwdKidActivity first = next(host, PwdKidActivity.class);
        type(first, "1234");
        tap(first, "下一步");
        PwdKidSecondActivity second = next(first, PwdKidSecondActivity.class);
        assertEquals("1234", second.getIntent().getStringExtra("pwd"));

        type(second, "4321");
        tap(second, "完成");
        assertEquals("密码不一致，请重试", toastText());
        assertEquals(false, second.isFinishing());
    }

    @Test
    public void passwordCheckLeadsToChangeAndToReset() {
        PwdCheckActivity check = Robolectric.buildActivity(PwdCheckActivity.class).setup().get();
        // the hint, the code boxes and both links lie on the screen
        assertTrue(testing.Screen.texts(check.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("切换标准模式需要验证身份", "修改密码", "忘记密码")));
        assertTrue(check.findViewById(R.id.tv_code4).getHeight() > 0);
        tap(check, "修改密码");
        next(check, PwdModifyActivity.class);

        tap(check, "忘记密码");
        PwdResetActivity reset = next(check, PwdResetActivity.class);
        tap(reset, "下一步");
        next(reset, PwdResetSecondActivity.class);
    }

    @Test
    public void changedPasswordMustBeRepeatedTheSame() {
        PwdModifySecondActivity.launch(host);
        PwdModifySecondActivity second = next(host, PwdModifySecondActivity.class);
        type(second, "2468");
        PwdModifyThirdActivity third = next(second, PwdModifyThirdActivity.class);
        type(third, "2469");
        assertEquals("密码不一致，请重试", toastText());
    }
}
