/*
 * Walks a new user from StartActivity to the player. Robolectric records each startActivity call
 * but does not launch it, so each recorded intent is passed to the next activity, built by hand. A
 * LocalServer loaded from a named folder answers the network calls. Splash waits poll the main
 * looper with short sleeps, and data waits go through LocalServer.idleUntil. After each test, the
 * state the flow writes (the agreement value and MainApplication.isGuide) is reset, along with the
 * server and the main activity.
 */
package com.lanvezo.app.host.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import bestv.commonlibs.net.info.InfoUtil;
import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.model.home.HomeListModel;
import com.lanvezo.app.pluginhome.operation.home.HomePageFragmentAdapter;
import com.lanvezo.app.pluginhome.operation.main.MainActivity;
import com.lanvezo.app.pluginplayer.player.activity.VideoShowActivity;
import com.lanvezo.app.pluginplayer.player.fragment.VODFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StubServer;
import testing.LocalServer;

/** The plugin-era start as a new user goes through it, against the server stand-in (folder "plugin"). */
@RunWith(RobolectricTestRunner.class)
public class PluginEraStartTest {

    /**
     * Replaced within a test when another answer folder is needed, so tearDown stops whichever
     * server is current.
     */
    private StubServer server;
    /**
     * Set only by the first test; tearDown destroys it when present.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // Granted up front so StartActivity does not stop at its permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Serves the answers from the "plugin" folder.
        server = LocalServer.start("plugin");
    }

    /** Leaves the app as a user does; the guide and agreement are unanswered again for the tests after this one. */
    @After
    public void tearDown() {
        if (main != null) {
            main.destroy();
        }
        InfoUtil.putString("last_agr_ok", "");
        MainApplication.isGuide = false;
        LocalServer.stop(server);
    }

    /**
     * Guide and agreement, splash, then the main screen: its home tab lists the home sections
     * (banners, tag tiles, a block of films) in the page its nav bar leaves, and a home item opens
     * the player, which shows the video above the programme's detail and holds its play address.
     */
    @Test
    public void firstStartReachesHomeAndAHomeItemOpensItsPlayer() throws Exception {
        // On a first run StartActivity leads to the guide; started() pops that intent.
        Intent next = started(Robolectric.buildActivity(StartActivity.class).setup().get());
        GuideAndReloadPluginsActivity guide = Robolectric.buildActivity(GuideAndReloadPluginsActivity.class, next).setup().get();
        guide.findViewById(R.id.ok_btn).performClick();
        ViewPager pages = guide.findViewById(R.id.view_pager);
        // Jumps without animation to page index 3, the fourth page; idling then lets the pager
        // create its page views.
        pages.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        // Clicks every page child that has a click listener, rather than looking one up by id, to
        // leave the guide.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).hasOnClickListeners()) {
                pages.getChildAt(i).performClick();
            }
        }
        // The guide hands back to StartActivity, which this time must lead to the splash.
        next = started(guide);
        next = started(Robolectric.buildActivity(StartActivity.class, next).setup().get());
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        // Up to 200 rounds of 100 ms of looper time plus a 40 ms sleep; peek leaves the intent in
        // place for started() below.
        for (int i = 0; i < 200 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(40);
        }
        next = started(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The home list comes from the first fragment; its data arrives from the server, so its
        // size is polled.
        RecyclerView home = main.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        HomePageFragmentAdapter adapter = (HomePageFragmentAdapter) home.getAdapter();
        assertTrue(LocalServer.idleUntil(() -> adapter.getmDatas().size() == 4));
        // Four sections: a list of two entries, a category list led by "电影", a block titled "热播",
        // and one more.
        List<?> sections = adapter.getmDatas();
        assertEquals(2, ((List<?>) sections.get(0)).size());
        assertEquals("电影", ((List<com.lanvezo.app.pluginhome.model.home.CategoryListModel.DataBean>) sections.get(1)).get(0).name);
        assertEquals("热播", ((HomeListModel.BlockBean) sections.get(2)).title);
        // The pager takes the height the nav bar leaves, and the home list fills its page.
        View pager = main.get().findViewById(R.id.viewpager);
        // Root height equals pager plus nav bar, so the pager takes exactly the space the nav bar
        // leaves.
        assertEquals(main.get().findViewById(R.id.root_view).getHeight(),
                pager.getHeight() + main.get().findViewById(R.id.activity_main_ui).getHeight());
        assertTrue(main.get().findViewById(R.id.activity_main_ui).getHeight() > 0); // its nav row shows here only
        assertEquals(pager.getHeight(), home.getHeight());

        // The block's row, as the list binds it: its item opens the player.
        RecyclerView.ViewHolder row = adapter.createViewHolder(home, adapter.getItemViewType(3));
        adapter.bindViewHolder(row, 3);
        RecyclerView items = row.itemView.findViewById(R.id.recyclerview);
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 1920);
        items.getChildAt(0).findViewById(R.id.image_child).performClick();
        next = started(main.get());
        assertEquals(VideoShowActivity.class.getName(), next.getComponent().getClassName());

        VideoShowActivity player = Robolectric.buildActivity(VideoShowActivity.class, next).setup().get();
        VODFragment vod = null;
        // Keeps the last VODFragment found; if none is found, detail is null and the wait below
        // fails with an exception.
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof VODFragment) {
                vod = (VODFragment) f;
            }
        }
        final VODFragment detail = vod;
        // The play address arrives from the server after the detail loads, so it is polled before
        // the exact value is checked.
        assertTrue(LocalServer.idleUntil(() -> detail.getCurrentPlayUrl() != null));
        assertEquals("http://127.0.0.1:9/vod/100.m3u8", detail.getCurrentPlayUrl());
        TextView title = detail.getView().findViewById(R.id.tv_vod_title);
        assertEquals("影片一", title.getText().toString());
        // The player above, the detail below it, both on screen.
        assertTrue(player.findViewById(R.id.ui_video_view).getHeight() > 0);
        assertTrue(player.findViewById(R.id.show_content_layout).getHeight() > 0);
        assertTrue(title.isShown() && title.getHeight() > 0);
    }

    /** An init answer without its module section still lets the splash go on to the main screen. */
    @Test
    public void splashGoesOnWhenInitHasNoModules() throws Exception {
        // Swaps in the "plugin-nomodule" answers before the splash starts.
        LocalServer.stop(server);
        server = LocalServer.start("plugin-nomodule");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 200 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(40);
        }
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void splashLeftWithBackOpensNoMainScreenLater() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back is pressed at once, before any wait; the 150-round loop then must find no started
        // activity.
        splash.onBackPressed();
        for (int i = 0; i < 150 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(40);
        }
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    /**
     * Pops the next recorded started intent and fails the test if there is none; each call
     * consumes it, so calls must follow the order in which activities are started.
     */
    private static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }
}
