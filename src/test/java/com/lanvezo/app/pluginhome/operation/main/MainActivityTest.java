/*
 * Robolectric tests of MainActivity: its bottom navigation, the live tab's pages and radio page, a
 * home tag tile, and the teen-mode prompt on a first start. setUp switches on app services,
 * creates GbMediaPlayerService and registers its binder, so a bindService for that component
 * reaches this same instance, then starts a stub server from the "plugin" folder. Tests wait for
 * server-fed views with LocalServer.idleUntil and fetch tab fragments by their position in the
 * fragment manager, with home at 0 and live at 1. The radio test swaps in another server folder
 * and reads the player's private MediaPlayer through reflection. The teardown destroys the
 * activity and stops the server.
 */
package com.lanvezo.app.pluginhome.operation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.util.AppConfig;
import bestv.commonlibs.net.info.InfoUtil;
import bestv.commonlibs.net.info.UserInfo;
import bestv.commonlibs.util.LogUtil;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.home.HomePageFragmentAdapter;
import com.lanvezo.app.pluginhome.operation.home.HomeTabFragment;
import com.lanvezo.app.pluginhome.operation.live.GbMediaPlayerService;
import com.lanvezo.app.pluginhome.operation.live.GuangboPageFragment;
import com.lanvezo.app.pluginhome.operation.live.LiveTabFragment;
import com.lanvezo.app.pluginhome.view.dialog.OneConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.List;

import server.StubServer;
import testing.LocalServer;
import testing.Screen;

