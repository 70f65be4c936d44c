/*
 * Robolectric tests of teen mode. The switch button on YoungBloodCommandActivity either shows a
 * dialog or starts CheckChildPwdActivity for a result, and that screen takes four digits through a
 * VerificationCodeView. In set mode the code must be typed twice to match; in check mode it is
 * compared with the password ChildModeHelper holds. type() enters a whole code at once and drains
 * the looper so the screen has reacted before the assertions. line() reads the screen's prompt
 * text, and ChildModeHelper's setPwd and checkPwd put the stored password in place and read it
 * back.
 */
package com.lanvezo.app.pluginhome.operation.childmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.util.AppConfig;
import bestv.commonlibs.net.info.UserInfo;
import bestv.commonlibs.view.VerificationCodeView;
import bestv.plugin.personal.setting.YoungBloodCommandActivity;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The plugin-era teen mode: its switch and the four-digit guardian password screen. */
@RunWith(RobolectricTestRunner.class)
public class ChildModePasswordTest {

    @Before
    public void consentGiven() {
        // The app's services (skin support among them) start once the user has agreed.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        BesApplication.getInstance().initAppServices();
        // The signed-in user is also kept in memory between screens: start signed out.
        UserInfo.setUserLogout();
    }

    /**
     * The full code goes into the view's inner EditText in one step, and the idle lets the screen
     * handle the completed entry before returning.
     */
    private static void type(CheckChildPwdActivity screen, String code) {
        EditText input = ((VerificationCodeView) screen.findViewById(R.id.verificationcodeview)).getEditText();
        input.setText(code);
        ShadowLooper.idleMainLooper();
    }

    private static String line(CheckChildPwdActivity screen) {
        return ((TextView) screen.findViewById(R.id.content_view)).getText().toString();
    }

    @Test
    public void teenModeAsksASignedOutUserToSignInFirst() {
        // setUp has signed the user out, so the button must show a dialog and start nothing.
        YoungBloodCommandActivity teen = Robolectric.buildActivity(YoungBloodCommandActivity.class).setup().get();
        teen.findViewById(R.id.btn_young_blood_command).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(teen).getNextStartedActivity());
    }

    @Test
    public void openingTeenModeSetsThePasswordTwice() {
        // A non-empty user id counts as signed in, so the button goes on to the password screen.
        UserInfo.setUserId("u1");
        YoungBloodCommandActivity teen = Robolectric.buildActivity(YoungBloodCommandActivity.class).setup().get();
        teen.findViewById(R.id.btn_young_blood_command).performClick();
        // The screen is started for a result, which is why its result code can be read from its
        // shadow once it finishes.
        ShadowActivity.IntentForResult asked = shadowOf(teen).getNextStartedActivityForResult();
        assertNotNull(asked);
        assertEquals(CheckChildPwdActivity.class.getName(), asked.intent.getComponent().getClassName());
        CheckChildPwdActivity set = Robolectric.buildActivity(CheckChildPwdActivity.class, asked.intent).setup().get();

        // The first 1234 moves the prompt to 验证密码. A mismatched 1243 shows a toast and keeps the
        // screen open. A matching 1234 then finishes it with result_resetpwd and stores the
        // password, which checkPwd confirms.
        type(set, "1234");
        assertEquals("验证密码", line(set));
        type(set, "1243");
        assertEquals("两次输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        type(set, "1234");
        assertTrue(set.isFinishing());
        assertEquals(ChildModeHelper.Reuslt.result_resetpwd, shadowOf(set).getResultCode());
        assertTrue(ChildModeHelper.checkPwd("1234"));
    }

    @Test
    public void guardianCheckRefusesAWrongPassword() {
        ChildModeHelper.setPwd("2580");
        // show_type 0 together with enable_time opens the screen in check mode, so a typed code is
        // compared with the 2580 stored just above.
        Intent check = new Intent().putExtra("show_type", 0).putExtra("enable_time", "T1");
        CheckChildPwdActivity screen = Robolectric.buildActivity(CheckChildPwdActivity.class, check).setup().get();

        // A wrong code shows 密码错误 and leaves the screen open for another try; the right one
        // finishes it with result_pwd_check_suc.
        type(screen, "0000");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        type(screen, "2580");
        assertTrue(screen.isFinishing());
        assertEquals(ChildModeHelper.Reuslt.result_pwd_check_suc, shadowOf(screen).getResultCode());
    }
}
