/*
 * Drives the VIP page and the screens it opens under Robolectric. Each test starts from a plain
 * host activity and jumps through PageJump or Router_Jump. next takes the intent the previous
 * screen started, checks its class, and builds and sets up that activity from it, so a test can
 * follow a chain of screens. tappable finds a shown, clickable view with a given ID anywhere in a
 * view tree. Sign-in state is set through UserInfo and TokenInfo before each jump. Tests that need
 * server replies start a StubServer through LocalServer and stop it in finally.
 */
package bestv.plugin.personal.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.util.AppConfig;
import bestv.commonlibs.net.info.TokenInfo;
import bestv.commonlibs.net.info.UserInfo;
import bestv.plugin.personal.account.exchange.CardAndSecretExchangeActivity;
import bestv.plugin.personal.account.exchange.CardExchangeActivity;
import bestv.plugin.personal.account.exchange.ExchangePortActivity;
import bestv.plugin.personal.account.exchange.VoucherListActivity;
import bestv.plugin.personal.login.LoginActivity;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.router.PageJump;
import com.lanvezo.app.router.RouterPage;
import com.lanvezo.app.router.Router_Jump;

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

/** The plugin-era VIP page and the exchange page it opens. */
@RunWith(RobolectricTestRunner.class)
public class VipScreensTest {

    /**
     * Fails if no screen, or a different screen, was started. The started intent is passed to
     * buildActivity, so its extras reach the new activity, and the main looper is idled afterwards
     * so work posted during setup has run.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static View tappable(View view, int id) {
        // All three conditions must hold, so a view with a matching ID that is hidden or has no
        // click listener is skipped. The search is depth-first and returns the first match, or
        // null when there is none.
        if (view.getId() == id && view.hasOnClickListeners() && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tappable(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void vipPageWithoutATokenClosesAndSaysWhy() {
        // A user ID but no token. The page is expected to show the toast below and finish.
        UserInfo.setUserId("u1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageJump.jump2VipActivity(host, "{\"attr\":\"3\"}");
        VipActivity vip = next(host, VipActivity.class);
        assertEquals("您的用户token失效或者未登录", ShadowToast.getTextOfLatestToast());
        assertTrue(vip.isFinishing());
    }

    @Test
    public void aMemberSeesTheDateTheMembershipEnds() throws Exception {
        // Serves the replies for this screen. The expiry line is filled in only once the
        // membership reply arrives.
        StubServer server = LocalServer.start("vip");
        try {
            UserInfo.setUserId("u1");
            TokenInfo.setToken("t1");
            TokenInfo.setUUID("uuid1");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            PageJump.jump2VipActivity(host, "{\"attr\":\"3\"}");
            VipActivity vip = next(host, VipActivity.class);
            TextView end = vip.findViewById(R.id.tv_account_expiration_time);
            // idleUntil is given a condition on the text. The text is also put in the failure
            // message, so a failed run shows what was displayed.
            boolean shown = LocalServer.idleUntil(() -> "会员到期时间：2026-12-31".contentEquals(end.getText()));
            assertTrue(String.valueOf(end.getText()), shown);
        } finally {
            LocalServer.stop(server);
        }
    }

    @Test
    public void vipExchangeOpensTheExchangePage() {
        UserInfo.setUserId("u1");
        TokenInfo.setToken("t1");
        TokenInfo.setUUID("uuid1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageJump.jump2VipActivity(host, "{\"attr\":\"3\"}");
        VipActivity vip = next(host, VipActivity.class);

        // The exchange button of the first tab page (the pager holds the pages' own views).
        View exchangeButton = tappable(vip.getWindow().getDecorView(), R.id.iv_vip_action_exchange);
        // Null here means no shown, clickable exchange button was found.
        assertNotNull(exchangeButton);
        exchangeButton.performClick();
        ExchangePortActivity exchange = next(vip, ExchangePortActivity.class);
        // The shadow records the last URL loaded into the WebView, which should be the exchange
        // template.
        assertEquals("https://api.example/template/exchangeport.html",
                shadowOf((WebView) exchange.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void couponsOfASignedInUserAreRequestedNotTheLoginHint() {
        // nativeLibraryDir is pointed at the cache directory before initAppServices runs.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true); // privacy consent given
        BesApplication.getInstance().initAppServices(); // the skin resources the top bar's add icon comes from
        UserInfo.setUserId("u1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router_Jump.jumpByAttr(host, "{\"attr\":\"" + RouterPage.page_voucherlist + "\"}");
        VoucherListActivity coupons = next(host, VoucherListActivity.class);
        // With a user ID set, the login hint stays hidden.
        assertEquals(View.GONE, coupons.findViewById(R.id.vip_hint_layout).getVisibility());
    }

    @Test
    public void couponsLoginHintOpensTheLoginPage() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true); // privacy consent given
        BesApplication.getInstance().initAppServices(); // the skin resources the top bar's add icon comes from
        UserInfo.setUserId("u1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router_Jump.jumpByAttr(host, "{\"attr\":\"" + RouterPage.page_voucherlist + "\"}");
        // The page is built from the started intent directly, so the controller is kept for the
        // pause and resume below.
        ActivityController<VoucherListActivity> page =
                Robolectric.buildActivity(VoucherListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        UserInfo.setUserLogout(); // signed out elsewhere, then back on the page: the login hint shows
        // Pausing and resuming makes the page check the sign-in state again after the logout.
        VoucherListActivity coupons = page.pause().resume().get();
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.vip_hint_layout).getVisibility());
        // The hint's button is expected to open LoginActivity, and next fails if anything else
        // starts.
        coupons.findViewById(R.id.btn_vip).performClick();
        next(coupons, LoginActivity.class);
    }

    /** The exchange page's "exchange by code" link opens the code exchange screen. */
    private static CardExchangeActivity cardExchange() {
        // Link "1" leads to the code exchange screen.
        return exchangeScreen("1", CardExchangeActivity.class);
    }

