/*
 * Robolectric tests for the personal-center screens: each test either opens a screen through
 * Router_Jump.jumpByAttr from a bare host activity, or works on the BestvDao store directly. The
 * open helper checks which screen the jump starts and builds that screen from the captured intent.
 * The history tests seed rows in BestvDao first, so they see whatever the store holds; the
 * deleting test clears it before seeding. setUp must run before every test: it prepares the
 * application, starts its services and signs the user out, which the signed-out hints rely on.
 */
package com.lanvezo.app.pluginhome.operation.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.util.AppConfig;
import bestv.commonlibs.net.info.UserInfo;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.cache.db.BestvDao;
import com.lanvezo.app.pluginhome.operation.personcenter.fav.FavActivity;
import com.lanvezo.app.pluginhome.operation.personcenter.history.HistoryActivity;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.changshi.UnicomChangShiActivity;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.dialog.UnicomSmsDialog;
import com.lanvezo.app.router.RouterPage;
import com.lanvezo.app.router.Router_Jump;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The plugin-era play history and favourites, opened by their page ids. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterScreensTest {

    /**
     * Bare activity used only as the origin of jumps; its shadow records every intent it starts,
     * which open reads back.
     */
    private Activity host;

    @Before
    public void setUp() {
        // Points the native library directory at the sandbox's cache directory, so it names a
        // folder that exists before services start.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // Set before initAppServices so the services start with the flag already stored.
        AppConfig.store.putBoolean("ISYS", true);
        BesApplication.getInstance().initAppServices();
        // The signed-in user is also kept in memory between screens: start signed out.
        UserInfo.setUserLogout();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds the jump JSON from the page id, e.g. 7 gives {"attr":"7"}, and fails unless exactly
     * the expected screen class was started. The screen is built from the captured intent so its
     * extras reach it.
     */
    private <T extends Activity> T open(int page, Class<T> screen) {
        Router_Jump.jumpByAttr(host, "{\"attr\":\"" + page + "\"}");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs work the screen posted while starting, such as toasts and list loads, before the
        // test reads them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Depth-first search for a TextView whose text equals the given string. A match counts only if
     * isShown is true, meaning it and every ancestor are visible. A hidden match does not stop the
     * search among its siblings.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void signedOutHistoryListsWhatThePhoneKept() {
        BestvDao.getInstance().updateHistoryOnStart(42, "新闻联播", "", 1800, "");
        HistoryActivity history = open(RouterPage.page_history, HistoryActivity.class);
        // The history screen toasts this hint when no user is signed in.
        assertEquals("登录后同步播放历史", ShadowToast.getTextOfLatestToast());
        View list = history.findViewById(R.id.recyclerview_history);
        // A RecyclerView creates its row views only when laid out, so it is given an exact 1080 x
        // 1920 pass first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(shows(list, "新闻联播"));
    }

    /**
     * Same layout pass, returning the list so a row can be picked in one expression. It is called
     * again before each pick so rows rebound after an edit-mode change are current.
     */
    private static ViewGroup laidOut(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps, then lets ButterKnife's one-tap-per-frame guard pass. */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A pick dropped by leaving edit mode is not counted again: deleting one row keeps the other. */
    @Test
    public void deletingOneRowAfterAnEarlierEditKeepsTheOther() {
        // Clears the store so exactly rows 44 and 45 exist.
        BestvDao.getInstance().deletaAllHistories();
        BestvDao.getInstance().updateHistoryOnStart(44, "早间新闻", "", 1800, "");
        BestvDao.getInstance().updateHistoryOnStart(45, "午间新闻", "", 1800, "");
        HistoryActivity history = open(RouterPage.page_history, HistoryActivity.class);
        ViewGroup list = history.findViewById(R.id.recyclerview_history);
        View edit = history.findViewById(R.id.button_right);
        // Enter edit mode, pick the first row, then leave edit mode, which should drop that pick.
        tap(edit);
        tap(laidOut(list).getChildAt(0));
        tap(edit);
        // Re-enter edit mode, pick the second row and press delete; the confirm dialog's OK
        // finishes the deletion.
        tap(edit);
        tap(laidOut(list).getChildAt(1));
        tap(history.findViewById(R.id.dlg_btn_ok));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.dlg_btn_ok));
        // Each surviving row adds 1: 2 means nothing was deleted, and 0 means the dropped pick was
        // deleted too. The test does not say which row must remain.
        int left = (BestvDao.getInstance().getHistory(44) == null ? 0 : 1)
                + (BestvDao.getInstance().getHistory(45) == null ? 0 : 1);
        assertEquals(1, left);
    }

    /** Playing a video again keeps the position it was left at, so it resumes there. */
    @Test
    public void playingAgainKeepsTheSavedPosition() {
        BestvDao.getInstance().updateHistoryOnStart(43, "新闻联播", "", 1800, "");
        // Records a stop at 95000 of 1800000 between two starts of the same id; the second start
        // must not reset it.
        BestvDao.getInstance().updateHistoryOnFinish(43, 2, 95000, 1800000);
        BestvDao.getInstance().updateHistoryOnStart(43, "新闻联播", "", 1800, "");
        assertEquals(95000, BestvDao.getInstance().getHistory(43).watched);
    }

    @Test
    public void signedOutFavouritesShowTheVipHint() {
        FavActivity fav = open(RouterPage.page_favList, FavActivity.class);
        assertEquals(View.VISIBLE, fav.findViewById(R.id.vip_hint_layout).getVisibility());
        // Signed out, the VIP button must start some screen; which one is not checked.
        fav.findViewById(R.id.btn_vip).performClick();
        assertNotNull(shadowOf(fav).getNextStartedActivity());
    }

    /**
     * The trial-offer page's activate link opens the SMS step; the same link from a page that the
     * web view went on to (another site) opens nothing.
     */
    @Test
    public void trialOfferPageTakesItsLinksOnlyFromItsOwnSite() {
        // Built directly rather than through the router.
        UnicomChangShiActivity page = Robolectric.buildActivity(UnicomChangShiActivity.class).setup().get();
        ViewGroup container = page.findViewById(R.id.swipe_container);
        WebView web = null;
        // Takes the WebView among the container's direct children; if there are several, the last
        // one wins.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof WebView) {
                web = (WebView) container.getChildAt(i);
            }
        }
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The activate link is consumed by the client and shows the SMS dialog.
        assertTrue(client.shouldOverrideUrlLoading(web, "changshiactive"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof UnicomSmsDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // Baseline count of shown dialogs, taken after dismissing the first one.
        int shown = ShadowDialog.getShownDialogs().size();

        // In Robolectric this only records the URL as the web view's current page; nothing is
        // fetched.
        web.loadUrl("https://news.example/today.html");
        // The link is still consumed, but no further dialog may appear.
        assertTrue(client.shouldOverrideUrlLoading(web, "changshiactive"));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        page.finish();
    }
}
