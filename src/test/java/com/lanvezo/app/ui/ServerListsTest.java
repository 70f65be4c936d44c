/*
 * Robolectric tests that open three list screens against a local stub server and check that each
 * screen fills its list from the server's reply. Each test builds its screen through open, polls
 * with waitFor until the adapter or fragment lists reach the expected size, then checks the text
 * of one item.
 */
package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import app.ui.WaitingDialog;
import app.ui2.MessageType;
import app.util.AppConfig;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.ui.newsactivity.CustomMessageActivity;
import com.lanvezo.app.ui.newsactivity.VipnoticeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.StubServer;
import testing.LocalServer;

/** Screens whose beans read the server's `dt` as a list: VIP notices, system messages, search results. */
@RunWith(RobolectricTestRunner.class)
public class ServerListsTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        // Setup works in a fixed order: the native library directory and the stored flag are set
        // before initAppServices runs, and the server starts last.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        server = LocalServer.start("lists");
    }

    @After
    public void stop() {
        // Runs pending main-thread work first, so queued callbacks finish before the dialog is
        // dismissed and the server stops.
        ShadowLooper.idleMainLooper();
        WaitingDialog.dismissDialog();
        LocalServer.stop(server);
    }

    /**
     * Sets the component on the caller's intent, so its extras travel with it, then creates,
     * starts and resumes the screen through setup and returns the live instance.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper, its clock going on (the refresh layouts start their load after an animation), until done holds. */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Each poll advances the main looper and its clock by 100 ms, so delayed loads can start;
        // the tests assert that idleUntil's result is true.
        return LocalServer.idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    @Test
    public void vipNoticesListTheServersItems() throws Exception {
        VipnoticeActivity activity = open(VipnoticeActivity.class, new Intent().putExtra("msgType", MessageType.VIP_NOTICE));
        assertTrue(waitFor(() -> activity.adapter.getItemCount() == 2));
        assertEquals("黄金会员", activity.list.get(0).getCardType());
    }

    @Test
    public void systemMessagesListTheServersItems() throws Exception {
        CustomMessageActivity activity = open(CustomMessageActivity.class, new Intent().putExtra("msgType", MessageType.SYSTEM));
        assertTrue(waitFor(() -> activity.adapter.getItemCount() == 2));
        assertEquals("系统维护通知", activity.messageList.get(0).getTitle());
    }

    @Test
    public void searchResultsListTheServersItems() throws Exception {
        AdultsearchActivity activity = open(AdultsearchActivity.class, new Intent());
        activity.edit_search.setText("西游");
        // Fires the search action as the keyboard would, which starts the request for the typed
        // text.
        activity.edit_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // three results: the first two in the big rows, the third in the row below
        assertTrue(waitFor(() -> activity.comprehensiveFragment != null
                && activity.comprehensiveFragment.oneList.size() == 2 && activity.comprehensiveFragment.twoList.size() == 1));
        // The third result lands in twoList, so this entry is the third item overall.
        assertEquals("西游降魔篇", activity.comprehensiveFragment.twoList.get(0).getTitle());
    }
}
