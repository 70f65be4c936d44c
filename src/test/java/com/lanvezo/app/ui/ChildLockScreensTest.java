/*
 * Walks the child-lock password screens under Robolectric, started from a bare host activity or
 * from each screen's own start or launch method. Each test types a code into et_code, taps a
 * control found by its visible text, and builds the screen that activity asked for from that
 * intent. It then checks the extras passed on, the toast, or the layout and keyboard state. One
 * test runs at a phone-sized configuration, so the views get real sizes and touches can be
 * dispatched by position.
 */
package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The child-lock password screens: set a password, check it, change it, reset it. */
@RunWith(RobolectricTestRunner.class)
public class ChildLockScreensTest {

    /**
     * A plain activity used only to start the first screen of a flow; it is built fresh before
     * each test.
     */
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
        // Reads only what from itself started, so a screen opened by another activity is not taken
        // by mistake.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Setting the text fires the field's watchers; the idle then runs any work they posted.
     */
    static void type(Activity screen, String code) {
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first TextView, buttons included, whose text equals text
     * exactly, or null.
     */
    static View withText(View view, String text) {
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
        // The search starts at the decor view, so it covers the whole window.
        View button = withText(screen.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " on the screen", button);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The app's toasts carry their words in their own view. */
    private static String toastText() {
        // Fails, rather than returning null, when no toast has been shown.
        assertNotNull("no toast", ShadowToast.getLatestToast());
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void newPasswordMustBeRepeatedTheSame() {
        // The first screen takes the code and passes it on to the second as the "pwd" extra, which
        // is checked below.
        PwdKidActivity.start(host);
        PwdKidActivity first = next(host, PwdKidActivity.class);
        type(first, "1234");
        tap(first, "下一步");
        PwdKidSecondActivity second = next(first, PwdKidSecondActivity.class);
        assertEquals("1234", second.getIntent().getStringExtra("pwd"));

        type(second, "4321");
        tap(second, "完成");
        assertEquals("密码不一致，请重试", toastText());
        // After the mismatch the second screen stays open for another try.
        assertEquals(false, second.isFinishing());
    }

    /**
     * At a phone's size the code field lies over the boxes: it takes the focus as the screen opens,
     * the typed digits fill the boxes and lead on, and a tap on the boxes brings the keyboard back.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void typedDigitsFillTheBoxesAndATapOnThemBringsTheKeyboardBack() {
        // The 360 by 640 dp configuration lays the views out at real sizes, so widths, heights and
        // the visible rect below are non-zero.
        PwdKidActivity.start(host);
        PwdKidActivity first = next(host, PwdKidActivity.class);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the field asks for the keyboard 300 ms after it opens
        EditText field = first.findViewById(R.id.et_code);
        // The boxes' container is the grandparent of the first box; the field must match its size
        // exactly to cover it.
        View boxes = (View) first.findViewById(R.id.tv_code1).getParent().getParent();
        assertEquals(boxes.getWidth(), field.getWidth());
        assertEquals(boxes.getHeight(), field.getHeight());
        assertTrue(field.isFocused());
        // Each digit is sent as a key press and a key release to the focused field, as a keyboard
        // would send it.
        for (int key : new int[] {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4}) {
            first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        ShadowLooper.idleMainLooper();
        // The fourth box shows the fourth digit typed.
        assertEquals("4", ((TextView) first.findViewById(R.id.tv_code4)).getText().toString());
        InputMethodManager keyboard = (InputMethodManager) first.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertFalse("the full code puts the keyboard away", shadowOf(keyboard).isSoftInputVisible());
        // The centre of the second box's on-screen rect is the point touched below.
        Rect shown = new Rect();
        assertTrue(first.findViewById(R.id.tv_code2).getGlobalVisibleRect(shown));
        long now = SystemClock.uptimeMillis();
        View window = first.getWindow().getDecorView();
        // A touch sent through the decor view goes to whatever lies on top at that point, the
        // field here, unlike performClick on the box.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        tap(first, "下一步");
        // The tap kept the typed code, so 1234 is what goes on.
        assertEquals("1234", next(first, PwdKidSecondActivity.class).getIntent().getStringExtra("pwd"));
    }

    @Test
    public void passwordCheckLeadsToChangeAndToReset() {
        PwdCheckActivity check = Robolectric.buildActivity(PwdCheckActivity.class).setup().get();
        // the hint, the code boxes and both links lie on the screen
        assertTrue(testing.Screen.texts(check.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("切换标准模式需要验证身份", "修改密码", "忘记密码")));
        // A positive height shows the code boxes were laid out.
        assertTrue(check.findViewById(R.id.tv_code4).getHeight() > 0);
        tap(check, "修改密码");
        // next consumes the intent, and the check screen stays usable for the second link.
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
        // Four digits alone move on to the third screen, with no button tapped.
        PwdModifyThirdActivity third = next(second, PwdModifyThirdActivity.class);
        type(third, "2469");
        // The mismatch toast appears as soon as the fourth digit differs, again with no tap.
        assertEquals("密码不一致，请重试", toastText());
    }
}
