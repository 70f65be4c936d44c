package com.lanvezo.app.ui.eduactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Education-mode screens opened from the edu home and mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class EduScreensTest {

    private Activity host;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        BesApplication.getInstance().initAppServices();
        AppUtils.lastClickTime = 0;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void closeLoadingDialog() {
        WaitingDialog.dismissDialog();
    }

    /** Starts the screen that {@code from} asked for last. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Runs the main looper until the condition holds (replies come back from OkHttp's thread). */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static void showsEmptyPageWhenLoadFails(Activity screen) throws InterruptedException {
        View empty = screen.findViewById(R.id.ll_no);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_back_no).getVisibility());
    }

    @Test
    public void searchShowsTheSuggestedWordAsHint() {
        EduSearchActivity.start(host, "全部", "勾股定理");
        EduSearchActivity search = next(host, EduSearchActivity.class);
        assertEquals("勾股定理", ((EditText) search.findViewById(R.id.edit_search)).getHint().toString());
    }

    @Test
    public void famousSchoolsThatCannotLoadShowEmptyPageWithBack() throws Exception {
        MxmsActivity.start(host);
        showsEmptyPageWhenLoadFails(next(host, MxmsActivity.class));
    }

    @Test
    public void moralEducationThatCannotLoadShowsEmptyPageWithBack() throws Exception {
        EduSzjyActivity.start(host);
        showsEmptyPageWhenLoadFails(next(host, EduSzjyActivity.class));
    }

    @Test
    public void vipPageLeadsToOrdersAndToTheServiceTerms() {
        EduMyVipActivity.launch(host);
        EduMyVipActivity vip = next(host, EduMyVipActivity.class);

        // A user's tap comes later than the click interval after the one that opened the page.
        AppUtils.lastClickTime = 0;
        vip.findViewById(R.id.tv_conversion_history).performClick();
        next(vip, TransactionListActivity.class);

        AppUtils.lastClickTime = 0;
        vip.findViewById(R.id.tv_vip_agreement).performClick();
        WebWActivity terms = next(vip, WebWActivity.class);
        // The page opens the terms with the skin mode added to the address.
        assertTrue(terms.url, terms.url.startsWith("https://app.videoapp.example/privacy-policy/vipService.html"));
    }

    @Test
    public void webPageLoadsItsAddress() {
        EduWebActivity.start(host, "https://edu.example/page.html", "课堂");
        EduWebActivity web = next(host, EduWebActivity.class);
        assertEquals("https://edu.example/page.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void lessonDetailsThatCannotLoadShowTheEmptyPage() throws Exception {
        EduVideoDetailsActivity.launch(host, "c1");
        EduVideoDetailsActivity lesson = next(host, EduVideoDetailsActivity.class);
        waitUntil(() -> lesson.ll_no.getVisibility() == View.VISIBLE);
    }
}
