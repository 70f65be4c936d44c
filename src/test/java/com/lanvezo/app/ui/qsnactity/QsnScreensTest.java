/*
 * Exercises the teen-mode screens under Robolectric: setting a four-digit password, confirming it,
 * turning the mode on, and the forgotten-password page. start builds any of these pages from an
 * intent, and type enters a code into the et_code field. The tests then read the intent each page
 * starts, the ISQSN flag in AppConfig.store, toasts, the clipboard and the keyboard state. No
 * local server is started here, so any request a page makes fails.
 */
package com.lanvezo.app.ui.qsnactity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.FeedbackActivity;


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

/** The teen-mode screens: turning it on with a password of four digits, and the password pages. */
@RunWith(RobolectricTestRunner.class)
public class QsnScreensTest {

    @Before
    public void consentGiven() {
        // The native library directory and the ISYS flag are set before initAppServices, so both
        // are in place when the services start. No sign-in is set here; the feedback link test
        // sets user_login itself. The After method dismisses any WaitingDialog that is still open.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        AppUtils.lastClickTime = 0;
    }

    @After
    public void closeLoadingDialog() {
        WaitingDialog.dismissDialog();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Setting the class on the given intent lets a test pass either a fresh Intent or the one
        // a previous page started, with its extras kept. The looper is idled after setup so work
        // posted while the page opened has run.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Types the code as a user does, one digit after the other, a moment after the page showed. */
    private static void type(Activity page, String code) {
        AppUtils.lastClickTime = 0; // typed a while after the last tap
        EditText input = page.findViewById(R.id.et_code);
        // Each digit is appended on its own, so the page's input handling runs once per digit as
        // with real typing.
        for (char c : code.toCharArray()) {
            input.append(String.valueOf(c));
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNewPasswordGoesToTheConfirmPageWhichRefusesAnotherCode() {
        OpenqsnsetpwdActivity set = start(OpenqsnsetpwdActivity.class, new Intent());
        type(set, "1234");
        // The set page's own shadow holds the intent it started, and the typed code travels in it
        // as the pwd extra.
        Intent next = shadowOf(set).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(OpenqsnconfirmpwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1234", next.getStringExtra("pwd"));
        // the boxes are cleared for a return to this page
        assertEquals("", ((EditText) set.findViewById(R.id.et_code)).getText().toString());

        // The confirm page is built from that same intent, so it compares against 1234; typing
        // 4321 must show the mismatch tip, leave ISQSN false and clear the field.
        OpenqsnconfirmpwdActivity confirm = start(OpenqsnconfirmpwdActivity.class, next);
        type(confirm, "4321");
        TextView tip = confirm.findViewById(R.id.tv_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("两次密码输入不一致，请重新输入", tip.getText().toString());
        assertFalse("teen mode stays off", AppConfig.store.getBoolean("ISQSN", false));
        // the entry starts over
        assertEquals("", ((EditText) confirm.findViewById(R.id.et_code)).getText().toString());
    }

    /**
     * At a phone's size the code field lies over the boxes: it takes the focus as the page opens,
     * the typed digits fill the boxes and lead on, and a tap on the boxes brings the keyboard back.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void typedDigitsFillTheBoxesAndATapOnThemBringsTheKeyboardBack() {
        OpenqsnsetpwdActivity set = start(OpenqsnsetpwdActivity.class, new Intent());
        // The looper is advanced 300 ms so the delayed keyboard request runs. After that the code
        // field must match the size of the boxes' row and hold the focus.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the field asks for the keyboard 300 ms after it opens
        EditText field = set.findViewById(R.id.et_code);
        // The grandparent of tv_code1 is the row that holds the digit boxes.
        View boxes = (View) set.findViewById(R.id.tv_code1).getParent().getParent();
        assertEquals(boxes.getWidth(), field.getWidth());
        assertEquals(boxes.getHeight(), field.getHeight());
        assertTrue(field.isFocused());
        InputMethodManager keyboard = (InputMethodManager) set.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden first, so its return can only come from the tap below.
        keyboard.hideSoftInputFromWindow(field.getWindowToken(), 0); // put away by the user
        Rect shown = new Rect();
        assertTrue(set.findViewById(R.id.tv_code2).getGlobalVisibleRect(shown));
        long now = SystemClock.uptimeMillis();
        View window = set.getWindow().getDecorView();
        // A down and an up at the centre of the second box's visible rect go through the decor
        // view as a finger would. Whichever view lies on top at that point receives the touch.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // Digits arrive as key events through the activity. After the third key the third box must
        // show 3, and after the fourth the confirm page must be started with 1234.
        for (int key : new int[] {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4}) {
            set.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            set.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            if (key == KeyEvent.KEYCODE_3) {
                assertEquals("3", ((TextView) set.findViewById(R.id.tv_code3)).getText().toString());
            }
        }
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(OpenqsnconfirmpwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1234", next.getStringExtra("pwd"));
    }

    @Test
    public void turningOnWithoutAnAnswerFromTheServerLeavesTeenModeOff() throws Exception {
        OpenqsnActivity open = start(OpenqsnActivity.class, new Intent());
        // With no server the request fails. The loop polls up to 100 times, sleeping 50 ms and
        // idling the looper each time, until a toast appears.
        assertTrue(open.findViewById(R.id.tv_open).performClick());
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("the failure is shown", ShadowToast.getLatestToast());
        // After the failure, teen mode stays off, no page is started and the open page is not
        // finishing.
        assertFalse(AppConfig.store.getBoolean("ISQSN", false));
        assertTrue(shadowOf(open).getNextStartedActivity() == null);
        assertFalse(open.isFinishing());
    }

    @Test
    public void forgottenPasswordPageCopiesTheDeviceIdAndLinksToFeedback() {
        ClosepwdActivity close = start(ClosepwdActivity.class, new Intent());
        assertTrue(testing.Screen.texts(close.getWindow().getDecorView()).contains("忘记密码"));
        AppUtils.lastClickTime = 0;
        assertTrue(close.findViewById(R.id.tv_forgetpwd).performClick());
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ForgetpwdActivity.class.getName(), next.getComponent().getClassName());
        ForgetpwdActivity forgot = start(ForgetpwdActivity.class, next);
        // The id line is the fixed prefix followed by the page's deviceId, and tapping the copy
        // button must put that same id on the clipboard as its first item.
        assertEquals("你的设备ID：" + forgot.deviceId, forgot.tv_id.getText().toString());

        assertTrue(forgot.findViewById(R.id.tv_idcopy).performClick());
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) forgot.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(forgot.deviceId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the 意见反馈 words open the feedback form for a signed-in user
        AppConfig.store.putBoolean("user_login", true);
        try {
            Spanned text = (Spanned) forgot.tv_top.getText();
            // Exactly one clickable span must exist, and it must cover the 意见反馈 words. It is
            // clicked directly; the click must start FeedbackActivity.
            ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
            assertEquals(1, links.length);
            assertEquals("意见反馈", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
            AppUtils.lastClickTime = 0;
            links[0].onClick(forgot.tv_top);
            Intent feedback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(feedback);
            assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        } finally {
            AppConfig.store.putBoolean("user_login", false);
        }
    }
}
