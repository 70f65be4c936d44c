/*
 * Tests the cast dialog's TV assistant and the TV sign-in page in Robolectric against LocalServer
 * reply sets. Picking a TV from the assistant's list sends a login-state request; an answer the
 * code understands starts OttLoginActivity with the device id, and a reply that is not JSON
 * instead hands the TV to the dialog's select listener. OttLoginActivity's confirm button posts a
 * login request and finishes only when the server accepts it. Setup signs the user in and starts
 * the "tv-assistant" replies; teardown clears the login flag and the shared cast state, since both
 * are singletons that would otherwise reach later tests.
 */
package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.dlna.DlnaControlCenter;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;
import testing.LocalServer;

/** The cast dialog's TV assistant, signed in: a TV picked from the list, and the TV sign-in page it opens. */
@RunWith(RobolectricTestRunner.class)
public class TvAssistantTest {

    /**
     * Holds the running server; tests that need other replies stop it and start another in its
     * place.
     */
    private StubServer server;
    /**
     * A BaseActivity host, because the cast dialog is shown through its support fragment manager.
     */
    private BaseActivity host;

    /**
     * Order matters: consent and services come first, then the login flag and the server, and only
     * then the host.
     */
    @Before
    public void signedIn() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        BesApplication.getInstance().initAppServices();
        // With this flag the assistant list shows the TVs the server returns for the user.
        AppConfig.store.putBoolean("user_login", true);
        AppUtils.lastClickTime = 0;
        // The default replies list device D1 and answer its login-state request.
        server = LocalServer.start("tv-assistant");
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        // Runs callbacks still queued from the test before the server goes away.
        ShadowLooper.idleMainLooper();
        LocalServer.stop(server);
        // The login flag lives in the shared store, so it is turned off for the next test.
        AppConfig.store.putBoolean("user_login", false);
        // The bound TV leaves the shared cast state casting; later tests start with none.
        CastManager.getInstance().setCastingActive(false);
        DlnaControlCenter.getInstance().setBigAppCast(false);
    }

    @Test
    public void aTvPickedAsksTheServerWhetherItIsSignedInAndOffersTheSignIn() throws Exception {
        // As the pages' TV assistant buttons show it; signed in, the list holds the TVs the server remembers.
        ScreenprojectionDialogFragment dialog = new ScreenprojectionDialogFragment(true, "剧集详情页");
        // Showing the dialog adds the fragment; the idle then lets it create its views and its
        // assistant child.
        dialog.show(host.getSupportFragmentManager(), "screenprojection");
        ShadowLooper.idleMainLooper();
        // The assistant fragment's list, filled from the server's reply.
        RecyclerView tvs = dialog.tvAssistantFragment.rv;
        // Row 0 has a view holder only once the reply has been bound.
        assertTrue(LocalServer.idleUntil(() -> tvs.findViewHolderForAdapterPosition(0) != null));
        // tv_lj is the row's connect button.
        tvs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_lj).performClick();
        // The login-state reply arrives on a worker thread, so the test polls until the host
        // records a start.
        assertTrue(LocalServer.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null));
        // The request must be a POST to the login-state endpoint whose body names the picked
        // device.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /server/loginState/detail ") && r.contains("\"deviceId\":\"D1\"")));
        Intent signIn = shadowOf(host).getNextStartedActivity();
        assertEquals(OttLoginActivity.class.getName(), signIn.getComponent().getClassName());
        // The sign-in page receives the picked device's id as an extra.
        assertEquals("D1", signIn.getStringExtra("deviceId"));
        dialog.dismiss();
    }

    @Test
    public void aLoginStateReplyThatIsNoJsonStillHandsThePickedTvOn() throws Exception {
        // The login-state server answers with an error page instead of JSON.
        LocalServer.stop(server);
        server = LocalServer.start("tv-assistant-errorpage");
        List<String> picked = new ArrayList<>();
        ScreenprojectionDialogFragment dialog = new ScreenprojectionDialogFragment(true, "剧集详情页");
        // The listener records the device id of each TV handed to onBestvclick; the other
        // callbacks do nothing here.
        dialog.setOnSelectListener(new ScreenprojectionDialogFragment.OnScreenprojectionListener() {
            public void onLelinkclick(BestvDevicesInfo info) { }
            public void onBestvclick(BestvDevicesInfo info, boolean isfirst) { picked.add(info.getBigAppDeviceId()); }
            public void onDismiss() { }
            public void onStop(BestvDevicesInfo info) { }
        });
        dialog.show(host.getSupportFragmentManager(), "screenprojection");
        ShadowLooper.idleMainLooper();
        RecyclerView tvs = dialog.tvAssistantFragment.rv;
        assertTrue(LocalServer.idleUntil(() -> tvs.findViewHolderForAdapterPosition(0) != null));
        tvs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_lj).performClick();
        // Polls because the hand-over follows the reply, off the main thread.
        assertTrue(LocalServer.idleUntil(() -> !picked.isEmpty()));
        assertEquals("D1", picked.get(0));
        // A non-JSON reply starts no sign-in page; the TV only goes to the listener.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        dialog.dismiss();
    }

    @Test
    public void signingTheTvInReachesTheServerAndCloses() throws Exception {
        // The start helper passes the device id and the 来源 label TV助手 as extras.
        OttLoginActivity.start(host, "D1", "TV助手");
        OttLoginActivity page = Robolectric.buildActivity(OttLoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        page.tv_ok.performClick();
        // The page finishes only after the server accepts the login.
        assertTrue(LocalServer.idleUntil(page::isFinishing));
        // The login request is a POST whose body carries the same device id.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /server/user/oauth/login ") && r.contains("\"deviceId\":\"D1\"")));
    }

    @Test
    public void aSignInThatTheServerRefusesKeepsThePageOpen() throws Exception {
        LocalServer.stop(server);
        // This reply set turns down the login.
        server = LocalServer.start("tv-assistant-refused");
        OttLoginActivity.start(host, "D1", "TV助手");
        OttLoginActivity page = Robolectric.buildActivity(OttLoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        page.tv_ok.performClick();
        // Waits until the login was sent and no OkHttp call is still running, so the refusal has
        // been received before the page is checked.
        assertTrue(LocalServer.idleUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("POST /server/user/oauth/login "))
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0));
        // Runs any main-thread callback the refusal posted, so a finish it might call would have
        // happened.
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
    }
}
