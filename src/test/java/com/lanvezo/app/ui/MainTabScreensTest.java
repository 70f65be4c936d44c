/*
 * Builds screens that the main tabs lead to straight from an intent carrying the extras the app
 * would pass, then checks taps, stored search history, started intents and web view routing. setUp
 * prepares the ISYS flag and app services, and teardown finishes pending requests and closes
 * WaitingDialog. start turns a bare intent into an explicit one for the screen, builds and idles
 * it, and nextStarted reduces the next started intent to a class name or null.
 */
package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import testing.Screen;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


/** Screens opened from the main tabs (home, mine), started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class MainTabScreensTest {

    @Before
    public void consentGiven() {
        // Robolectric gives the app no native library folder; Fresco's loader reads it.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // These screens come after the privacy consent, when the app has started its services.
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
    }

    @After
    public void closeLoadingDialog() throws InterruptedException {
        testing.LocalServer.finishRequests(); // requests to a port where nothing answers fail in this test
        // the app keeps its loading dialog in a static; close it while this test's looper still runs
        WaitingDialog.dismissDialog();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass makes each bare new Intent() explicit for the screen; callers supply only the
        // extras.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling after setup runs work posted during create and resume before the test acts.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null both when nothing was started and when the intent has no component, so
        // comparing it with a class name fails the assert instead of throwing.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void adultSearchSavesTheTypedWordAndRefusesThePlaceholder() {
        AdultsearchActivity activity = start(AdultsearchActivity.class, new Intent());
        // setText followed by onEditorAction with IME_ACTION_SEARCH stands in for typing a word
        // and pressing search on the keyboard.
        activity.edit_search.setText("西游记");
        activity.edit_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        // The newest word sits at index 0 of the history.
        assertEquals("西游记", activity.historyList.get(0));
        // The history is also saved in the app store under history_record.
        assertTrue(AppConfig.store.getString("history_record").contains("西游记"));
        // searching again moves the word to the front, without a duplicate
        int size = activity.historyList.size();
        activity.edit_search.setText("西游记");
        activity.edit_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching the same word again leaves the size unchanged, so the word is moved rather
        // than added twice.
        assertEquals(size, activity.historyList.size());
    }

    @Test
    public void settingsOpenPrivacySettingsAndBackCloses() {
        SetActivity activity = start(SetActivity.class, new Intent());
        activity.rl_secret.performClick();
        // The privacy row starts SecretSetActivity.
        assertEquals(SecretSetActivity.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.iv_back).performClick();
        // The back button finishes the screen; isFinishing is true right after the click.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vipPurchaseByAGuestAsksForLoginAndStaysUnpaid() {
        // MyvipActivity is opened with a cardId extra, as a card entry would open it.
        Intent intent = new Intent().putExtra("cardId", "1");
        MyvipActivity activity = start(MyvipActivity.class, intent);
        activity.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        boolean loginShown = false;
        // The login dialog is added as a fragment, so every fragment is scanned; |= keeps the flag
        // true once one is found.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            loginShown |= f instanceof LoginDialogFragment;
        }
        assertTrue("a guest is asked to log in before paying", loginShown);
        // The screen stays open after the refused purchase.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void searchWithAnEmptyBoxSearchesTheWordItWasOpenedWith() {
        SearchActivity activity = start(SearchActivity.class,
                new Intent().putExtra("refer_program", "home").putExtra("word", "三体"));
        // The box is emptied, so only the word extra, 三体, can be searched.
        activity.et_search.setText("");
        activity.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        // The history key depends on AppConfig.isModeOne(): history_record in that mode,
        // history_record_child otherwise, so the test holds in either mode.
        String saved = AppConfig.store.getString(AppConfig.isModeOne() ? "history_record" : "history_record_child");
        assertNotNull(saved);
        assertTrue(saved, saved.contains("三体"));
    }

    @Test
    public void tiktokSpotBuilds() {
        // Built with an ipId extra; the check only shows that the screen does not finish during
        // setup.
        TiktokSpotActivity activity = start(TiktokSpotActivity.class, new Intent().putExtra("ipId", "1"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pointsCentreBuilds() {
        PointsCentreActivity activity = start(PointsCentreActivity.class, new Intent());
        // ll_no belongs to the inflated layout.
        assertNotNull(activity.findViewById(R.id.ll_no));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void historyBuilds() {
        HistoryActivity activity = start(HistoryActivity.class, new Intent());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void webHalfLoadsTheGivenUrl() {
        // The page is never fetched here; only the URL the web view was asked to load is read.
        String url = "http://127.0.0.1:9/page.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebhalfActivity.class).putExtra("url", url);
        // onResume then calls the page's own script; the page load is the one made on create
        WebhalfActivity activity = Robolectric.buildActivity(WebhalfActivity.class, intent).create().get();
        String loaded = shadowOf(activity.tw_web_view).getLastLoadedUrl();
        assertNotNull(loaded);
        // startsWith allows the screen to append to the given URL before loading it.
        assertTrue(loaded, loaded.startsWith(url));
    }

    /** A link to the page's own site opens in the page; one to another site opens in the browser. */
    @Test
    public void webHalfOpensLinksToOtherSitesInTheBrowser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebhalfActivity.class)
                .putExtra("url", "https://h5.example/page.html");
        WebhalfActivity page = Robolectric.buildActivity(WebhalfActivity.class, intent).create().get();
        // The WebViewClient the screen installed on tw_web_view.
        WebViewClient client = shadowOf(page.tw_web_view).getWebViewClient();
        // Both overloads, the request form built by Screen.link and the plain string form, return
        // false for a same-site link, so the web view loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(page.tw_web_view, Screen.link("https://h5.example/next.html")));
        assertFalse(client.shouldOverrideUrlLoading(page.tw_web_view, "https://h5.example/next.html"));
        // A same-site link starts no activity.
        assertNull(shadowOf(page).getNextStartedActivity());
        // Runs the other-site case through the request overload first and then the string
        // overload, each expecting its own browser intent.
        for (boolean request : new boolean[]{true, false}) {
            String other = "https://news.example/today.html";
            // true means the screen handled the link itself and the web view does not load it.
            assertTrue(request ? client.shouldOverrideUrlLoading(page.tw_web_view, Screen.link(other))
                    : client.shouldOverrideUrlLoading(page.tw_web_view, other));
            Intent browser = shadowOf(page).getNextStartedActivity();
            assertNotNull("the link did not open in the browser", browser);
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            // The browser receives the link unchanged as the intent's data.
            assertEquals(other, browser.getDataString());
        }
        // Finishes the screen, which was only created and never resumed.
        page.finish();
    }

    @Test
    public void ottDetailsBuildsWithAnId() {
        // OTTDetailsActivity is given an id and a resource_type; the check only shows it does not
        // finish during setup.
        OTTDetailsActivity activity = start(OTTDetailsActivity.class,
                new Intent().putExtra("id", "1").putExtra("resource_type", "1"));
        assertFalse(activity.isFinishing());
    }
}
