/*
 * Checks that the app's jump router opens a signed-in user's list screens. Each test builds a
 * router target of one jump type and fires it from the home AdultActivity. It checks that the
 * started intent names the expected screen, then builds that screen from the intent and checks its
 * pager. signedIn must run first, because open jumps from the home screen it builds; the teardown
 * clears the login flag and any waiting dialog so the next test starts signed out.
 */
package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.myfollow.MyFollowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A signed-in user's lists (collections, orders, follows), opened through the app's router. */
@RunWith(RobolectricTestRunner.class)
public class MyListsScreensTest {

    /**
     * Screen the router jumps from; signedIn rebuilds it before each test, already signed in.
     */
    private AdultActivity home;

    @Before
    public void signedIn() {
        // Gives the application info a native library directory that exists on the test machine.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // The ISYS flag is written before initAppServices, so the services start with it already
        // set.
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        // The login flag is stored before the home screen is built, so the screen starts signed
        // in.
        AppConfig.store.putBoolean("user_login", true);
        home = Robolectric.buildActivity(AdultActivity.class).setup().get();
        // Runs the home screen's pending main-looper tasks before any test jumps from it.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void signOutAndCloseLoadingDialog() {
        AppConfig.store.putBoolean("user_login", false);
        WaitingDialog.dismissDialog();
    }

    private <T extends Activity> T open(int jumpType, Class<T> screen) {
        AppUtils.lastClickTime = 0; // a tap a while after the last one
        CommonuniversalJump target = new CommonuniversalJump();
        target.setJumpType(jumpType);
        target.Jump(home, home.getSupportFragmentManager());
        // Lets the router's posted work run, so the start call is recorded before the next line
        // reads it.
        ShadowLooper.idleMainLooper();
        // Reads the next intent started through the application, and asserts it exists and names
        // screen before that screen is built from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the router's own intent, so it sees the same extras a real jump
        // would pass.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void collectionsOpenOnTheFirstOfSixLists() {
        MyCollectionActivity collections = open(32, MyCollectionActivity.class);
        assertEquals(6, collections.viewPager.getAdapter().getCount());
        assertEquals(0, collections.viewPager.getCurrentItem());
    }

    @Test
    public void ordersOpenOnPurchasedFilms() {
        MyOrderActivity orders = open(36, MyOrderActivity.class);
        assertEquals(2, orders.viewPager.getAdapter().getCount());
        assertEquals(0, orders.viewPager.getCurrentItem());
    }

    @Test
    public void followsFromTheRouterOpenOnRecommendations() {
        MyFollowActivity follows = open(23, MyFollowActivity.class);
        // The follows screen opens on index 1, the second tab, whose name must be 推荐.
        assertEquals("推荐", follows.tabs.get(1).getName());
        assertEquals(1, follows.viewPager.getCurrentItem());
    }
}
