/*
 * Robolectric tests for phone-and-code sign-in. Each test runs from the advertising screen through
 * the register screen, the main tabs and settings, against a stub server started from its
 * "sign-in" folder. next() builds whichever activity the app last asked to start. tap() clicks a
 * view and drains the main looper. asked() searches the server's request log. Setup prepares the
 * application and its services before the server starts, and teardown closes the waiting dialog
 * before stopping the server.
 */
package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.activity.AdultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import server.StubServer;
import testing.LocalServer;

/** Signing in by phone and code, against the server stand-in, takes effect across the app. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        // Runs after the native library directory and the store flag are set, so service start-up
        // sees both.
        BesApplication.getInstance().initAppServices();
        server = LocalServer.start("sign-in");
    }

    @After
    public void stop() {
        WaitingDialog.dismissDialog();
        LocalServer.stop(server);
    }

    /** Starts the screen the app asked for last, from the intent it built. */
    private static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        // Fails here, not later, if the app routed to a different screen than the test expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Drains posts queued during create/start/resume so the returned screen is settled.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void tap(View view) {
        // Zeroes the shared last-click time, so every tap starts from the same state whatever the
        // previous tap stored.
        AppUtils.lastClickTime = 0;
        // performClick returns false when no click listener is attached, so a view that ignores
        // taps fails the test here.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static TextView mineName(AdultActivity host) {
        host.selectTab("personalCenter");
        ShadowLooper.idleMainLooper();
        return host.mineFragment.getView().findViewById(R.id.tv_name);
    }

    private boolean asked(String line) {
        // Substring match, so "/cms/api/u/login" matches any method, body or token suffix in a
        // logged line.
        return server.requests().stream().anyMatch(r -> r.contains(line));
    }

    @Test
    public void signingInWithNoNumberAsksForTheNumber() {
        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        RegisterActivity register = next(RegisterActivity.class);
        tap(register.findViewById(R.id.tv_login));
        assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
        // The whole request log is the failure message, showing what was sent instead.
        assertTrue(server.requests().toString(), !asked("/cms/api/u/login"));
    }

    @Test
    public void phoneSignInShowsTheNicknameSendsTheTokenAndSigningOutBringsBackTheLoginPrompt() throws Exception {
        // the phone entry: with no one-tap sign-in on this phone, the register screen opens
        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        RegisterActivity register = next(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.editor_phone)).setText("13812345678");
        tap(register.findViewById(R.id.tv_getcode));
        assertTrue(LocalServer.idleUntil(() -> asked("POST /cms/api/u/code")));
        ((EditText) register.findViewById(R.id.editor_pwd)).setText("2468");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        tap(register.findViewById(R.id.tv_login));
        // The register screen finishing marks the sign-in as accepted; idleUntil reports whether
        // it happened in time.
        assertTrue(LocalServer.idleUntil(register::isFinishing));

        AdultActivity host = next(AdultActivity.class);
        assertEquals("1001", BesApplication.getInstance().getCurrentUserId());
        assertTrue(BesApplication.getInstance().isUserLogin());
        TextView name = mineName(host);
        assertTrue(LocalServer.idleUntil(() -> "小明".contentEquals(name.getText())));
        // Whole-line fragment: path, empty body and the token issued at sign-in must all appear
        // together.
        assertTrue(server.requests().toString(), asked("POST /cms/api/u/currentUserV2 {} token=tk-25"));

        // settings, sign out, confirm: back on the main tabs, signed out
        tap(host.mineFragment.getView().findViewById(R.id.iv_setting));
        SetActivity settings = next(SetActivity.class);
        TextView signOut = settings.findViewById(R.id.tv_ok);
        assertEquals("退出登录", signOut.getText().toString());
        // Checks that the button is shown and laid out with a real size, not merely present in the
        // tree.
        assertTrue(signOut.isShown() && signOut.getWidth() > 0 && signOut.getHeight() > 0);
        tap(signOut);
        // The confirmation dialog opened by the sign-out tap is the latest dialog shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.tv_ok));
        assertTrue(LocalServer.idleUntil(settings::isFinishing));
        assertTrue(asked("POST /cms/api/u/logout {} token=tk-25"));
        assertEquals("立即登录", mineName(next(AdultActivity.class)).getText().toString());
        assertEquals("0", BesApplication.getInstance().getCurrentUserId());
        // List.contains needs an exact line, so a logged line that still carries " token=..." does
        // not satisfy it, unlike asked().
        assertTrue("no token once signed out", LocalServer.idleUntil(() ->
                server.requests().contains("POST /cms/api/u/currentUserV2 {}")));
    }
}