/** The plugin-era main screen, host of the home, live, discover and me tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;
    /**
     * Kept so the teardown can destroy whichever activity a test built; it stays null if the test
     * failed first.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The one service instance that the radio page binds to and that the radio test inspects.
     */
    private GbMediaPlayerService radio;

    @Before
    public void setUp() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        // The radio page binds the radio player service, as Android binds it on a device.
        radio = Robolectric.buildService(GbMediaPlayerService.class).create().get();
        // The component name is mapped to radio.onBind(null), so the page's bind returns the
        // binder of the service the test holds.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), GbMediaPlayerService.class), radio.onBind(null));
        server = LocalServer.start("plugin");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        LocalServer.stop(server);
    }

    /** Each bottom button shows its tab; the live tab lists its pages, the radio page among them. */
    @Test
    public void opensWithItsTabs() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The buttons are clicked in the order 02, 03, 04, 01, and the pages expected are (i + 1)
        // % 4: 1, 2, 3, then 0 when i is 3.
        int[] buttons = {R.id.nav_item_02, R.id.nav_item_03, R.id.nav_item_04, R.id.nav_item_01};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals((i + 1) % 4, pager.getCurrentItem());
            // The fragment the activity reports as current must have created its view after each
            // switch.
            assertNotNull(main.getmFragment().getView());
        }
        // Index 1 assumes the tab fragments sit in the manager in tab order, with live second.
        LiveTabFragment live = (LiveTabFragment) main.getSupportFragmentManager().getFragments().get(1);
        // The radio page only exists once the live tab's page list has come back from the stub, so
        // the test waits until one is resumed.
        assertTrue(LocalServer.idleUntil(() -> {
            for (Fragment f : live.getChildFragmentManager().getFragments()) {
                if (f instanceof GuangboPageFragment && f.isResumed()) {
                    return true;
                }
            }
            return false;
        }));
    }

    /**
     * The radio player's notification buttons (play/pause, next) reach the radio page while its
     * channel list has not loaded: the app stays open.
     */
    @Test
    public void radioNotificationButtonsBeforeTheChannelsLoadLeaveTheAppOpen() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.nav_item_02).performClick();
        LiveTabFragment live = (LiveTabFragment) main.getSupportFragmentManager().getFragments().get(1);
        assertTrue(LocalServer.idleUntil(() -> live.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof GuangboPageFragment && f.isResumed())));
        // Both notification actions are broadcast while no channel list has loaded. Any exception
        // raised on the looper drain would fail the test before the final check.
        for (String button : new String[]{GuangboPageFragment.ACTION_CONTROL_GB, GuangboPageFragment.ACTION_NEXT_GB}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(button));
            ShadowLooper.idleMainLooper();
        }
        assertFalse(main.isFinishing());
    }

    /**
     * A signed-in user on Wi-Fi starts the radio from its notification's play button, then taps
     * another channel's cell while the first one plays: the tapped channel is asked for.
     */
    @Test
    public void aChannelTappedWhileTheNotificationsPlayButtonPlaysTheRadioIsAskedFor() throws Exception {
        UserInfo.setUserId("u1");
        // An active, connected Wi-Fi network is set before the activity starts, so the radio page
        // sees Wi-Fi when playback begins.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // ShadowMediaPlayer only prepares data sources it has media info for. This registers the
        // stream address with a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/radio/990.m3u8"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The default stub is replaced by the "plugin-radio" replies. The try/finally signs the
        // user out even when an assertion fails.
        LocalServer.stop(server);
        server = LocalServer.start("plugin-radio");
        try {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = controller.get();
            main.findViewById(R.id.nav_item_02).performClick();
            LiveTabFragment live = (LiveTabFragment) main.getSupportFragmentManager().getFragments().get(1);
            RecyclerView tabs = (RecyclerView) ((ViewGroup) live.getView().findViewById(R.id.live_tablayout)).getChildAt(0);
            // The live tab lists two tabs once loaded, and the second one opens the radio page.
            assertTrue(LocalServer.idleUntil(() -> tabs.getChildCount() == 2));
            Screen.tap(tabs.getChildAt(1).findViewById(R.id.parent));
            RecyclerView channels = live.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof GuangboPageFragment).findFirst().get().getView().findViewById(R.id.recyclerview);
            // The wait is for at least two channel cells, so the second cell exists for the tap
            // further down.
            assertTrue(LocalServer.idleUntil(() -> channels.getChildCount() >= 2));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(GuangboPageFragment.ACTION_CONTROL_GB));
            // mMediaPlayer is private, so it is read reflectively on each poll until the shadow
            // reports STARTED.
            Field player = GbMediaPlayerService.class.getDeclaredField("mMediaPlayer");
            player.setAccessible(true);
            assertTrue(LocalServer.idleUntil(() -> {
                try {
                    return shadowOf((MediaPlayer) player.get(radio)).getState() == ShadowMediaPlayer.State.STARTED;
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }));
            LocalServer.finishRequests();
            channels.getChildAt(1).findViewById(R.id.iamge_content).performClick();
            // The tap on the second channel's image must produce a tv_detail request carrying
            // tid=12.
            assertTrue(LocalServer.idleUntil(() -> server.requests().stream()
                    .anyMatch(r -> r.contains("/video/tv_detail") && r.contains("tid=12"))));
        } finally {
            UserInfo.setUserLogout();
        }
    }

    /** A tapped tab of the live tab shows its page, and the tap is counted once in the statistics. */
    @Test
    public void aTappedLiveTabShowsItsPageAndIsCountedOnce() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.nav_item_02).performClick();
        // Index 1 is the live tab, whose view holds both the page pager and the tab strip.
        View live = main.getSupportFragmentManager().getFragments().get(1).getView();
        ViewPager pages = live.findViewById(R.id.live_viewpager);
        RecyclerView tabs = (RecyclerView) ((ViewGroup) live.findViewById(R.id.live_tablayout)).getChildAt(0);
        // Two tab cells mean the tab list has loaded, so the second cell can be tapped.
        assertTrue(LocalServer.idleUntil(() -> tabs.getChildCount() == 2));
        // the statistics call shows in the app's debug log
        Field debug = LogUtil.class.getDeclaredField("DEBUG");
        debug.setAccessible(true);
        debug.set(null, true);
        try {
            Screen.tap(tabs.getChildAt(1).findViewById(R.id.parent));
            assertEquals(1, pages.getCurrentItem());
            // Counting exactly one clickLiveTab entry under the hxt tag catches a tap that is
            // reported twice.
            assertEquals(1, ShadowLog.getLogsForTag("hxt").stream().filter(l -> l.msg.contains("clickLiveTab")).count());
        } finally {
            debug.set(null, false);
        }
    }

    /** A tag tile on the home asks for its tag's page and switches the home to it. */
    @Test
    public void tagTileOpensItsTagsPage() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        HomeTabFragment homeTab = (HomeTabFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        RecyclerView home = homeTab.getView().findViewById(R.id.recyclerview);
        HomePageFragmentAdapter adapter = (HomePageFragmentAdapter) home.getAdapter();
        TwinklingRefreshLayout refresh = homeTab.getView().findViewById(R.id.refreshLayout);
        // The home is ready once its adapter holds four entries and the pull-to-refresh has
        // stopped.
        assertTrue(LocalServer.idleUntil(() -> adapter.getmDatas().size() == 4 && !refresh.isRefreshing()));
        // Row 1 is created and bound by hand rather than waiting for the RecyclerView's own
        // layout. Its inner tile list is then measured and laid out at 1080 × 1920 so that it has
        // child views to click.
        RecyclerView.ViewHolder row = adapter.createViewHolder(home, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        RecyclerView tiles = row.itemView.findViewById(R.id.recyclerview);
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 1920);
        tiles.getChildAt(0).findViewById(R.id.cate_bg).performClick();
        // The tile switches the home to tab id "2" at once. The request check uses tagid=2& so
        // that a value such as 20 would not match.
        assertEquals("2", homeTab.getCurrentTabId());
        assertTrue(LocalServer.idleUntil(() -> server.requests().stream()
                .anyMatch(r -> r.contains("/video/portal_index_v2") && r.contains("tagid=2&"))));
    }

    /** Closing the teen-mode prompt of a first start says, under the mode's name, where to turn it on later. */
    @Test
    public void closingTheTeenModePromptSaysWhereToTurnItOn() throws Exception {
        InfoUtil.putString("needguide", "0"); // as the new-user guide leaves it, whatever an earlier start stored
        // Set to "1" so the teen-mode prompt shows when the activity starts.
        InfoUtil.putString("needshowChildeModel", "1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The latest dialog at this point is the teen-mode prompt, and its cancel button is what
        // leads to the hint.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_cancel).performClick();
        ShadowLooper.idleMainLooper();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof OneConfirmDialog && hint.isShowing());
        // Screen.texts collects the texts under the dialog's decor view, and the whole list serves
        // as the failure message.
        List<String> texts = Screen.texts(hint.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("青少年模式") && texts.contains("您可随时在设置中开启"));
    }
}
