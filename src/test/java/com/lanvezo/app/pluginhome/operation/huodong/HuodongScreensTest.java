/*
 * Robolectric tests that each festival campaign activity's static showActivity starts it from a
 * host, and that after setup its key view sits where the layout puts it. startNext builds the
 * started screen through a controller kept in the page field, so the teardown can take it through
 * pause, stop and destroy. It also checks that the screen did not close itself. assertDog compares
 * a view's FrameLayout gravity. The 2019 sizes are design widths multiplied by
 * Year2019HuodongHelper.realDensity and truncated to int.
 */
package com.lanvezo.app.pluginhome.operation.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.util.AppConfig;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.huodong.chunjie2018.Chunjie2018RedPacketActivity;
import com.lanvezo.app.pluginhome.operation.huodong.chunjie2018.Chunjie2018ResultActivity;
import com.lanvezo.app.pluginhome.operation.huodong.year2019.OpenRedBagActivity;
import com.lanvezo.app.pluginhome.operation.huodong.year2019.Year2019HuodongActivity;
import com.lanvezo.app.pluginhome.operation.huodong.year2019.Year2019HuodongHelper;
import com.lanvezo.app.pluginhome.operation.huodong.yuanxiao.Yuanxiao2018RedPacketActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The festival-campaign pages start from their own showActivity and lay out their stage. */
@RunWith(RobolectricTestRunner.class)
public class HuodongScreensTest {

    private Activity host;
    /**
     * Holds the controller of the last screen started, or null when a test fails before starting
     * one, which the teardown checks.
     */
    private ActivityController<? extends Activity> page;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        BesApplication.getInstance().initAppServices();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Closes the page: the red-packet rains end their game's threads (whose redraws would go on for 50 s) there. */
    @After
    public void tearDown() {
        // Only destroying the page stops the red-packet rain's drawing threads. Skipping this
        // leaves them running into later tests.
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    /**
     * Fails on a missing or wrong intent, then runs the screen's full setup lifecycle with that
     * intent and records its controller for the teardown.
     */
    private <T extends Activity> T startNext(Class<T> screen) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        page = controller;
        T activity = controller.get();
        ShadowLooper.idleMainLooper();
        // A screen that finished itself during setup would make the layout checks below
        // meaningless.
        assertFalse(activity.isFinishing());
        return activity;
    }

    /**
     * Casts to FrameLayout.LayoutParams, so dog_iv must sit inside a FrameLayout or the cast
     * throws.
     */
    private static void assertDog(Activity screen, int gravity) {
        View dog = screen.findViewById(R.id.dog_iv);
        assertEquals(gravity, ((FrameLayout.LayoutParams) dog.getLayoutParams()).gravity);
    }

    @Test
    public void springFestivalRedPacketRainStartsWithTheDogBottomRight() {
        Chunjie2018RedPacketActivity.showActivity(host);
        // Gravity is compared as a whole value, so BOTTOM alone would fail here while BOTTOM |
        // RIGHT passes.
        assertDog(startNext(Chunjie2018RedPacketActivity.class), Gravity.BOTTOM | Gravity.RIGHT);
    }

    @Test
    public void lanternFestivalRedPacketRainStartsWithTheImagePinnedToTheBottom() {
        Yuanxiao2018RedPacketActivity.showActivity(host);
        assertDog(startNext(Yuanxiao2018RedPacketActivity.class), Gravity.BOTTOM);
    }

    @Test
    public void springFestivalResultShowsItsLoadingDogBottomRight() {
        // The result screen is started with the number 3 and checked through its loadingView
        // rather than dog_iv.
        Chunjie2018ResultActivity.showActivity(host, 3);
        View loading = startNext(Chunjie2018ResultActivity.class).findViewById(R.id.loadingView);
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, ((FrameLayout.LayoutParams) loading.getLayoutParams()).gravity);
    }

    @Test
    public void year2019GameOpensOnItsIntroduction() {
        Year2019HuodongActivity.showActivity(host);
        View introduce = startNext(Year2019HuodongActivity.class).findViewById(R.id.view_game_begin_before_introduce);
        assertEquals(View.VISIBLE, introduce.getVisibility());
        // realDensity is read only after startNext has set up the screen. With a density of 1.333,
        // 524 × 1.333 = 698.49 truncates to 698, which must match the layout width.
        assertEquals((int) (524 * Year2019HuodongHelper.realDensity), introduce.getLayoutParams().width);
    }

    @Test
    public void year2019RedBagOpensSizedToTheDesign() {
        // The red bag screen is started with 2. Its width follows the same rule from a design
        // width of 585.
        OpenRedBagActivity.showActivity(host, 2);
        View bag = startNext(OpenRedBagActivity.class).findViewById(R.id.view_open_red_bag);
        assertEquals((int) (585 * Year2019HuodongHelper.realDensity), bag.getLayoutParams().width);
    }
}