    /** The exchange page's link to page {@code link} opens {@code screen}. */
    private static <T extends Activity> T exchangeScreen(String link, Class<T> screen) {
        UserInfo.setUserId("u1");
        TokenInfo.setToken("t1");
        TokenInfo.setUUID("uuid1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageJump.jump2VipActivity(host, "{\"attr\":\"3\"}");
        VipActivity vip = next(host, VipActivity.class);
        tappable(vip.getWindow().getDecorView(), R.id.iv_vip_action_exchange).performClick();
        ExchangePortActivity exchange = next(vip, ExchangePortActivity.class);
        WebView page = exchange.findViewById(R.id.web_view);
        // Hands the WebView client a cardpay URL, as a link in the page would. The part between
        // the two "::" separators picks the screen: "1" and "0" in these tests. The last part is a
        // rules page URL.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "cardpay::" + link + "::https://api.example/rules.html");
        return next(exchange, screen);
    }

    @Test
    public void aFailedCodeExchangeTellsTheUser() throws Exception {
        StubServer server = LocalServer.start("vip"); // no reply for pay/couponPay: the server fails it
        try {
            CardExchangeActivity card = cardExchange();
            ((EditText) card.findViewById(R.id.card_code_edit)).setText("CODE1234");
            card.findViewById(R.id.ok_btn).performClick();
            // The failure toast appears only after the failed reply comes back, so the test waits
            // for it rather than checking at once.
            assertTrue(LocalServer.idleUntil(() -> "兑换失败".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            // Runs in finally, before the server stops, so it runs even when the assertion fails.
            LocalServer.finishRequests();
            LocalServer.stop(server);
        }
    }

    @Test
    public void codeExchangeLeavesVolumeKeysToTheSystem() {
        CardExchangeActivity card = cardExchange();
        // false means the screen did not consume volume up, so the key goes on to the system.
        assertFalse(card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void cardAndPasswordExchangeLeavesVolumeKeysToTheSystem() {
        // Link "0" leads to the card-and-password screen instead.
        CardAndSecretExchangeActivity card = exchangeScreen("0", CardAndSecretExchangeActivity.class);
        assertFalse(card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
