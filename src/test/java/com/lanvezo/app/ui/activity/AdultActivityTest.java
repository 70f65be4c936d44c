/*
 * Checks AdultActivity's bottom tabs under Robolectric by reading its fields directly.
 * AppConfig.bannerTag names the tabs in order and AppConfig.bannerTitle switches each one on with
 * "1". Both are static strings, so every test that sets them resets them to "" in finally, and a
 * failed assertion cannot leak tabs into later tests. Tabs are picked either by clicking a
 * laid-out tab item or by calling selectTab. The last test loads the mine page's user reply from a
 * LocalServer folder.
 */
package com.lanvezo.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment;
import com.lanvezo.app.ui.fragment.adultfragment.NewAdultMineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import app.util.AppConfig;
import server.StubServer;
import testing.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AdultActivityTest {

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        // What the app does once consent is given (the Application started before it was stored).
        BesApplication.getInstance().initAppServices();
    }

    @Test
    public void homeThenMineTab() {
        // Both strings are "" here, so the tab list comes from the built-in defaults.
        AdultActivity activity = Robolectric.buildActivity(AdultActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // No server config: only home and mine.
        assertEquals(Arrays.asList("homeArea", "personalCenter"), activity.tabKeys);
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertTrue(activity.viewPager.getAdapter().instantiateItem(activity.viewPager, 0) instanceof AdultHomeFragment);
        RecyclerView bar = activity.rv_main;
        // A RecyclerView creates no child rows until it is measured and laid out. The fixed 1080
        // by 200 size lets both tab items bind, so getChildCount and getChildAt work.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1080, 200);
        assertEquals(2, bar.getChildCount());
        // Child 1 is the second key, personalCenter; the click goes to its ll_item, the view that
        // takes the tap.
        bar.getChildAt(1).findViewById(R.id.ll_item).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("personalCenter", activity.currentTab);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(activity.mineFragment.isAdded());
    }

    @Test
    public void serverSwitchesPickTheTabs() {
        // The server names the tabs in order; a tab shows only when its switch is "1".
        AppConfig.bannerTag = "{\"homeArea\":\"首页\",\"tv\":\"电视\",\"shop\":\"商城\",\"personalCenter\":\"我的\"}";
        // Tabs follow bannerTag's key order, and tv is dropped for its "0". That gives homeArea,
        // shop, personalCenter, so shop sits at pager index 1.
        AppConfig.bannerTitle = "{\"homeArea\":\"1\",\"tv\":\"0\",\"shop\":\"1\",\"personalCenter\":\"1\"}";
        try {
            AdultActivity activity = Robolectric.buildActivity(AdultActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            assertEquals(Arrays.asList("homeArea", "shop", "personalCenter"), activity.tabKeys);
            assertEquals(3, activity.viewPager.getAdapter().getCount());
            activity.selectTab("shop");
            assertEquals(1, activity.viewPager.getCurrentItem());
            // Compared with == so the page at index 1 must be the activity's own shopFragment, not
            // just another instance of its class.
            assertTrue(activity.viewPager.getAdapter().instantiateItem(activity.viewPager, 1) == activity.shopFragment);
        } finally {
            AppConfig.bannerTag = "";
            AppConfig.bannerTitle = "";
        }
    }

    @Test
    public void switchesWithoutTabNamesStillShowTheMineTab() {
        // No bannerTag: the built-in order is used, and its last tab is mine.
        AppConfig.bannerTitle = "{\"homeArea\":\"1\",\"tv\":\"1\",\"personalCenter\":\"1\"}";
        try {
            AdultActivity activity = Robolectric.buildActivity(AdultActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            // With all three switches on, the list follows the built-in order.
            assertEquals(Arrays.asList("homeArea", "tv", "personalCenter"), activity.tabKeys);
        } finally {
            AppConfig.bannerTitle = "";
        }
    }

    @Test
    public void tvTabShowsTheLiveTvPage() {
        AppConfig.bannerTag = "{\"homeArea\":\"首页\",\"tv\":\"电视\",\"personalCenter\":\"我的\"}";
        AppConfig.bannerTitle = "{\"homeArea\":\"1\",\"tv\":\"1\",\"personalCenter\":\"1\"}";
        try {
            AdultActivity activity = Robolectric.buildActivity(AdultActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            // The looper is idled after selectTab so the TV page's fragments are attached before
            // they are checked.
            activity.selectTab("tv");
            ShadowLooper.idleMainLooper();
            // Index 1 because tv is the second key in bannerTag.
            assertEquals(1, activity.viewPager.getCurrentItem());
            // The TV page binds its own portrait bars, not the player's views of the same id.
            assertTrue(activity.liveFragment.homeFragment.isAdded());
            assertTrue(activity.liveFragment.homeFragment.getView().findViewById(R.id.protrait_top_view)
                    instanceof com.jalletia.movi.windows.PortraitTopView);
        } finally {
            AppConfig.bannerTag = "";
            AppConfig.bannerTitle = "";
        }
    }

    @Test
    public void registerInfoWithoutSubtitleStillAppliesTheRestOfTheUser() throws Exception {
        // pgcRegisterInfo holds only a title, no "|subtitle"; with no upload URL the creator
        // section, set after the title, hides.
        StubServer server = LocalServer.start("mine-pgcinfo");
        try {
            AdultActivity activity = Robolectric.buildActivity(AdultActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            activity.selectTab("personalCenter");
            NewAdultMineFragment mine = activity.mineFragment;
            // rl_pgc is set after the title, so once it is gone the title and subtitle have
            // already been applied.
            assertTrue(LocalServer.idleUntil(() -> mine.rl_pgc.getVisibility() == View.GONE));
            assertEquals("加入创作者", mine.tv_qv_title.getText().toString());
            assertEquals("", mine.tv_qv_subtitle.getText().toString());
        } finally {
            // Called before the server stops, as in the other tests that start a server.
            LocalServer.finishRequests();
            LocalServer.stop(server);
        }
    }
}
