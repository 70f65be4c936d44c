/*
 * Robolectric tests of the settings screen: each test taps a row, checks which screen it started
 * and builds that screen from the same intent. tap() clicks and then runs the main looper, and
 * next() takes the next started intent, checks its class and sets up that screen. Started intents
 * are taken in order, so every tap in the first test is followed by its next() before the
 * following tap. The switch test reads the stored choice back, and the feedback test checks the
 * character counter and the empty-text refusal.
 */
package bestv.plugin.personal.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import bestv.commonlibs.net.info.InfoUtil;
import bestv.plugin.personal.setting.about.AboutActivity;
import bestv.plugin.personal.setting.feedback.FeedbackActivity;
import bestv.plugin.personal.setting.help.HelpActivity;
import bestv.plugin.personal.webpage.WebPageActivity;
import com.lanvezo.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The plugin-era settings screen and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    /**
     * Running the looper after each test lets the next test's first click through.
     */
    @After
    public void letButterKnifeTakeClicksAgain() {
        // ButterKnife's click guard is static and reopens from a main-looper task.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Consumes the next started intent, fails if there is none or if it names another screen, and
     * builds the screen from that same intent so its extras arrive.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Work the new screen posts during setup runs here, before its views are checked.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Clicks and then runs whatever the click posted to the main looper.
     */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingRowsOpenHelpAboutAndFeedback() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting, R.id.rl_setting_help);
        next(setting, HelpActivity.class);
        tap(setting, R.id.rl_setting_about);
        AboutActivity about = next(setting, AboutActivity.class);
        // The About page's version line begins with "Ver:".
        assertTrue(((TextView) about.findViewById(R.id.version)).getText().toString().startsWith("Ver:"));
        tap(setting, R.id.rl_setting_feedback);
        next(setting, FeedbackActivity.class);
    }

    @Test
    public void paidServiceTermsOpenInAWebPage() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting, R.id.setting_service);
        WebPageActivity terms = next(setting, WebPageActivity.class);
        assertEquals("收费协议", ((TextView) terms.findViewById(R.id.title)).getText().toString());
        // The terms are not to be cached: the page is asked for under a fresh version each time.
        String loaded = shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl();
        // The string is passed as the assertion message, so a failure shows the URL that was
        // actually loaded.
        assertTrue(loaded, loaded.startsWith("https://api.example/template/PaidService.html?v="));
    }

    @Test
    public void circleHomeSwitchFlipsTheStoredChoice() {
        // Starting from an empty value, the first tap stores "0" and the second stores "1".
        InfoUtil.putString("quannei_home_enable", "");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting, R.id.quannei_home_enable);
        assertEquals("0", InfoUtil.getString("quannei_home_enable"));
        tap(setting, R.id.quannei_home_enable);
        assertEquals("1", InfoUtil.getString("quannei_home_enable"));
    }

    @Test
    public void feedbackCountsDownAndNeedsText() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // With no text typed, the screen refuses with a toast and does not finish.
        feedback.findViewById(R.id.submitbtn).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.content)).setText("播放卡顿");
        // Four characters are typed and 196 remain, so the counter counts down from 200.
        assertEquals("还可以输入196字", ((TextView) feedback.findViewById(R.id.leftnum)).getText().toString());
        feedback.findViewById(R.id.submitbtn).performClick();
        assertEquals("提交反馈成功", ShadowToast.getTextOfLatestToast());
        // A successful submit closes the screen.
        assertTrue(feedback.isFinishing());
    }
}
