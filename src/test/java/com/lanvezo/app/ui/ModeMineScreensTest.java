/*
 * Robolectric tests for the course and collection list screens and for the mine tab of the child
 * and elder hosts. Each test starts from a bare host activity. The screen's own start method fires
 * an intent from it, and the test then builds the activity that intent names. The list screens are
 * checked with no server at all, so the first load fails, or against a `LocalServer` stub loaded
 * with the "collection" data. All tests share static `AppConfig` and `AppUtils` state, which
 * `setUp` prepares before any activity is built.
 */
package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.activity.EldActivity;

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
import testing.Screen;

/** The child and elder mine tabs, and the lists the child and education mine tabs open: courses and collection. */
@RunWith(RobolectricTestRunner.class)
public class ModeMineScreensTest {

    /**
     * Plain activity that the screens' start and launch helpers are called from; its shadow
     * records the intents they fire.
     */
    private Activity host;

    @Before
    public void setUp() {
        // Points the application's native library directory at its cache directory, a path that
        // exists inside the test sandbox, before the app services are initialised.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        BesApplication.getInstance().initAppServices();
        // The last-click time is static and shared by every test, so it is zeroed to give each
        // test the same starting point for clicks.
        AppUtils.lastClickTime = 0;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void closeLoadingDialog() {
        // Closes any loading dialog a screen left open, so it does not carry into the next test.
        WaitingDialog.dismissDialog();
    }

    /** Starts what the host asked for and waits for its failed first load (nothing answers). */
    private void emptyPageWithoutEdit(Class<? extends Activity> screen) throws InterruptedException {
        // Takes the intent that the screen's start method fired from the host; null means nothing
        // was started.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(screen, intent).setup().get();
        View empty = list.findViewById(R.id.ll_no);
        // Polls for up to ten seconds, about 500 rounds of 20 ms, idling the main looper each
        // round so the failed load's callbacks can run and reveal the empty view.
        long end = System.currentTimeMillis() + 10_000;
        while (empty.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        // With nothing loaded there is nothing to edit, so the edit action must stay hidden.
        assertEquals(View.GONE, list.findViewById(R.id.tv_edit).getVisibility());
    }

    @Test
    public void coursesThatCannotLoadShowTheEmptyPage() throws Exception {
        CourseActivity.start(host);
        emptyPageWithoutEdit(CourseActivity.class);
    }

    @Test
    public void collectionThatCannotLoadShowsTheEmptyPage() throws Exception {
        McuActivity.launch(host);
        emptyPageWithoutEdit(McuActivity.class);
    }

    @Test
    public void collectionShowsSelectAllAndDeleteOnlyInEditMode() throws Exception {
        StubServer server = LocalServer.start("collection");
        try {
            McuActivity.launch(host);
            McuActivity list = Robolectric.buildActivity(McuActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            // Waits until the stub's two collection items have reached the list.
            assertTrue(LocalServer.idleUntil(() -> list.mcuList.size() == 2));
            View all = list.findViewById(R.id.tv_all);
            View delete = list.findViewById(R.id.tv_delete);
            // Outside edit mode neither select-all nor delete is on screen.
            assertFalse(all.isShown() || delete.isShown());
            list.findViewById(R.id.tv_edit).performClick();
            assertTrue(all.isShown() && delete.isShown());
            list.finish();
        } finally {
            // Runs in `finally` so a failing assertion does not leave the stub server running for
            // later tests.
            LocalServer.stop(server);
        }
    }

    /** In mode one the page is black: 编辑 and 取消 read on it, and a tile shows its cover, the words on it, the name under it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void collectionInModeOneReadsAndItsTilesShowCoverAndName() throws Exception {
        AppConfig.mode = 1;
        StubServer server = LocalServer.start("collection");
        try {
            McuActivity.launch(host);
            McuActivity list = Robolectric.buildActivity(McuActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            assertTrue(LocalServer.idleUntil(() -> list.mcuList.size() == 2));
            Screen.texts(list.getWindow().getDecorView()); // lays the page out at 1080x1920
            // Reads the page colour before edit mode is entered; this works only because the
            // background is a plain `ColorDrawable`.
            int page = ((ColorDrawable) list.findViewById(R.id.ll_bg).getBackground()).getColor();
            list.tv_edit.performClick();
            assertEquals("取消", list.tv_edit.getText().toString());
            // The WCAG contrast ratio runs from 1 to 21. White text on a black page gives 21, and
            // #777777 on black gives about 4.7; both pass the bound of 3.
            assertTrue(ColorUtils.calculateContrast(list.tv_edit.getCurrentTextColor(), page) > 3);
            View tile = ((ViewGroup) list.findViewById(R.id.rv)).getChildAt(0);
            Rect cover = new Rect(), words = new Rect(), name = new Rect();
            assertTrue(tile.findViewById(R.id.img_photo).getGlobalVisibleRect(cover));
            assertTrue(tile.findViewById(R.id.tv_img).getGlobalVisibleRect(words));
            assertTrue(tile.findViewById(R.id.tv_name).getGlobalVisibleRect(name));
            // The cover spans the full width of its container within the tile.
            assertEquals(tile.findViewById(R.id.rl).getWidth(), cover.width());
            // The overlay words must lie inside the cover, and the name must start at or below the
            // cover's bottom edge.
            assertTrue(cover.contains(words) && name.top >= cover.bottom);
            list.finish();
        } finally {
            LocalServer.stop(server);
        }
    }

    /** Lays the host out at a phone's size: the mine page's rows have a height, and 设置 opens the settings. */
    private static void rowsShowAndSettingsOpen(Activity tabs, androidx.viewpager.widget.ViewPager pager, int mine) {
        // Lets pending tab-switch work finish first, so that `instantiateItem` returns the
        // fragment already at that position.
        ShadowLooper.idleMainLooper();
        View page = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, mine)).getView();
        View window = tabs.getWindow().getDecorView();
        // At xxhdpi's scale of 3, 1080x1920 px equals the 360x640 dp of the test's qualifiers.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        // A height above zero means each row was laid out and not gone.
        for (int id : new int[] {R.id.tv_play, R.id.tv_set, R.id.tv_feedback, R.id.ll_grade, R.id.ll_notify, R.id.ll_please}) {
            assertTrue(page.findViewById(id).getHeight() > 0);
        }
        // Zeroed again right before the settings click, since clicks earlier in the test also set
        // the static last-click time.
        AppUtils.lastClickTime = 0;
        page.findViewById(R.id.ll_set).performClick();
        assertEquals(SetActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void childAndElderMineRowsShowAndSettingsOpen() {
        ChildActivity child = Robolectric.buildActivity(ChildActivity.class).setup().get();
        child.selectTab("我的");
        // The mine page sits at position 4 in the child host's pager.
        rowsShowAndSettingsOpen(child, child.viewPager, 4);
        EldActivity elder = Robolectric.buildActivity(EldActivity.class).setup().get();
        elder.selectTab("我的");
        // The elder host has fewer tabs, and its mine page is at position 2.
        rowsShowAndSettingsOpen(elder, elder.viewPager, 2);
    }
}
