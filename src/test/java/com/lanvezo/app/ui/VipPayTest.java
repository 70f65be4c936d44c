/*
 * Drives MyvipActivity under Robolectric with a signed-in user written into AppConfig.store,
 * against a StubServer that LocalServer starts from a named folder of replies. openAndAgree opens
 * the page for card 1, waits for the tariff reply to reach the confirm button, and agrees in the
 * sheet it shows. Each test then picks a pay channel in the newest dialog and checks the order
 * requests that orders() pulls from the server's log. The server field is set only by openAndAgree
 * and stopped in stop(), so every test opens the page first.
 */
package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;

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

import java.util.List;
import java.util.stream.Collectors;

import server.StubServer;
import testing.LocalServer;

/** Paying for VIP on MyvipActivity, signed in, against the server stand-in, which answers an order unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipPayTest {

    /**
     * Assigned in openAndAgree; orders() and stop() both read it.
     */
    private StubServer server;

    @Before
    public void signedIn() {
        // Points the native library directory at the existing cache directory before
        // initAppServices runs; the other setups do the same.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // Stored before initAppServices, in the same order the other test setups use.
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        // These two entries are what make the page treat the user as signed in.
        AppConfig.store.putString("user_info", "{\"dt\":{\"id\":\"42\",\"token\":\"tk\"}}");
        AppConfig.store.putBoolean("user_login", true);
    }

    @After
    public void stop() {
        // ButterKnife takes clicks again once the main looper has run
        ShadowLooper.idleMainLooper();
        // Closes any loading dialog the page left up, so it does not carry into the next test.
        WaitingDialog.dismissDialog();
        LocalServer.stop(server);
    }

    /** Opens the VIP page of card 1, waits for its tariffs, and taps "立即开通" and the agreement's "同意并开通". */
    private MyvipActivity openAndAgree(String folder) throws Exception {
        server = LocalServer.start(folder);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyvipActivity.class).putExtra("cardId", "1");
        MyvipActivity activity = Robolectric.buildActivity(MyvipActivity.class, intent).setup().get();
        // idleUntil keeps running the looper until the tariff reply changes the button's text;
        // assertTrue fails if it never does.
        assertTrue(LocalServer.idleUntil(() -> ((TextView) activity.findViewById(R.id.tv_confirm)).getText().toString().contains("15")));
        activity.findViewById(R.id.tv_confirm).performClick();
        // The sheet's button has the same id as the page's, so it is looked up in the dialog, not
        // the activity.
        tapInSheet(R.id.tv_confirm);
        return activity;
    }

    /**
     * Uses only the most recent dialog, and asserts it is still showing so a click never lands on
     * a dismissed one.
     */
    private static void tapInSheet(int id) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(id).performClick();
    }

    private List<String> orders() {
        // Keeps every recorded request to the order path, oldest first, so size() counts the
        // orders made so far.
        return server.requests().stream().filter(r -> r.contains("/cms/api/pay/order")).collect(Collectors.toList());
    }

    @Test
    public void weChatOrAlipayOrdersWithThatChannelAndTheUnpaidAnswerReachesThePage() throws Exception {
        MyvipActivity activity = openAndAgree("vippay");
        tapInSheet(R.id.tv_wxpay);
        assertTrue(LocalServer.idleUntil(() -> orders().size() == 1));
        assertTrue(orders().get(0).contains("\"payChannel\":\"WEI_XIN\""));
        assertTrue(orders().get(0).contains("\"tariffId\":\"t1\""));
        // latestToast can return null, and equals then stays false, so the wait simply goes on.
        assertTrue(LocalServer.idleUntil(() -> "订单未支付".equals(latestToast())));

        // A second round on the same page shows that the unpaid answer leaves it usable: the count
        // rises to 2 and the new order carries ALI.
        activity.findViewById(R.id.tv_confirm).performClick();
        tapInSheet(R.id.tv_alipay);
        assertTrue(LocalServer.idleUntil(() -> orders().size() == 2));
        assertTrue(orders().get(1).contains("\"payChannel\":\"ALI\""));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void confirmingAutoRenewPays() throws Exception {
        openAndAgree("vipcontract");
        // "是否确认开通自动续费服务?": confirming goes on to the pay-channel sheet
        tapInSheet(R.id.tv_confirm);
        tapInSheet(R.id.tv_wxpay);
        assertTrue(LocalServer.idleUntil(() -> orders().size() == 1));
    }

    /**
     * Gives null when there is no toast or when the toast has no custom view; otherwise reads
     * tv_toast from that view.
     */
    private static String latestToast() {
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }
}
