/*
 * Robolectric tests that drive the app's jump helpers and screens to open web pages, then check
 * which activity was started and which address its web view last loaded. Each test starts from a
 * bare host activity built in setUp after the app services are switched on. The next() helper
 * builds the started screen from the very intent it was started with, and loaded() reads that
 * screen's web view. The music package tests go through musicPage(), which starts a stub server
 * from a named folder, signs a user in and waits for the loading dialog to close. The teardown
 * drains the main looper and then stops whatever server a test started.
 */
package com.lanvezo.app.pluginhome.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import app.util.AppConfig;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.net.info.TokenInfo;
import bestv.commonlibs.net.info.UserInfo;
import bestv.commonlibs.router.JumpUtil;
import bestv.plugin.personal.setting.SettingActivity;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.column.ColumnViewActivity;
import com.lanvezo.app.pluginhome.operation.discover.WebPageActivity;
import com.lanvezo.app.pluginhome.operation.womusic.WoMusicOrderActivity;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;
import com.lanvezo.app.pluginwebview.ui.HuodongWebviewActivity;
import com.lanvezo.app.router.Router_Jump;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import testing.LocalServer;

/** The plugin-era web pages (H5 page, category page, event page), opened by the app's jumps, and the music package page one of them opens. */
@RunWith(RobolectricTestRunner.class)
public class PluginWebPagesTest {

    /**
     * A bare activity that only serves as the caller of the jump helpers, so that the intent they
     * start can be read back from its shadow.
     */
    private Activity host;
    /**
     * Set only by musicPage; it stays null in the other tests, yet the teardown hands it to
     * LocalServer.stop either way.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // The native library directory is pointed at an existing cache path, and the ISYS flag is
        // stored, before initAppServices runs on the next lines. The other test classes use the
        // same order.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        BesApplication.getInstance().initAppServices();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void letButterKnifeTakeClicksAgain() {
        // Drains any work the test left posted on the main thread before the stub server behind it
        // goes away.
        ShadowLooper.idleMainLooper();
        LocalServer.stop(server);
    }

    /**
     * Fails if nothing was started or a different class was started. Otherwise it runs the
     * screen's full setup lifecycle with the caller's own intent, so its extras arrive as sent,
     * then idles the looper so loads posted during setup have run.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String loaded(Activity screen) {
        // Assumes every screen checked here keeps its WebView under R.id.webview, and returns the
        // last address recorded by that view's shadow.
        return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void privacyPolicyFromSettingsOpensInTheH5Page() {
        // The settings screen is built on its own, without the host; its privacy entry is what
        // starts the H5 page.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.yinshi_service).performClick();
        WebPageActivity page = next(setting, WebPageActivity.class);
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The loaded address doubles as the failure message, so a mismatch shows what actually
        // loaded; startsWith leaves room for anything appended to the base address.
        assertTrue(loaded(page), loaded(page).startsWith("http://qr28.cn/FgDl9w"));
    }

    @Test
    public void categoryWithoutItsOwnAddressOpensThePageOfItsId() {
        // Only pid and name are set, with no address of its own, so the page address must be built
        // from pid: P1 shows up as cid=P1.
        CommonJumpModel category = new CommonJumpModel();
        category.pid = "P1";
        category.name = "综艺";
        JumpUtil.jumpCategory(host, category);
        ColumnViewActivity column = next(host, ColumnViewActivity.class);
        assertEquals("综艺", ((TextView) column.findViewById(R.id.title)).getText().toString());
        assertTrue(loaded(column), loaded(column).contains("/video/category_go?cid=P1"));
    }

    @Test
    public void categoryWithoutAddressOrIdSaysTheLinkIsEmpty() {
        // With neither an address nor a pid, the category page is still started, but it then shows
        // a toast and finishes itself.
        CommonJumpModel category = new CommonJumpModel();
        category.name = "综艺";
        JumpUtil.jumpCategory(host, category);
        ColumnViewActivity column = next(host, ColumnViewActivity.class);
        assertEquals("链接地址为空", ShadowToast.getTextOfLatestToast());
        assertTrue(column.isFinishing());
    }

    /**
     * The category page's VR link opens the VR screen; the same link from a page that the web view
     * went on to (another site) opens nothing.
     */
    @Test
    public void categoryPageTakesItsLinksOnlyFromItsOwnSite() {
        CommonJumpModel category = new CommonJumpModel();
        category.pid = "P1";
        JumpUtil.jumpCategory(host, category);
        ColumnViewActivity column = next(host, ColumnViewActivity.class);
        WebView web = column.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client returns true for the vrdetail link in both cases. Only while the page is on
        // its own site does it also start an activity.
        assertTrue(client.shouldOverrideUrlLoading(web, "vrdetail::V1"));
        assertNotNull(shadowOf(column).getNextStartedActivity());

        // Robolectric's web view records this address as the last one loaded without fetching it,
        // so the client now sees the page as being on another site.
        web.loadUrl("https://news.example/today.html");
        assertTrue(client.shouldOverrideUrlLoading(web, "vrdetail::V1"));
        assertNull(shadowOf(column).getNextStartedActivity());
        column.finish();
    }

