/*
 * Robolectric tests drive the sign-in screen, the register and forgotten-password forms it opens,
 * and the account state that sign-in sets, all through real clicks against a stub server. Each
 * test gets its own server in the @Before step, and the @After step stops it after draining the
 * main looper. Results are read from the latest dialog, the latest toast, the intents a screen
 * started and the server's recorded requests. Two helpers search or wait on those requests. The
 * static sign-in state is shared across tests, so tests that sign in or register sign out again at
 * the end.
 */
package bestv.plugin.personal.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvezo.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.http.ApiRequest;
import bestv.commonlibs.net.HttpClient;
import bestv.commonlibs.net.info.UserInfo;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.pluginhome.util.LoginUtil;
import com.lanvezo.app.pluginhome.util.SharedData;
import com.lanvezo.app.token.TokenUtil;
import server.StubServer;
import testing.LocalServer;
import testing.Screen;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Each test starts its own server, whose request log is what asked() searches, so requests
        // from one test never show up in the next.
        server = LocalServer.start("plugin-sign-in");
    }

    @After
    public void letButterKnifeTakeClicksAgain() {
        // ButterKnife's click guard is static and reopens from a main-looper task.
        ShadowLooper.idleMainLooper();
        // The server is stopped only after the looper has run, so replies that are still queued
        // are handled while it is up.
        LocalServer.stop(server);
    }

    /**
     * Fails the test if the latest dialog is not showing; if no dialog was ever shown,
     * getLatestDialog gives null and the isShowing call throws.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dlg_content)).getText().toString();
    }

    @Test
    public void badPhoneThenBadPasswordAreRefused() {
        // setup() takes the screen through create, start and resume, so the views can be found and
        // clicked at once.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.phone_edit);
        EditText pwd = activity.findViewById(R.id.pwd_edit);

        // A five-digit number fails the phone check even though the password would pass, which
        // shows the phone is checked before the password.
        phone.setText("12345");
        pwd.setText("abc12345");
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals("手机号格式不正确,请重新输入", dialogText());

        // ButterKnife takes the next click once the main looper has run.
        ShadowLooper.idleMainLooper();
        // An eleven-digit number passes the phone check, so the two-character password is what
        // gets refused now.
        phone.setText("13812345678");
        pwd.setText("ab");
        activity.findViewById(R.id.login_btn).performClick();
        String text = dialogText();
        // Only the start is compared because the message goes on after it; passing the text as the
        // assertion message shows the whole dialog if the check fails.
        assertTrue(text, text.startsWith("密码格式不正确"));
    }

    /**
     * Before Android 13 the screen's receiver for third-party sign-in results asks its senders for
     * the app's own signature permission, so only this app's sign-in helpers reach it; their
     * results still do.
     */
    @Test
    public void thirdPartySignInResultsComeOnlyFromThisApp() throws Exception {
        // The real level is saved so the finally block can put it back, because the static field
        // stays changed for every later test in the same JVM.
        int sdk = Build.VERSION.SDK_INT;
        // S_V2 is API 32, one level below Android 13, so the screen registers its receiver the way
        // it does on older systems.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // The result carries an empty token, and the screen is expected to answer it with its
            // sign-in failure dialog.
            Intent result = new Intent(LoginUtil.ACTION_LOGIN_THIRD).putExtra("login_type", "cmcc")
                    .putExtra("json", "{\"resultCode\":\"200020\",\"token\":\"\"}");
            String permission = null;
            // All of the app's registered receivers are scanned, and the permission of the last
            // one that handles the action is kept.
            for (ShadowApplication.Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
                if (wrapper.getIntentFilter().hasAction(LoginUtil.ACTION_LOGIN_THIRD)) {
                    permission = wrapper.broadcastPermission;
                }
            }
            // A null permission means the receiver was registered without one, so any sender could
            // reach it.
            assertNotNull("the receiver takes broadcasts from any app", permission);
            // getPermissionInfo throws if the permission is not declared, and that also fails the
            // test.
            assertEquals(PermissionInfo.PROTECTION_SIGNATURE,
                    activity.getPackageManager().getPermissionInfo(permission, 0).getProtection());

            // setPackage limits delivery to this app, which holds its own signature permission, so
            // the broadcast still gets through.
            activity.sendBroadcast(result.setPackage(activity.getPackageName()));
            // The receiver runs on the main looper, so the looper has to run before the dialog
            // exists.
            ShadowLooper.idleMainLooper();
            assertTrue(dialogText().startsWith("登录失败："));
        } finally {
            // Restored even when an assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void weChatSignInWithoutWeChatTellsTheUser() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No such app is installed under Robolectric, so the button's check for it always fails
        // here.
        activity.findViewById(R.id.login_third_wx).performClick();
        assertEquals("您的手机没有检测到微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingInHereSignsInTheWholeApp() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone_edit)).setText("13812345678");
        ((EditText) activity.findViewById(R.id.pwd_edit)).setText("abc12345");
        activity.findViewById(R.id.login_btn).performClick();
        // The screen finishes after a successful sign-in; the test only passes if idleUntil
        // reports that the screen is finishing.
        assertTrue(LocalServer.idleUntil(activity::isFinishing));

        // the one signed-in user: the app's requests, the legacy token readers and the web cookie
        assertTrue(BesApplication.getInstance().isUserLogin());
        // The user id and token asserted here must match the ones in the stub server's sign-in
        // reply.
        assertEquals("u-7", BesApplication.getInstance().getCurrentUserId());
        assertEquals("pt-1", ApiRequest.userToken());
        assertEquals("pt-1", TokenUtil.getToken());
        // The web cookie is "token=" followed by the same token, "pt-1" here.
        assertEquals("token=pt-1", SharedData.getInstance().getCookie());

        // Signing out resets the user id to "0" and clears the static signed-in state before the
        // next test.
        UserInfo.setUserLogout();
        assertEquals("0", BesApplication.getInstance().getCurrentUserId());
        assertTrue(!BesApplication.getInstance().isUserLogin());
    }

    private boolean asked(String path, String part) {
        // Requests are matched as text. An empty part matches every request, so asked(path, "")
        // only checks the path.
        return server.requests().stream().anyMatch(r -> r.contains(path) && r.contains(part));
    }

    /**
     * Waits, without running the main looper, until the server has answered the request to
     * {@code path} and the app's request thread has handed the reply to the main looper.
     */
    private void awaitReplyOnTheMainLooper(String path) throws InterruptedException {
        // 400 rounds of 25 ms give the reply at most 10 seconds.
        for (int i = 0; i < 400; i++) {
            // Done once the request was recorded, OkHttp has no call in flight and no
            // RxIoScheduler thread is running or blocked. The main looper is never run here, so
            // the reply stays queued on it.
            if (asked(path, "") && HttpClient.getOkHttpClient().dispatcher().runningCallsCount() == 0
                    && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("RxIoScheduler-")
                            && (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED))) {
                return;
            }
            Thread.sleep(25);
        }
        // Thrown when the 10 seconds pass without those three conditions holding together.
        throw new AssertionError("no reply to " + path);
    }

    /** The register form from sign-in shows its fields; it asks a code for the number typed, then registers. */
    @Test
    public void registerFormAsksForACodeThenRegisters() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_register).performClick();
        // The sign-in screen starts the register form for a result, so the intent is taken from
        // the for-result queue.
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        // Screen.texts gathers the text shown under the decor view; the code button's label has to
        // be among it.
        assertTrue(Screen.texts(register.getWindow().getDecorView()).contains("获取验证码"));
        for (int id : new int[] {R.id.phonenumber_edit, R.id.pwd_edit, R.id.code_edit}) {
            // A height above zero shows each field was laid out and takes up room on the screen.
            assertTrue(register.findViewById(id).getHeight() > 0);
        }
        ((EditText) register.findViewById(R.id.phonenumber_edit)).setText("13812345678");
        register.findViewById(R.id.tv_getcode).performClick();
        // The code request has to carry the number typed into the form.
        assertTrue(LocalServer.idleUntil(() -> asked("user/sendcaptcha", "13812345678")));
        ((EditText) register.findViewById(R.id.pwd_edit)).setText("abc12345");
        ((EditText) register.findViewById(R.id.code_edit)).setText("1234");
        register.findViewById(R.id.base_login_btn).performClick();
        // peek leaves the intent in the queue, so the get that follows still returns it.
        assertTrue(LocalServer.idleUntil(() -> shadowOf(register).peekNextStartedActivityForResult() != null));
        assertEquals(RegisterSuccessActivity.class.getName(),
                shadowOf(register).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Registering may leave a signed-in user in static state, so the test signs out.
        UserInfo.setUserLogout();
    }

    /** Left while its register request is out, the register form shows nothing on the closed screen when the reply comes. */
    @Test
    public void registerFormLeftBeforeTheReplyShowsNothing() throws Exception {
        // The controller is kept so the test can end the screen's lifecycle on its own.
        ActivityController<RegisterActivity> page = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = page.get();
        ((EditText) register.findViewById(R.id.phonenumber_edit)).setText("13812345678");
        ((EditText) register.findViewById(R.id.pwd_edit)).setText("abc12345");
        ((EditText) register.findViewById(R.id.code_edit)).setText("1234");
        register.findViewById(R.id.base_login_btn).performClick();
        // Returns with the reply queued but not yet run, so the screen is still waiting for it.
        awaitReplyOnTheMainLooper("user/register");
        // The screen is destroyed before its reply is handled.
        page.pause().stop().destroy();
        // Only now is the queued reply run, and it arrives at a screen that is already closed.
        ShadowLooper.idleMainLooper();
        // Robolectric clears its dialog record between tests, so any dialog here came from the
        // late reply.
        assertNull(ShadowDialog.getLatestDialog());
        UserInfo.setUserLogout();
    }

    /** Left while its code request is out, the register form shows nothing on the closed screen when the reply comes. */
    @Test
    public void registerFormLeftBeforeTheCodeIsSentShowsNothing() throws Exception {
        ActivityController<RegisterActivity> page = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = page.get();
        ((EditText) register.findViewById(R.id.phonenumber_edit)).setText("13812345678");
        register.findViewById(R.id.tv_getcode).performClick();
        awaitReplyOnTheMainLooper("user/sendcaptcha");
        // Same order as the register test: destroy first, then run the queued reply.
        page.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Left while its reset request is out, the forgotten-password form shows nothing on the closed screen when the reply comes. */
    @Test
    public void forgottenPasswordLeftBeforeTheResetReplyShowsNothing() throws Exception {
        ActivityController<ForgetPasswordActivity> page = Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        ForgetPasswordActivity forget = page.get();
        ((EditText) forget.findViewById(R.id.phonenumber_edit)).setText("13812345678");
        ((EditText) forget.findViewById(R.id.code_edit)).setText("1234");
        ((EditText) forget.findViewById(R.id.new1_pwd_edit)).setText("abc12345");
        forget.findViewById(R.id.base_login_btn).performClick();
        awaitReplyOnTheMainLooper("user/resetPassword");
        // Same order again: destroy first, then run the queued reply.
        page.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The forgotten-password form asks its code (type 1) too, and a good reply closes it. */
    @Test
    public void forgottenPasswordAsksForACodeThenResets() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Unlike register, this form is started without asking for a result.
        login.findViewById(R.id.tv_login_forget).performClick();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) forget.findViewById(R.id.phonenumber_edit)).setText("13812345678");
        forget.findViewById(R.id.tv_getcode).performClick();
        // Matches a JSON body in which type is the string "1", so a form asking for a code under
        // any other type fails.
        assertTrue(LocalServer.idleUntil(() -> asked("user/sendcaptcha", "\"type\":\"1\"")));
        ((EditText) forget.findViewById(R.id.code_edit)).setText("1234");
        ((EditText) forget.findViewById(R.id.new1_pwd_edit)).setText("abc12345");
        forget.findViewById(R.id.base_login_btn).performClick();
        // The form finishing is the sign that the reset reply was good.
        assertTrue(LocalServer.idleUntil(forget::isFinishing));
        assertTrue(asked("user/resetPassword", "13812345678"));
    }
}
