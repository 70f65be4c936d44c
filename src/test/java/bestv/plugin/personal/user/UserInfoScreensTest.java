/*
 * Robolectric tests of the profile page and the password change it leads to. The @Before step
 * initialises the app's services and puts a fresh signed-in user into static state. openProfile()
 * reaches the page through the router from a plain host activity, the way the app does. The tests
 * check that a password change is refused without a bound phone, then check that ChangePwdActivity
 * applies its password rule and reports a network error. No stub server is started in this class,
 * so no request gets a reply.
 */
package bestv.plugin.personal.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.util.AppConfig;
import bestv.commonlibs.net.info.TokenInfo;
import bestv.commonlibs.net.info.UserInfo;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.router.RouterPage;
import com.lanvezo.app.router.Router_Jump;

import org.junit.After;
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

/** The plugin-era profile page and the password change it leads to. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoScreensTest {

    @Before
    public void signedIn() {
        // The native library directory is pointed at the app's existing cache directory before
        // initAppServices runs.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        BesApplication.getInstance().initAppServices();
        // The signed-in user is also kept in memory between screens: start from a fresh sign-in.
        UserInfo.setUserLogout();
        // Only the id and the token are set, so the user has no phone unless a test adds one.
        UserInfo.setUserId("u1");
        TokenInfo.setToken("t1");
    }

    @After
    public void letButterKnifeTakeClicksAgain() {
        // Running the looper after each test lets the next test's first click through.
        ShadowLooper.idleMainLooper();
    }

    private static UserInfoActivity openProfile() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The router is given a JSON attr naming the profile page, and it starts the page from the
        // host.
        Router_Jump.jumpByAttr(host, "{\"attr\":\"" + RouterPage.page_userInfo + "\"}");
        // The intent is checked for the profile page's class before that page is built from it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // Work the page posts during setup runs here, before its views are checked.
        ShadowLooper.idleMainLooper();
        return profile;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dlg_content)).getText().toString();
    }

    @Test
    public void passwordChangeNeedsABoundPhone() {
        // The @Before step signed the user out and set no phone, so the password row refuses with
        // a dialog.
        UserInfoActivity profile = openProfile();
        profile.findViewById(R.id.userinfo_password_rl).performClick();
        assertTrue(dialogText().startsWith("不能修改密码"));
    }

    @Test
    public void passwordChangeChecksTheRulesThenReportsANetworkError() throws Exception {
        // The phone is set before the profile opens, so the page sees it.
        UserInfo.setPhone("13812345678");
        UserInfoActivity profile = openProfile();
        profile.findViewById(R.id.userinfo_password_rl).performClick();
        // The profile starts the password change for a result.
        ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        assertNotNull(asked);
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, asked.intent).setup().get();

        ((EditText) change.findViewById(R.id.pwd_edit_old)).setText("ab");
        ((EditText) change.findViewById(R.id.new_pwd_edit)).setText("abc12345");
        change.findViewById(R.id.base_login_btn).performClick();
        assertTrue(dialogText().startsWith("请按规则输入密码"));
        // Dismissed so that it does not stay as the latest dialog while the second attempt runs.
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) change.findViewById(R.id.pwd_edit_old)).setText("abc12345");
        ((EditText) change.findViewById(R.id.new_pwd_edit)).setText("xyz67890");
        change.findViewById(R.id.base_login_btn).performClick();
        // The loop waits up to 10 seconds, running the main looper each round, because the error
        // toast is posted to it.
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A request that gets no reply is reported as a network error.
        assertEquals(change.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }
}
