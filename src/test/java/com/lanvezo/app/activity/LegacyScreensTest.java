package com.lanvezo.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.database.BestvDao;
import com.lanvezo.app.request.BaseRequest;
import com.lanvezo.app.upgrade.ThrdUpgradeCheck;
import com.lanvezo.app.user.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import server.StubServer;
import testing.LocalServer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** The legacy generation's screens: its start screen, its tab host and the film detail screen. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {

    @Before
    public void consentGiven() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
    }

    @After
    public void closeLoadingDialog() throws InterruptedException {
        WaitingDialog.dismissDialog();
        endUpgradeCheck();
    }

    /**
     * Ends the start screen's upgrade check (ThrdUpgradeCheck): it waits up to a minute of real time
     * for a sign-in token in SystemClock.sleep steps, each of which moves Robolectric's clock on for
     * the tests after. It gets the token it waits for; the stored user is put back once it is done.
     */
    static void endUpgradeCheck() throws InterruptedException {
        for (Thread check : Thread.getAllStackTraces().keySet()) {
            if (check instanceof ThrdUpgradeCheck) {
                String user = AppConfig.store.getString("user_info");
                UserSession.setToken("upgrade-check");
                check.join(10000);
                AppConfig.store.putString("user_info", user);
            }
        }
    }

    /** Logo animation, then the start-up request; the server is unreachable, so a retry dialog shows. */
    @Test
    public void startScreenOffersRetryWhenInitFails() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = null;
        for (int i = 0; i < 50 && dialog == null; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull("a failed start-up request asks to retry", dialog);
        assertTrue(dialog.isShowing());
    }

    /**
     * The tab host selects the home tab first and switches with its buttons. (Robolectric does not
     * run a LocalActivityManager's child activities, so the tab screens are started on their own.)
     */
    @Test
    public void tabHostSwitchesTabs() {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TabHost host = tabs.findViewById(R.id.tabhost);
        assertEquals("1", host.getCurrentTabTag());
        assertTrue(tabs.findViewById(R.id.tab_button1).isSelected());
        tabs.findViewById(R.id.tab_button4).performClick();
        assertEquals("4", host.getCurrentTabTag());
        assertTrue(tabs.findViewById(R.id.tab_button4).isSelected());
        assertFalse(tabs.findViewById(R.id.tab_button1).isSelected());
    }

    /** The navigation tab: its bar names it and its category list is set up. */
    @Test
    public void navigationTabShowsItsList() {
        NaviActivity navi = Robolectric.buildActivity(NaviActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(navi.topbar.isShown());
        assertTrue(navi.topbarTitle.getText().toString().endsWith(navi.getString(R.string.navi)));
        assertNotNull(((ListView) navi.findViewById(R.id.listview1)).getAdapter());
    }

    /**
     * Opened as the search results open it (vid, name, image): the program goes into the watch
     * history and its detail is requested; the server is unreachable, so the player shows why.
     */
    @Test
    public void filmDetailStartsFromSearchIntent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmDetailActivity.class);
        intent.putExtra("vid", "1001");
        intent.putExtra("name", "Film");
        intent.putExtra("image", "");
        ActivityController<FilmDetailActivity> screen = Robolectric.buildActivity(FilmDetailActivity.class, intent).setup();
        FilmDetailActivity detail = screen.get();
        assertEquals("1001", detail.vid);
        assertEquals(1001, BestvDao.getInstance().getHistoryData()[0].vid);
        View vipLayout = detail.findViewById(R.id.video_vip_layout);
        for (int i = 0; i < 50 && !vipLayout.isShown(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("a failed detail request shows the player's message", vipLayout.isShown());
        assertTrue(((TextView) detail.findViewById(R.id.video_vip_tip)).getText().length() > 0);
        // leaving the screen stops its worker thread, whose sleeps would move the shared clock of later tests
        screen.pause().stop().destroy();
    }

    /**
     * Opened as VodActivity.playVedioNow opens it (url and title): the player reads a programme id
     * and type, finds none, and says so in a dialog whose OK leaves the player.
     */
    @Test
    public void playerExplainsMissingProgramId() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.lanvezo.player.PlayerActivity.class);
        intent.putExtra("url", "http://127.0.0.1:9/film.mp4");
        intent.putExtra("title", "Film");
        com.lanvezo.player.PlayerActivity player =
                Robolectric.buildActivity(com.lanvezo.player.PlayerActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.dlg_content)).getText().toString().startsWith("影片ID为空"));
        dialog.findViewById(R.id.dlg_btn_ok).performClick();
        assertTrue(player.isFinishing());
    }

    /**
     * Opened with a programme id: its detail can't be had here, so the big play button shows;
     * tapping it asks for the same programme's detail again (NetworkUtils logs the address it asked).
     */
    @Test
    public void playerTapToRetryLoadsTheProgrammeAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.lanvezo.player.PlayerActivity.class);
        intent.putExtra("pid", "77");
        intent.putExtra("flag", 1);
        com.lanvezo.player.PlayerActivity player =
                Robolectric.buildActivity(com.lanvezo.player.PlayerActivity.class, intent).setup().get();
        View bigPlay = player.findViewById(R.id.bigplay_v);
        assertTrue(LocalServer.idleUntil(bigPlay::isShown));
        ShadowLog.clear();
        bigPlay.performClick();
        assertTrue(LocalServer.idleUntil(bigPlay::isShown));
        String asked = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NetworkUtils")) {
            asked += item.msg;
        }
        assertTrue(asked, asked.contains("/video/program_detail?app=android&vid=77&"));
        player.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(player.isFinishing());
    }

    /**
     * Opened as a downloaded episode's row opens it (name, file): the first time, the gesture hint
     * shows; tapping it plays the cached file under its name.
     */
    @Test
    public void cachePlayerPlaysDownloadedEpisode() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "episode.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.lanvezo.player.CachePlayerActivity.class);
        intent.putExtra("VIDEO_NAME", "Episode 1");
        intent.putExtra("VIDEO_PATH", file.getPath());
        com.lanvezo.player.CachePlayerActivity player =
                Robolectric.buildActivity(com.lanvezo.player.CachePlayerActivity.class, intent).setup().get();
        View hint = player.findViewById(R.id.hint);
        assertTrue(hint.isShown());
        hint.performClick();
        ShadowLooper.idleMainLooper();
        TextView name = player.findViewById(R.id.player_progname);
        assertEquals("Episode 1", name.getText().toString());
        assertTrue(name.isShown());
        assertFalse(player.isFinishing());
    }

    /**
     * Opened as the live channel list opens it (tid): the channel's detail is requested; the server
     * is unreachable, so the player shows why.
     */
    @Test
    public void liveDetailStartsFromChannelList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhiboDetailActivity.class);
        intent.putExtra("tid", "12");
        ZhiboDetailActivity detail = Robolectric.buildActivity(ZhiboDetailActivity.class, intent).setup().get();
        View vipLayout = detail.findViewById(R.id.video_vip_layout);
        for (int i = 0; i < 100 && !vipLayout.isShown(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("a failed detail request shows the player's message", vipLayout.isShown());
        assertTrue(((TextView) detail.findViewById(R.id.video_vip_tip)).getText().length() > 0);
    }

    /**
     * Opened, the home tab loads its page: the two news rows at its top and the block's films
     * below; a film opens its detail.
     */
    @Test
    public void homeTabLoadsOnOpeningAndAFilmOpensItsDetail() throws Exception {
        StubServer server = LocalServer.start("legacyhome");
        String apiHost = BaseRequest.apiHost;
        BaseRequest.apiHost = server.url();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            ExpandableListView list = home.findViewById(R.id.listview1);
            assertTrue(LocalServer.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1));
            assertTrue(home.findViewById(R.id.news1).isShown());
            assertTrue(home.findViewById(R.id.news2).isShown());
            assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
            View film = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
            assertEquals("剧集一", ((TextView) film).getText().toString());
            film.performClick();
            Intent next = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
            assertEquals(FilmDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("1001", next.getStringExtra("vid"));
            assertEquals("剧集一", next.getStringExtra("name"));
        } finally {
            BaseRequest.apiHost = apiHost;
            LocalServer.stop(server);
        }
    }

    /** Signed out, a category page of the navigation tab opens in the web screen. */
    @Test
    public void webPageOpensSignedOut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("naviurl", "http://127.0.0.1:9/video/category_go?cid=12&token=");
        intent.putExtra("naviname", "电影");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertFalse(web.isFinishing());
        assertEquals("http://127.0.0.1:9/video/category_go?cid=12&token=",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Signed in, a play link asks for its play address with the user's token over https only. */
    @Test
    public void playLinkAsksForItsAddressOverHttps() {
        String user = AppConfig.store.getString("user_info");
        UserSession.setUserId("u1");
        UserSession.setToken("t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("naviurl", "http://127.0.0.1:9/video/category_go?cid=12&token=t1");
        intent.putExtra("naviname", "电影");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowLog.clear();
        // What the play link's task asks for; the address server is out of reach here, so the
        // request fails and NetworkUtils logs the address it asked.
        web.taskWorking(new String[]{"/url.php", "42", "新闻联播", "", "1"});
        AppConfig.store.putString("user_info", user);
        String asked = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NetworkUtils")) {
            asked += item.msg;
        }
        assertTrue(asked, asked.contains("GET https://playurl.example/ProgramDetail/PlayURLforApp?"));
        assertTrue(asked, asked.contains("&token=t1"));
        web.finish();
    }

    /** The activities tab with no activity page stored says there is no activity now. */
    @Test
    public void activitiesTabWithoutPageSaysSo() {
        Robolectric.buildActivity(HuodongActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("暂时没有活动", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opened as the film detail's download button opens it (the programme handed over through
     * MainApplication): the episode grid lists the programme's episodes.
     */
    @Test
    public void downloadSelectListsEpisodes() {
        com.lanvezo.app.bean.ProgramDetail program = new com.lanvezo.app.bean.ProgramDetail();
        program.setVid("1001");
        program.setTitle("Film");
        program.episodes = new java.util.ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            com.lanvezo.app.bean.Episode episode = new com.lanvezo.app.bean.Episode();
            episode.setNum(String.valueOf(i));
            program.episodes.add(episode);
        }
        com.lanvezo.app.MainApplication.getInstance().setProgramDetail(program);
        DownloadSelectActivity select = Robolectric.buildActivity(DownloadSelectActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((android.widget.GridView) select.findViewById(R.id.select_gridview)).getAdapter().getCount());
    }

    /** The live tab: its bar names it and its first page, the TV channel list, is shown. */
    @Test
    public void liveTabShowsItsPages() {
        ZhiboActivity live = Robolectric.buildActivity(ZhiboActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(live.topbarTitle.getText().toString().endsWith(live.getString(R.string.zhibo)));
        assertTrue(live.getSupportFragmentManager().getFragments().get(0)
                instanceof com.lanvezo.app.fragments.zhibofragment.ZbFragment);
    }

    /** Search: an empty query is refused with a hint; a typed keyword opens the results for it. */
    @Test
    public void searchOpensResultsForKeyword() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((TextView) search.findViewById(R.id.search_edit)).setText("film");
        search.findViewById(R.id.search_btn).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("film", next.getStringExtra("keywords"));
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        assertFalse(results.isFinishing());
    }
}