    @Test
    public void eventPageOpensItsAddress() {
        // jumpByAttr parses the JSON string; attr 100 routes to the event page, and the url field
        // becomes the address it opens.
        Router_Jump.jumpByAttr(host, "{\"attr\":\"100\",\"name\":\"春节活动\",\"url\":\"https://event.example/spring.html\"}");
        HuodongWebviewActivity event = next(host, HuodongWebviewActivity.class);
        assertTrue(loaded(event), loaded(event).startsWith("https://event.example/spring.html"));
    }

    /** The secure event page loads none of its parts over plain http. */
    @Test
    public void eventPageLoadsNoPlainHttpPartsIntoItsSecurePage() {
        Router_Jump.jumpByAttr(host, "{\"attr\":\"100\",\"name\":\"春节活动\",\"url\":\"https://event.example/spring.html\"}");
        HuodongWebviewActivity event = next(host, HuodongWebviewActivity.class);
        WebView web = event.findViewById(R.id.webview);
        // The mixed content mode is read from the web view's settings once setup has finished.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }

    /** Signed in, the music package page opens and asks the server for the user's packages. */
    private WoMusicOrderActivity musicPage(String folder) throws Exception {
        // The folder picks the stub's canned replies: "womusic" and "womusic-ordered" lead the
        // tests to see the pay_10 button as 订购 or 退订.
        server = LocalServer.start(folder);
        // The user id and token are set before showActivity so the page opens signed in; t1 is the
        // token the request lines below must carry.
        UserInfo.setUserId("u1");
        TokenInfo.setToken("t1");
        WoMusicOrderActivity.showActivity(host);
        WoMusicOrderActivity page = next(host, WoMusicOrderActivity.class);
        // idleUntil keeps driving the looper until the condition holds, and its result is
        // asserted, so a loading dialog that never closes fails here.
        assertTrue(LocalServer.idleUntil(() -> !LoadingDialog.isShowing));
        // Requests are recorded as "METHOD path?query" strings, and the whole list serves as the
        // failure message.
        assertTrue(server.requests().toString(), server.requests().contains("GET /user/info?token=t1"));
        assertFalse("the page closed", page.isFinishing());
        return page;
    }

    @Test
    public void musicPackOrderReachesTheServerAndOpensItsPayPage() throws Exception {
        WoMusicOrderActivity page = musicPage("womusic");
        TextView pay10 = page.findViewById(R.id.pay_10);
        assertEquals("订购", pay10.getText().toString());
        // The refund panel stays hidden until the 退订 path reveals it.
        assertFalse("the refund panel shows before 退订", page.findViewById(R.id.tv_refond).isShown());
        pay10.performClick();
        // The order's number goes to the pay call, whose confirm page opens.
        assertTrue(LocalServer.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null));
        // For a POST the body parameters follow the path: pay_10 sends productId 190 and payType 6
        // along with the token.
        assertTrue(server.requests().contains("POST /user/createOrder productId=190&payType=6&token=t1"));
        // Only the start of the pay request and the presence of O1 in it are checked, so the rest
        // of its body may vary.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /pay/woMusicPay?token=t1 ") && r.contains("O1")));
        // The confirm page is a WebPageActivity started by the music page itself, so next() reads
        // it from the page rather than from the host.
        assertTrue(loaded(next(page, WebPageActivity.class)).startsWith("https://pay.example/confirm"));
        page.finish();
    }

    @Test
    public void musicPackRefundReachesTheServer() throws Exception {
        // With the ordered replies the same button reads 退订, and a click opens the refund panel
        // with its verification code field.
        WoMusicOrderActivity page = musicPage("womusic-ordered");
        TextView pay10 = page.findViewById(R.id.pay_10);
        assertEquals("退订", pay10.getText().toString());
        pay10.performClick();
        // Idled so the panel's views are in place before the code is typed into them.
        ShadowLooper.idleMainLooper();
        ((EditText) page.findViewById(R.id.et_verify_code)).setText("1234");
        page.findViewById(R.id.tv_refond).performClick();
        assertTrue(LocalServer.idleUntil(() -> "退订成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /thirdpart/woMusicCancel ") && r.contains("verifyCode=1234")));
        // After the 退订成功 toast the refund panel is hidden again.
        assertFalse(page.findViewById(R.id.layout_refond).isShown());
        page.finish();
    }

    /** Signed out, the page asks for a login once; backing out of the login closes the page. */
    @Test
    public void musicPackPageSignedOutDoesNotReopenTheLoginAfterBack() {
        // An empty user id is what this test uses to stand for signed out.
        UserInfo.setUserId("");
        WoMusicOrderActivity.showActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The controller is kept so that a pause and resume can be replayed, as on coming back
        // from the login screen.
        ActivityController<WoMusicOrderActivity> controller =
                Robolectric.buildActivity(WoMusicOrderActivity.class, intent).setup();
        WoMusicOrderActivity page = controller.get();
        // getNextStartedActivity removes the intent it returns, so the check after resume can only
        // see a second start.
        assertNotNull("no login was asked for", shadowOf(page).getNextStartedActivity());
        controller.pause().resume();
        assertNull("the login opened again", shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }
}
