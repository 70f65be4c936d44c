package com.lanvezo.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalletia.movi.videocontrol.EduIjkVideoPlayControl;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.MainActivity;
import com.lanvezo.app.ui.ModeSelectEditActivity;
import com.lanvezo.app.ui.SingleVideoPlayTest;
import com.lanvezo.app.ui.eduactivity.EduVideoDetailsActivity;
import com.lanvezo.app.ui.fragment.AllFragment;
import com.lanvezo.app.ui.fragment.MineFragment;
import com.lanvezo.app.ui.fragment.edufragment.EduHomeFragment;
import com.lanvezo.app.ui.fragment.edufragment.EduLiveFragment;
import com.lanvezo.app.ui.fragment.edufragment.EduMxmsFragment;
import com.lanvezo.app.ui.fragment.edufragment.EduSzjyFragment;
import com.lanvezo.app.video.EduPlayerScreenTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.http.ApiRequest;
import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import server.StubServer;
import testing.LocalServer;
import testing.Screen;

/** The child, education and elder mode hosts. */
@RunWith(RobolectricTestRunner.class)
public class ModeHostsTest {

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        BesApplication.getInstance().initAppServices();
        app.ui.ChildWaitingDialog.instance = null; // a loading dialog an earlier test left lives in a window of its own
    }

    @After
    public void tearDown() {
        // a video the live tab played reports its opening, which marks the app connected for the
        // rest of the run (and the next test's home would ask a guest to sign in)
        CastManager.getInstance().setConnected(false);
    }

    private static void layOut(RecyclerView bar) {
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1080, 200);
    }

    @Test
    public void childModeOpensOnHomeAndTapsToMine() {
        ChildActivity activity = Robolectric.buildActivity(ChildActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(5, activity.viewPager.getAdapter().getCount());
        layOut(activity.rv_main);
        activity.rv_main.getChildAt(4).findViewById(R.id.rl_item).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("我的", activity.selectedTab);
        assertEquals(4, activity.viewPager.getCurrentItem());
    }

    @Test
    public void eduModeWithoutNavigationKeepsContainerEmpty() {
        // Offline and nothing cached: the top fragment is not added, and the screen stays open.
        EduActivity activity = Robolectric.buildActivity(EduActivity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        assertFalse(activity.homeTopFragment.isAdded());
        assertEquals(0, ((android.view.ViewGroup) activity.findViewById(R.id.fragment_container)).getChildCount());
        assertFalse(activity.isFinishing());
    }

    /** The user leaves the education host while it still asks for its navigation: the reply lands, and the top bar is there on return. */
    @Test
    public void eduModeLeftWhileItsNavigationLoadsShowsItsTopBarOnReturn() throws Exception {
        StubServer server = LocalServer.start("edu-navigation");
        try {
            ActivityController<EduActivity> edu = Robolectric.buildActivity(EduActivity.class).create().start().resume();
            for (int i = 0; i < 400 && ApiRequest.getClient().dispatcher().runningCallsCount() > 0; i++) {
                Thread.sleep(25); // the reply comes back while the screen is still up
            }
            edu.pause().saveInstanceState(new Bundle()).stop(); // the user presses home before it is handled
            ShadowLooper.idleMainLooper();
            edu.restart().resume();
            ShadowLooper.idleMainLooper();
            assertTrue(edu.get().homeTopFragment.isAdded());
        } finally {
            LocalServer.finishRequests();
            LocalServer.stop(server);
        }
    }

    @Test
    public void eldModeOpensOnTheRequestedTabAndKeepsMode4() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EldActivity.class)
                .putExtra("select_type", 1);
        EldActivity activity = Robolectric.buildActivity(EldActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("戏曲", activity.currentTitle);
        assertEquals(4, AppConfig.store.getInt("exit_mode", 0));
    }

    @Test
    public void olderModeHostKeepsTheScreenOnForItsLiveTab() {
        AppConfig.mode = 1;
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MainActivity.launch(host);
        Intent intent = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.liveFragment);
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void olderModeHostPaintsThePageBehindItsPagesBlackInModeOne() {
        // mode one's home colours its row names white, over the page that updateBackground paints
        AppConfig.mode = 1;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View at = activity.viewPager;
        while (at != null && at != activity.rl_bg) {
            at = at.getParent() instanceof View ? (View) at.getParent() : null;
        }
        assertEquals(activity.rl_bg, at);
        assertEquals(Color.BLACK, ((ColorDrawable) activity.rl_bg.getBackground()).getColor());
    }

    /** Mode one's 全部 page is titled 全部 at its top. */
    @Test
    public void olderModeHostsAllPageIsTitledAll() {
        AppConfig.mode = 1;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        AllFragment all = (AllFragment) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, 2);
        assertEquals("全部", all.tv_title.getText().toString());
    }

    /**
     * Mode three's live page: its title bar names the user's grade, its player fills the box under
     * it, the server's days and programmes in the window under that, as the page lays them out; a
     * tap on another day loads its programmes.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eduLivePageShowsItsPlayerAndTheServersDatesAndProgrammes() throws Exception {
        StubServer server = LocalServer.start("modehost");
        AppConfig.mode = 3;
        AppConfig.store.putString("GRADENAME", "三年级");
        try {
            MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            layOut(host.rv_main);
            host.rv_main.getChildAt(1).findViewById(R.id.rl_item_edu).performClick();
            slideToPage(host);
            assertTrue(host.viewPager.getAdapter().instantiateItem(host.viewPager, host.viewPager.getCurrentItem()) instanceof EduLiveFragment);
            View window = host.getWindow().getDecorView();
            RecyclerView days = host.findViewById(R.id.rv_date);
            RecyclerView programmes = host.findViewById(R.id.rv);
            assertTrue(LocalServer.idleUntil(() -> days.getAdapter().getItemCount() == 2 && programmes.getAdapter().getItemCount() == 2));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the page lays itself out
            View box = host.findViewById(R.id.rl_mv);
            assertTrue(box.getHeight() > 0 && host.findViewById(R.id.mv).getHeight() == box.getHeight());
            for (View row : new View[] {days.getChildAt(0), days.getChildAt(1), programmes.getChildAt(1)}) {
                Rect shown = new Rect(); // the whole row on the screen, under the player
                assertTrue(row.getGlobalVisibleRect(shown) && row.getHeight() > 0 && shown.height() == row.getHeight());
                assertTrue(shown.top >= box.getHeight() && shown.bottom <= 1920);
            }
            assertTrue(Screen.texts(window).containsAll(
                    Arrays.asList("三年级", "05-11", "05-12", "08:00", "三年级数学：分数的初步认识", "09:00", "三年级语文：古诗两首")));
            // a finger's tap on the other date asks the server for its programmes, and they show
            Rect other = new Rect();
            days.getChildAt(0).getGlobalVisibleRect(other);
            long now = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, other.exactCenterX(), other.exactCenterY(), 0));
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, other.exactCenterX(), other.exactCenterY(), 0));
            assertTrue(LocalServer.idleUntil(() -> server.requests().stream().anyMatch(r -> r.contains("/kk/play/v1") && r.contains("05-11"))));
            assertTrue(LocalServer.idleUntil(() -> Screen.texts(window).contains("三年级语文：古诗两首")));
        } finally {
            AppConfig.store.putString("GRADENAME", "");
            AppConfig.mode = 1;
            LocalServer.stop(server);
            WaitingDialog.dismissDialog();
        }
    }

    /**
     * Mode three's live tab: full screen, back and full screen again, three times, each show the
     * title row with back and the controls, which hide by themselves and come back on a tap; back
     * returns the player, playing, to the tab.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eduLivePlayerShowsItsControlsInEachFullScreen() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/live1.m3u8"),
                new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        StubServer server = LocalServer.start("modehost");
        AppConfig.mode = 3;
        try {
            MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            layOut(host.rv_main);
            host.rv_main.getChildAt(1).findViewById(R.id.rl_item_edu).performClick();
            slideToPage(host);
            EduIjkVideoPlayControl mv = host.findViewById(R.id.mv);
            assertTrue(LocalServer.idleUntil(() -> mv.exoVideoView != null && mv.exoVideoView.isPlaying()));
            ViewGroup content = host.findViewById(android.R.id.content);
            View full = mv.findViewById(R.id.iv_scale_small_zb);
            for (int round = 0; round < 3; round++) {
                if (!full.isShown()) {
                    EduPlayerScreenTest.tapPicture(mv); // the small player's bar with its full-screen button comes back
                }
                Screen.tap(full);
                assertSame(content, mv.playerRoot.getParent());
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                assertTrue(mv.closeIcon.isShown() && mv.bottomBar.isShown());
                ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
                assertFalse(mv.closeIcon.isShown() || mv.bottomBar.isShown());
                EduPlayerScreenTest.tapPicture(mv);
                assertTrue(mv.closeIcon.isShown() && mv.bottomBar.isShown());
                Screen.tap(mv.closeIcon);
                assertSame(mv.containLayout, mv.playerRoot.getParent());
                assertTrue(mv.playerRoot.isShown() && mv.exoVideoView.isPlaying());
            }
        } finally {
            AppConfig.mode = 1;
            LocalServer.stop(server);
            WaitingDialog.dismissDialog();
        }
    }

    /**
     * Mode one's 直播 tab in the older host (whose channel page took its host for AdultActivity):
     * 频道 lists the server's channel and its live programme reaches the player; 新闻 opens.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void olderModeHostsLiveTabInModeOneShowsChannelsAndNewsAndAChannelPlays() throws Exception {
        String live = "https://tv.example/news/live.m3u8";
        SingleVideoPlayTest.onWifi();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(live), new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        StubServer server = LocalServer.start("tvchange-live");
        AppConfig.mode = 1;
        try {
            MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            View window = host.getWindow().getDecorView();
            Screen.texts(window);
            Screen.tap(host.rv_main.getChildAt(3).findViewById(R.id.ll_item));
            assertEquals("直播", host.currentTab);
            slideToPage(host);
            assertTrue(LocalServer.idleUntil(() -> Screen.texts(window).containsAll(Arrays.asList("频道", "新闻", "新闻频道", "午间新闻"))));
            // the tabs' black names lie on the page's own light colour, not on the host's black
            assertEquals(0xFFFAFAFA, ((ColorDrawable) host.liveFragment.getView().getBackground()).getColor());
            ExoVideoPlayControl player = host.liveFragment.homeFragment.getView().findViewById(R.id.mv);
            assertTrue(LocalServer.idleUntil(() -> player.exoVideoView.mMediaPlayer != null
                    && DataSource.toDataSource(live).equals(org.robolectric.Shadows.shadowOf(player.exoVideoView.mMediaPlayer).getDataSource())));
            Screen.tap(host.liveFragment.tabLayout.getTabAt(1).getCustomView());
            assertEquals(1, host.liveFragment.viewPager.getCurrentItem());
            String news = org.robolectric.Shadows.shadowOf(host.liveFragment.webFragment.tw_web_view).getLastLoadedUrl();
            assertTrue(news, news.startsWith("https://news.example/subList.html"));
        } finally {
            LocalServer.stop(server);
            WaitingDialog.dismissDialog();
        }
    }

    /** activity_main's nav row is the plugin-era host's: under this host's tab row nothing is left. */
    @Test
    public void olderModeHostShowsNothingUnderItsTabRowInModesOneThreeAndFour() {
        try {
            for (int mode : new int[] {1, 3, 4}) {
                AppConfig.mode = mode;
                MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
                ShadowLooper.idleMainLooper();
                View column = activity.findViewById(R.id.root_view);
                column.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                column.layout(0, 0, 1080, 1920);
                assertEquals("mode " + mode, 1920, activity.rl_bg.getHeight());
                assertEquals("mode " + mode, 1920, activity.rv_main.getBottom());
            }
        } finally {
            AppConfig.mode = 1;
        }
    }

    /**
     * An education and an elder user pick their role and reach the older host: its pages (which
     * took their host for EduActivity or EldActivity) open, and its mine page lays out the roles.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eduAndElderRolesOpenTheOlderHostAndItsMinePageListsTheRoles() throws Exception {
        StubServer server = LocalServer.start("modehost");
        AppConfig.store.putString("user_info", "{\"dt\":{\"hasChildrenLockPsw\":true}}");
        try {
            for (int role = 0; role < 2; role++) {
                android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
                ModeSelectEditActivity.start(from);
                ModeSelectEditActivity picker = Robolectric.buildActivity(ModeSelectEditActivity.class,
                        org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
                assertTrue(LocalServer.idleUntil(() -> {
                    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                    return picker.gv.getChildCount() == 2;
                }));
                AppUtils.lastClickTime = 0;
                picker.gv.getChildAt(role).findViewById(R.id.img_photo).performClick();
                assertEquals(3 + role, AppConfig.mode);
                Intent next = org.robolectric.Shadows.shadowOf(picker).getNextStartedActivity();
                MainActivity host = Robolectric.buildActivity(MainActivity.class, next).setup().get();
                ShadowLooper.idleMainLooper();
                assertNotNull(((androidx.fragment.app.Fragment) host.viewPager.getAdapter()
                        .instantiateItem(host.viewPager, 0)).getView());

                host.selectTab("我的");
                assertTrue(LocalServer.idleUntil(() -> host.mineFragment.modeAdapter != null
                        && host.mineFragment.modeAdapter.getCount() == 2));
                View page = host.getWindow().getDecorView();
                page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                page.layout(0, 0, 1080, 1920);
                assertTrue(host.mineFragment.rv_mode.getHeight() > 0);
                assertEquals(2, host.mineFragment.rv_mode.getChildCount());
            }
        } finally {
            AppConfig.mode = 1;
            AppConfig.userIdText = "";
            AppConfig.store.remove("user_info");
            LocalServer.stop(server);
            WaitingDialog.dismissDialog();
        }
    }

    /**
     * Mode three's five tabs open their own pages; its 首页 lists the server's rows, a cover opens its
     * detail page, and the live entry selects 直播 (so that the 首页 tab leads back).
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eduModeHomeTabShowsTheServerRowsAndOpensThem() throws Exception {
        StubServer server = LocalServer.start("modehost");
        AppConfig.mode = 3;
        try {
            MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            Class<?>[] pages = {EduHomeFragment.class, EduLiveFragment.class, EduMxmsFragment.class,
                    EduSzjyFragment.class, MineFragment.class};
            for (int i = 4; i >= 0; i--) {
                layOut(host.rv_main);
                host.rv_main.getChildAt(i).findViewById(R.id.rl_item_edu).performClick();
                assertEquals(pages[i], host.viewPager.getAdapter()
                        .instantiateItem(host.viewPager, host.viewPager.getCurrentItem()).getClass());
            }
            EduHomeFragment home = (EduHomeFragment) host.viewPager.getAdapter().instantiateItem(host.viewPager, 0);
            assertTrue(LocalServer.idleUntil(() -> home.homeItems.size() == 7));
            List<String> shown = Screen.texts(host.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("语文", "空课直播", "分数的初步认识-数学-第八单元", "同步精讲")));
            // the search box's clear icon and the ticker's arrow fit their boxes
            assertTrue(home.eduhome_search.getCompoundDrawablesRelative()[2].getBounds().height() <= home.eduhome_search.getHeight());
            TextView ticker = (TextView) ((ViewGroup) ((ViewGroup) home.re.getLayoutManager().findViewByPosition(3)
                    .findViewById(R.id.text)).getChildAt(0)).getChildAt(0);
            assertTrue(ticker.getCompoundDrawables()[2].getBounds().height() <= ticker.getTextSize());

            AppUtils.lastClickTime = 0;
            ((RecyclerView) home.re.getLayoutManager().findViewByPosition(4).findViewById(R.id.re)).getChildAt(0).performClick();
            Intent detail = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
            assertEquals(EduVideoDetailsActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("c201", detail.getStringExtra("contentId"));

            home.re.getLayoutManager().findViewByPosition(2).findViewById(R.id.rl).performClick();
            assertEquals(1, host.viewPager.getCurrentItem());
            layOut(host.rv_main);
            host.rv_main.getChildAt(0).findViewById(R.id.rl_item_edu).performClick();
            assertEquals(0, host.viewPager.getCurrentItem());
        } finally {
            AppConfig.mode = 1;
            LocalServer.stop(server);
            WaitingDialog.dismissDialog();
        }
    }

    /** Mode three's host opened on its 直播 tab, whose player plays the stand-in's first programme (a 回看). */
    private static EduIjkVideoPlayControl openEduLiveTab() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/live1.m3u8"),
                new ShadowMediaPlayer.MediaInfo(3600000, 0));
        AppConfig.mode = 3;
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        layOut(host.rv_main);
        host.rv_main.getChildAt(1).findViewById(R.id.rl_item_edu).performClick();
        slideToPage(host);
        EduIjkVideoPlayControl mv = host.findViewById(R.id.mv);
        assertTrue(LocalServer.idleUntil(() -> mv.exoVideoView != null && mv.exoVideoView.isPlaying()));
        return mv;
    }

    /** A finger put on the middle of the picture, moved across it by {@code dx} and lifted. */
    private static void dragOnPicture(EduIjkVideoPlayControl mv, float dx) {
        long t = SystemClock.uptimeMillis();
        View picture = mv.clickTriggerView;
        float x = picture.getWidth() / 2f, y = picture.getHeight() / 2f;
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            picture.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * step / 5, y, 0));
        }
        picture.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The small player's bar with its full-screen button, shown by a tap (or two, where the first hid it). */
    private static View showSmallBar(EduIjkVideoPlayControl mv) {
        View full = mv.findViewById(R.id.iv_scale_small_zb);
        EduPlayerScreenTest.tapPicture(mv);
        if (!full.isShown()) {
            EduPlayerScreenTest.tapPicture(mv);
        }
        assertTrue(full.isShown());
        return full;
    }

    /** A 回看 on the 直播 tab, in full screen: no 直播 badge, and a drag seeks it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eduLiveReplayShowsNoLiveBadgeAndADragSeeksIt() throws Exception {
        StubServer server = LocalServer.start("modehost");
        try {
            EduIjkVideoPlayControl mv = openEduLiveTab();
            Screen.tap(showSmallBar(mv));
            assertFalse(mv.liveLayout.isShown());
            int before = mv.exoVideoView.getCurrentPosition();
            dragOnPicture(mv, 300);
            assertTrue(mv.exoVideoView.getCurrentPosition() > before + 60000);
        } finally {
            AppConfig.mode = 1;
            LocalServer.stop(server);
            WaitingDialog.dismissDialog();
        }
    }

    /** The 直播 tab's small player: a tap shows no full-screen strip, and after full screen no shades are left on it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eduLiveSmallPlayerShowsNoFullScreenStripOrShades() throws Exception {
        StubServer server = LocalServer.start("modehost");
        try {
            EduIjkVideoPlayControl mv = openEduLiveTab();
            View full = showSmallBar(mv);
            assertFalse(mv.bottomLayout2.isShown());
            Screen.tap(full);
            assertTrue(mv.fullScreenTopView.isShown());
            Screen.tap(mv.closeIcon);
            assertTrue(mv.playerRoot.isShown());
            assertFalse(mv.fullScreenTopView.isShown() || mv.fullScreenMask.isShown());
        } finally {
            AppConfig.mode = 1;
            LocalServer.stop(server);
            WaitingDialog.dismissDialog();
        }
    }

    /** The 直播 tab after a full screen and back: a tap's small bar stays its 4.6 s, and the next tap hides it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eduLiveSmallBarAfterAFullScreenStaysItsTimeAndTheNextTapHidesIt() throws Exception {
        StubServer server = LocalServer.start("modehost");
        try {
            EduIjkVideoPlayControl mv = openEduLiveTab();
            Screen.tap(showSmallBar(mv));
            ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS); // the full screen's controls, shown, hide later
            Screen.tap(mv.closeIcon);
            View full = showSmallBar(mv);
            EduPlayerScreenTest.tapPicture(mv); // hidden, and shown again
            EduPlayerScreenTest.tapPicture(mv);
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            assertTrue(full.isShown());
            EduPlayerScreenTest.tapPicture(mv);
            assertFalse(full.isShown());
        } finally {
            AppConfig.mode = 1;
            LocalServer.stop(server);
            WaitingDialog.dismissDialog();
        }
    }

    /** The host's pager slides to the picked page a frame at a time, as it draws. */
    public static void slideToPage(MainActivity host) {
        for (int frame = 0; frame < 20; frame++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            host.viewPager.computeScroll();
        }
    }
}
