package com.lanvezo.app.ui.eld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testing.Screen;

/** Elder-mode screens opened from the elder home, school and mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class EldScreensTest {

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

    /** Starts the screen the last jump from the host asked for. */
    private <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(host).getNextStartedActivity();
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

    @Test
    public void historyThatCannotLoadShowsTheEmptyPageWithoutEdit() throws Exception {
        EldHistoryActivity.start(host);
        EldHistoryActivity history = next(EldHistoryActivity.class);
        View empty = history.findViewById(R.id.ll_no);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("页面走丢了", ((TextView) history.findViewById(R.id.tv_no)).getText().toString());
        assertEquals(View.GONE, history.findViewById(R.id.tv_edit).getVisibility());
    }

    /** Search opens with the tapped word in its bar; its two tabs, then their pager, fill the window under the bar. */
    @Test
    public void searchOpensWithTheTappedHotWordAndItsTabsUnderTheBar() {
        EldSearchActivity.start(host, "锁麟囊", "4");
        EldSearchActivity search = next(EldSearchActivity.class);
        assertEquals("锁麟囊", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        assertTrue(Screen.texts(search.getWindow().getDecorView()).containsAll(Arrays.asList("锁麟囊", "取消", "戏曲", "金色学堂")));
        int[] bar = new int[2];
        int[] pager = new int[2];
        search.etSearch.getLocationInWindow(bar);
        search.viewPager.getLocationInWindow(pager);
        assertTrue(pager[1] > bar[1] + search.etSearch.getHeight() && pager[1] + search.viewPager.getHeight() == 1920);
    }

    @Test
    public void liveOpensOnTheRequestedTab() {
        EldLiveActivity.start(host, 1);
        EldLiveActivity live = next(EldLiveActivity.class);
        assertEquals(1, ((ViewPager) live.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void famousPerformersPageIsTitled() {
        EldFamousActivity.start(host, "名家");
        EldFamousActivity famous = next(EldFamousActivity.class);
        assertEquals("名家大腕", famous.tvTitle.getText().toString());
    }

    @Test
    public void operaListThatCannotLoadShowsTheEmptyPage() throws Exception {
        EldDramaAllActivity.start(host);
        EldDramaAllActivity drama = next(EldDramaAllActivity.class);
        View empty = drama.findViewById(R.id.ll_no);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void schoolListThatCannotLoadShowsTheEmptyPage() throws Exception {
        EldUniversityAllActivity.start(host, "");
        EldUniversityAllActivity school = next(EldUniversityAllActivity.class);
        View empty = school.findViewById(R.id.ll_no);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    }
}
