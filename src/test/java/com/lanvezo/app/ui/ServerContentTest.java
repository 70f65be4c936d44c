package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SearchHotVO;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.ui.activity.EldActivity;
import com.lanvezo.app.ui.eld.EldVideoDetailsActivity;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.ui.fragment.VodDetailFragment;
import com.lanvezo.app.panorama.util.ScreenHelper;
import com.lanvezo.app.ui.fragment.adultfragment.HomeTVFragment;
import com.lanvezo.app.ui.fragment.adultfragment.LiveProgramListFragment;
import com.lanvezo.app.ui.fragment.adultfragment.MatchFragment;
import com.lanvezo.app.ui.fragment.childfragment.ChildHomeFragment;
import com.lanvezo.app.ui.fragment.edufragment.EduHomeViewFragment;
import com.lanvezo.app.ui.fragment.eldfragment.EldSchoolFragment;
import com.lanvezo.app.view.XRefreshViewFooter;
import com.lanvezo.media.player.ExoVideoView;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import server.StubServer;
import testing.LocalServer;
import testing.Screen;

/**
 * Each content screen against the server stand-in (src/test/resources/server/FOLDER): what the
 * server sends is what the screen's lists show.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerContentTest {

    private StubServer server;
    private Activity host;

    @Before
    public void consentGiven() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        BesApplication.getInstance().initAppServices();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        LocalServer.stop(server);
        WaitingDialog.dismissDialog();
        AppConfig.store.putBoolean("user_login", false);
        AppConfig.bannerTag = "";
        AppConfig.bannerTitle = "";
    }

    /** Opens the screen that the last start call asked for, as Android would. */
    private <T extends Activity> T startNext(Class<T> screen) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until {@code view}, laid out on the screen, shows all of {@code texts}. */
    private static void assertShows(View view, String... texts) throws InterruptedException {
        assertNotNull(view);
        if (!LocalServer.idleUntil(() -> Screen.texts(view).containsAll(Arrays.asList(texts)))) {
            throw new AssertionError("shows " + Screen.texts(view) + ", not all of " + Arrays.asList(texts));
        }
    }

    @Test
    public void homeFeedShowsTheServersModulesAndATapOpensTheDetails() throws Exception {
        server = LocalServer.start("home");
        AdultActivity activity = Robolectric.buildActivity(AdultActivity.class).setup().get();
        View window = activity.getWindow().getDecorView();
        assertShows(window, "热播剧场", "江南小镇的春天", "山里的孩子", "纪录片", "长江之源");

        AppUtils.lastClickTime = 0;
        tap(window, "长江之源");
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(RevisionVideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2001", details.getStringExtra("id"));
    }

    @Test
    public void videoDetailsShowTheTitleAndItsEpisodes() throws Exception {
        server = LocalServer.start("video");
        AppUtils.lastClickTime = 0;
        NewVideoDetailsActivity.startNewDetails(host, "2001", "", "长江之源", "首页", "纪录片", "", "", "横版");
        RevisionVideoDetailsActivity details = startNext(RevisionVideoDetailsActivity.class);
        assertShows(details.rv_qt, "雪山", "峡谷", "入海");
        assertEquals("长江之源", details.tv_topname.getText().toString());
    }

    /** Where a view lies in the window: its left, top, right and bottom. */
    private static int[] box(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[] {at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()};
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onAPhoneTheSeriesPageShowsThePlayerOnTopAndTheDetailsInTheHeightLeft() throws Exception {
        server = LocalServer.start("video");
        AppUtils.lastClickTime = 0;
        NewVideoDetailsActivity.startNewDetails(host, "2001", "", "长江之源", "首页", "纪录片", "", "", "横版");
        RevisionVideoDetailsActivity details = startNext(RevisionVideoDetailsActivity.class);
        assertShows(details.getWindow().getDecorView(), "长江之源", "雪山", "峡谷", "入海");
        // 1080x1920: the player at 16:9 at the top, with a tap the player's own top bar in one row (back left, more
        // right; the page's copy, whose back answers nothing, stays gone under it), the title under it and the
        // details down to the window's foot; a tap where the back shows leaves the page.
        details.mv.onSingleTap();
        View window = details.getWindow().getDecorView();
        Screen.texts(window);
        int[] player = box(details.mv);
        assertEquals(0, player[1]);
        assertEquals(1080 * 9 / 16, player[3], 10);
        int[] back = box(details.mv.livePortraitTopView.backLayout);
        int[] more = box(details.mv.livePortraitTopView.moreButton);
        assertTrue(back[0] == 0 && back[3] <= 144 && more[2] > 900 && more[3] <= 144);
        assertTrue(box(details.tv_topname)[1] >= player[3]);
        assertEquals(1920, box(details.nesv)[3]);
        assertTrue(box(details.rv_qt)[3] < 1920);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (back[0] + back[2]) / 2f, (back[1] + back[3]) / 2f, 0));
        }
        ShadowLooper.idleMainLooper();
        assertTrue(details.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void withCommentsOpenTheSeriesPagesDetailsTabScrollsUnderThePlayerAndItsIntroRowFoldsTheIntro() throws Exception {
        server = LocalServer.start("video-tabs");
        AppUtils.lastClickTime = 0;
        NewVideoDetailsActivity.startNewDetails(host, "2001", "", "长江之源", "首页", "纪录片", "", "", "横版");
        RevisionVideoDetailsActivity details = startNext(RevisionVideoDetailsActivity.class);
        assertShows(details.getWindow().getDecorView(), "详情", "评论", "长江之源", "雪山", "为你推荐");
        // the 详情 tab (VodDetailFragment) under the player and tabs, down to the window's foot,
        // its title first; its column is longer than the page and scrolls
        VodDetailFragment tab = details.detailFragment;
        int[] page = box(tab.nesv);
        assertTrue(page[1] >= box(details.mv)[3] && page[3] == 1920);
        assertEquals(page[1], box(tab.tv_topname)[1]);
        tab.nesv.scrollTo(0, 1920);
        assertTrue(tab.nesv.getScrollY() > 0);
        // the intro comes open (its arrow turned); a tap on its row folds it
        assertTrue(tab.tv_content.isShown());
        tab.linIntroduction.performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes clicks again for the tests after this one
        assertEquals(View.GONE, tab.tv_content.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onAPhoneTheEpisodesPagerTakesTheHeightUnderThePlayerAndTabs() throws Exception {
        server = LocalServer.start("video");
        // Opened with the extras its starters put: the episodes' pager under the tabs, down to the
        // window's foot; the player's pre-roll ad view waits, gone, for an ad.
        Intent intent = new Intent(host, NewVideoDetailsActivity.class).putExtra("id", "2001").putExtra("title", "长江之源");
        NewVideoDetailsActivity series = Robolectric.buildActivity(NewVideoDetailsActivity.class, intent).setup().get();
        assertShows(series.getWindow().getDecorView(), "长江之源", "剧集", "雪山");
        assertTrue(box(series.tv_name)[1] >= box(series.mv)[3]);
        int[] pager = box(series.viewPager);
        assertTrue(pager[1] >= box(series.rvtab)[3] && pager[3] == 1920);
        assertEquals(View.GONE, series.mv.adVideoView.getVisibility());
    }

    /** Opens the series page from the details start, on Wi-Fi, and waits until its first episode shows its first frame. */
    private ActivityController<RevisionVideoDetailsActivity> playSeriesPage(boolean firstPlay) throws Exception {
        AppConfig.store.putBoolean("ISMASKING", !firstPlay);
        server = LocalServer.start("video-play");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.MediaInfo episode = new ShadowMediaPlayer.MediaInfo(1500000, 0);
        episode.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://vod.example/series/t1.m3u8"), episode);
        AppUtils.lastClickTime = 0;
        NewVideoDetailsActivity.startNewDetails(host, "2001", "", "长江之源", "首页", "纪录片", "", "", "横版");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<RevisionVideoDetailsActivity> page = Robolectric.buildActivity(RevisionVideoDetailsActivity.class, intent).setup();
        RevisionVideoDetailsActivity details = page.get();
        assertTrue(LocalServer.idleUntil(() -> {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            return details.mv.exoVideoView != null && details.mv.exoVideoView.mCurrentPlayState == ExoVideoView.STATE_PLAYING;
        }));
        return page;
    }

    /** On a first play, the series page's first frame shows its guide. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theSeriesPagesFirstFrameShowsItsGuideOnAFirstPlay() throws Exception {
        RevisionVideoDetailsActivity details = playSeriesPage(true).get();
        assertTrue(LocalServer.idleUntil(() -> details.rl_masking.isShown()));
    }

    /** Leaving full screen (the player's full-screen button, then its back arrow) loads the series page's ads again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void leavingFullScreenTheSeriesPageLoadsItsAdsAgain() throws Exception {
        RevisionVideoDetailsActivity details = playSeriesPage(false).get();
        LocalServer.finishRequests();
        int loads = server.requests().size();
        Screen.texts(details.getWindow().getDecorView());
        Screen.tap(details.mv.portraitBottomView.findViewById(R.id.portrait_iv_enlarge));
        assertFalse(details.mv.isPortraitMode());
        Screen.texts(details.getWindow().getDecorView());
        Screen.tap(details.mv.iv_back);
        assertTrue(details.mv.isPortraitMode());
        LocalServer.finishRequests();
        assertTrue(server.requests().subList(loads, server.requests().size()).stream()
                .anyMatch(request -> request.contains("/cms/api/poi/info/titleIdV2")));
    }

    /** Signed in, the player's back arrow leaves the series page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void signedInTheBackArrowLeavesTheSeriesPage() throws Exception {
        AppConfig.store.putBoolean("user_login", true);
        AppConfig.store.putString("user_info", "{\"dt\":{\"id\":\"u1\",\"token\":\"t1\"}}");
        RevisionVideoDetailsActivity details = playSeriesPage(false).get();
        Screen.texts(details.getWindow().getDecorView());
        Screen.tap(details.mv.livePortraitTopView.backLayout);
        assertTrue(details.isFinishing());
    }

    /** With background play off, the home key pauses the series page, and coming back plays on. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theHomeKeyPausesTheSeriesPageAndComingBackPlaysOn() throws Exception {
        SPUtils.getInstance().put("background_play", false);
        ActivityController<RevisionVideoDetailsActivity> page = playSeriesPage(false);
        page.pause().stop();
        assertEquals(ExoVideoView.STATE_PAUSED, page.get().mv.exoVideoView.mCurrentPlayState);
        page.restart().start().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ExoVideoView.STATE_PLAYING, page.get().mv.exoVideoView.mCurrentPlayState);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onAPhoneTheElderVideoPageShowsThePlayerAtSixteenByNineAndTheEpisodesUnderIt() throws Exception {
        server = LocalServer.start("video");
        AppUtils.lastClickTime = 0;
        EldVideoDetailsActivity.startByContent(host, "2001", "", "5", "2", "C1", "EldSchoolFragment");
        EldVideoDetailsActivity page = startNext(EldVideoDetailsActivity.class);
        assertShows(page.getWindow().getDecorView(), "长江之源", "雪山");
        int[] player = box(page.rlMv);
        assertEquals(0, player[1]);
        assertEquals(1080 * 9 / 16, player[3], 10);
        assertTrue(box(page.tv_name)[1] >= player[3]);
        int[] list = box(page.rv);
        assertTrue(list[1] > box(page.tv_name)[3] && list[3] == 1920);
        assertTrue(box(page.rv.getChildAt(0))[3] < 1920);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void searchFromTheHomeBarShowsATappedWordsResultsUnderTheBarInPlaceOfThePanel() throws Exception {
        server = LocalServer.start("search");
        AppUtils.lastClickTime = 0;
        AdultsearchActivity.launch(host, "首页", "");
        AdultsearchActivity search = startNext(AdultsearchActivity.class);
        View window = search.getWindow().getDecorView();
        assertShows(window, "长江之源", "古城的手艺人");

        tap(window, "长江之源");
        // in the window under the bar, the panel's words gone; no ad, creators, live rooms or
        // redeem code in the stand-in's replies, so no 进入, 全部 or 去查看
        assertShows(window, "长江源头的冰川", "长江第一湾");
        List<String> shown = Screen.texts(window);
        assertTrue(shown.toString(), Collections.disjoint(shown, Arrays.asList("古城的手艺人", "清空历史", "进入", "全部", "去查看")));
        int[] results = box(search.viewPager);
        assertTrue(results[1] >= box(search.edit_search)[3] && results[3] == 1920);
    }

    /** After a search each results tab reads: dark names by day on a light pager, the picked tab marked under its name. */
    @Test
    public void searchResultTabsReadOnTheirLightPagerAndMarkThePickedTab() throws Exception {
        server = LocalServer.start("search-tabs");
        AppUtils.lastClickTime = 0;
        AdultsearchActivity.launch(host, "首页", "");
        AdultsearchActivity search = startNext(AdultsearchActivity.class);
        View window = search.getWindow().getDecorView();
        assertShows(window, "长江之源");
        tap(window, "长江之源");
        assertShows(search.rv_title, "综合", "影视综", "直播", "创作者");
        assertTrue(Color.luminance(((ColorDrawable) search.viewPager.getBackground()).getColor()) > 0.5f);
        tap(search.rv_title, "创作者");
        assertShows(window, "长江摄影师", "拍了十年长江", "订阅");
        View tab = (View) findText(search.rv_title, "创作者").getParent();
        View mark = tab.findViewById(R.id.image);
        assertTrue(mark.isShown() && mark.getHeight() > 0 && mark.getHeight() < tab.getHeight() / 4);
    }

    /** A word nothing matches (an ad reply without a top ad, every search empty): 综合 says so. */
    @Test
    public void searchThatFindsNothingShowsTheNoResultsState() throws Exception {
        server = LocalServer.start("search-none");
        AppUtils.lastClickTime = 0;
        AdultsearchActivity.launch(host, "首页", "");
        AdultsearchActivity search = startNext(AdultsearchActivity.class);
        View window = search.getWindow().getDecorView();
        assertShows(window, "长江之源");
        tap(window, "长江之源");
        assertShows(window, "综合");
        assertShows(search.comprehensiveFragment.getView(), "暂无相关结果，换个词试试吧");
    }

    /** The home's 热度榜 card shows its name, subtitle and count under its picture. */
    @Test
    public void homeHotListCardShowsItsNameSubtitleAndCount() throws Exception {
        server = LocalServer.start("hotlist");
        AdultActivity activity = Robolectric.buildActivity(AdultActivity.class).setup().get();
        assertShows(activity.getWindow().getDecorView(), "热度榜", "江南小镇的春天", "小镇里的四季人情", "热度 98.2万");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void childrensSearchShowsATypedWordsResultsUnderItsOneBar() throws Exception {
        server = LocalServer.start("search");
        AppUtils.lastClickTime = 0;
        SearchActivity.launch(host, "少儿首页");
        SearchActivity search = startNext(SearchActivity.class);
        assertShows(search.nsv, "最热", "长江之源");

        search.et_search.setText("长江");
        search.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertShows(search.mRecyclerView, "长江之歌", "长江三峡");
        // its own bar only, the results in the height under it, and the load-more footer hidden at rest
        assertNull(search.findViewById(R.id.search_edit));
        assertNull(search.findViewById(R.id.content));
        int[] results = box(search.xRefreshView);
        assertTrue(results[1] >= box(search.et_search)[3] && results[3] == 1920);
        assertEquals(0, ((XRefreshViewFooter) search.mAdapter.getCustomLoadMoreView()).contentView.getHeight());
    }

    @Test
    public void childrensSearchShowsAHotWordWithoutATag() throws Exception {
        server = LocalServer.start("search");
        AppUtils.lastClickTime = 0;
        SearchActivity.launch(host, "少儿首页");
        SearchActivity search = startNext(SearchActivity.class);
        assertShows(search.nsv, "长江之源");
        SearchHotVO.HotBean word = new SearchHotVO.HotBean();
        word.contentTitle = "古镇灯会";
        search.hotAdapter.add(word);
        assertShows(search.nsv, "古镇灯会");
    }

    /** The children's song search submitted before the typed word's suggestions come keeps its results up when they come. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void songSearchKeepsItsResultsWhenTheTypedWordsSuggestionsComeLate() throws Exception {
        server = LocalServer.start("search");
        AppUtils.lastClickTime = 0;
        SearchSongActivity.start(host);
        SearchSongActivity search = startNext(SearchSongActivity.class);
        LocalServer.finishRequests();
        search.et_search.setText("长江");
        search.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.finishRequests(); // the suggestions for 长江, asked before the search
        assertTrue(search.ll_two.isShown());
        assertFalse(search.lv_search.isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tvTabListsTheChannelsAndTheFirstChannelsPrograms() throws Exception {
        server = LocalServer.start("tv");
        AppConfig.bannerTag = "{\"homeArea\":\"首页\",\"tv\":\"电视\",\"personalCenter\":\"我的\"}";
        AppConfig.bannerTitle = "{\"homeArea\":\"1\",\"tv\":\"1\",\"personalCenter\":\"1\"}";
        AdultActivity activity = Robolectric.buildActivity(AdultActivity.class).setup().get();
        activity.selectTab("tv");
        View tv = activity.liveFragment.homeFragment.getView();
        assertShows(tv.findViewById(R.id.rv_child), "新闻频道", "电影频道");
        assertShows(tv.findViewById(R.id.rv), "早间新闻", "午间新闻");
        // at a phone's height, under the 频道/新闻 row, the list shows both programme rows whole
        ViewGroup programmes = tv.findViewById(R.id.rv);
        Screen.texts(activity.getWindow().getDecorView());
        assertTrue(box(programmes.getChildAt(1))[3] <= box(programmes)[3]);
    }

    /** On the TV tab a first channel with no dates lists the channel and asks for the channels once. */
    @Test
    public void tvTabWithADatelessFirstChannelAsksForTheChannelsOnce() throws Exception {
        server = LocalServer.start("tv-nodates");
        AppConfig.bannerTag = "{\"homeArea\":\"首页\",\"tv\":\"电视\",\"personalCenter\":\"我的\"}";
        AppConfig.bannerTitle = "{\"homeArea\":\"1\",\"tv\":\"1\",\"personalCenter\":\"1\"}";
        AdultActivity activity = Robolectric.buildActivity(AdultActivity.class).setup().get();
        activity.selectTab("tv");
        assertShows(activity.liveFragment.homeFragment.getView().findViewById(R.id.rv_child), "新闻频道");
        LocalServer.finishRequests();
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("POST /cms/api/live/channels/v3 ")).count());
    }

    /** During a channel's cast on the TV tab (更多 → 投屏 → the second of two), the cast box's 换设备 opens the device list, whose pick casts there. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tvTabsCastBoxsChangeDeviceCastsToThePick() throws Exception {
        String live = "https://tv.example/news/live.m3u8";
        SingleVideoPlayTest.onWifi();
        ScreenHelper.update(host); // the phone's size: it keeps the size that the test which first loaded it had
        server = LocalServer.start("tvchange-live");
        AppConfig.bannerTag = "{\"homeArea\":\"首页\",\"tv\":\"电视\",\"personalCenter\":\"我的\"}";
        AppConfig.bannerTitle = "{\"homeArea\":\"1\",\"tv\":\"1\",\"personalCenter\":\"1\"}";
        AdultActivity activity = Robolectric.buildActivity(AdultActivity.class).setup().get();
        activity.selectTab("tv");
        HomeTVFragment tv = activity.liveFragment.homeFragment;
        ExoVideoPlayControl player = tv.getView().findViewById(R.id.mv);
        LelinkServiceInfo[] inReach = SingleVideoPlayTest.twoInReach();
        LelinkSourceSDK.getInstance().placeReceivers(inReach);
        try {
            assertShows(tv.getView(), "午间新闻");
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            activity.viewPager.computeScroll(); // the pager's slide to the tab, which runs as it draws
            SingleVideoPlayTest.tapOnScreen(tv.getView().findViewById(R.id.portrait_iv_more), 1080, 1920);
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "投屏");
            ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS); // the list shows the devices found at its 10 s refresh
            assertShows(deviceList(tv).getDialog().getWindow().getDecorView(), "客厅电视", "卧室电视");
            Screen.tap(deviceList(tv).screenprojectionFragment.rv_b.getChildAt(1));
            assertTrue(LocalServer.idleUntil(() -> live.equals(LelinkSourceSDK.getInstance().getPushedUrl()))); // after the cast's qualities come
            LelinkSourceSDK.getInstance().placeReceivers(inReach); // the address pushed is forgotten
            SingleVideoPlayTest.tapControl(player, player.tv_change_player, 1080, 1920);
            assertTrue(deviceList(tv).getDialog().isShowing());
            Screen.tap(deviceList(tv).screenprojectionFragment.rv_b.getChildAt(0));
            assertTrue(LocalServer.idleUntil(() -> live.equals(LelinkSourceSDK.getInstance().getPushedUrl())));
            assertEquals("客厅电视", player.dlnaText.getText().toString());
        } finally {
            SingleVideoPlayTest.noneInReach();
        }
    }

    /** On the TV tab with storage already allowed, 更多 → 生成海报 takes the channel's picture for the poster: the share panel opens over the player. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tvTabsPosterWithStorageAllowedOpensTheSharePanel() throws Exception {
        SingleVideoPlayTest.onWifi();
        ScreenHelper.update(host); // the phone's size: it keeps the size that the test which first loaded it had
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        server = LocalServer.start("tvchange-live");
        AppConfig.bannerTag = "{\"homeArea\":\"首页\",\"tv\":\"电视\",\"personalCenter\":\"我的\"}";
        AppConfig.bannerTitle = "{\"homeArea\":\"1\",\"tv\":\"1\",\"personalCenter\":\"1\"}";
        AdultActivity activity = Robolectric.buildActivity(AdultActivity.class).setup().get();
        activity.selectTab("tv");
        HomeTVFragment tv = activity.liveFragment.homeFragment;
        ExoVideoPlayControl player = tv.getView().findViewById(R.id.mv);
        assertShows(tv.getView(), "午间新闻");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.viewPager.computeScroll(); // the pager's slide to the tab, which runs as it draws
        SingleVideoPlayTest.tapOnScreen(tv.getView().findViewById(R.id.portrait_iv_more), 1080, 1920);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "生成海报");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, player.landShareView.getVisibility());
    }

    private static ScreenprojectionDialogFragment deviceList(Fragment page) {
        return (ScreenprojectionDialogFragment) page.getChildFragmentManager().findFragmentByTag("screenprojection");
    }

    @Test
    public void liveScheduleListsTheServersMatches() throws Exception {
        server = LocalServer.start("live");
        EventlivebroadcastActivity.start(host, EventlivebroadcastActivity.TYPE_LIVE);
        EventlivebroadcastActivity schedule = startNext(EventlivebroadcastActivity.class);
        View window = schedule.getWindow().getDecorView();
        assertShows(window, "全部", "足球");
        // The screen loads a tab's list when the tab is selected. The first tab's own load runs as
        // the tabs arrive, before the pager's first layout on a device; here the stand-in answers
        // before any layout, so the test selects a tab the way a user does.
        tap(window, "足球");
        LiveProgramListFragment football = schedule.fragments.get(1);
        assertShows(football.getView().findViewById(R.id.recycler_view), "城市足球联赛揭幕战", "东港", "西城");
    }

    @Test
    public void sportsHomeListsTheServersSchedule() throws Exception {
        server = LocalServer.start("sports");
        NbaMatchActivity.start(host);
        NbaMatchActivity sports = startNext(NbaMatchActivity.class);
        View list = fragment(sports, MatchFragment.class).getView().findViewById(R.id.rv_jgw);
        assertShows(list, "赛程", "积分榜", "东港", "西城", "南湖", "北山");
    }

    @Test
    public void childHomeShowsItsRowsBesideAUsersRow() throws Exception {
        server = LocalServer.start("childusers");
        AppUtils.lastClickTime = 0;
        ChildActivity.start(host);
        ChildActivity child = startNext(ChildActivity.class);
        assertShows(fragment(child, ChildHomeFragment.class).mRecyclerView, "动画乐园", "小熊过冬");
    }

    /** A page of the child home's list shorter than ten rows is its last: a further pull asks for no more. */
    @Test
    public void childHomeStopsLoadingMoreAfterAShortPage() throws Exception {
        server = LocalServer.start("childhome-pages");
        AppUtils.lastClickTime = 0;
        ChildActivity.start(host);
        ChildHomeFragment home = fragment(startNext(ChildActivity.class), ChildHomeFragment.class);
        assertShows(home.mRecyclerView, "动画乐园");
        assertTrue(home.refreshLayout.autoLoadMore());
        assertShows(home.mRecyclerView, "故事屋");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(home.refreshLayout.autoLoadMore());
    }

    @Test
    public void modeHomesShowTheServersItems() throws Exception {
        server = LocalServer.start("modes");
        AppUtils.lastClickTime = 0;
        ChildActivity.start(host);
        ChildActivity child = startNext(ChildActivity.class);
        assertShows(fragment(child, ChildHomeFragment.class).mRecyclerView, "动画乐园", "小熊过冬", "森林音乐会");

        AppUtils.lastClickTime = 0;
        EduActivity.start(host);
        EduActivity edu = startNext(EduActivity.class);
        assertTrue(LocalServer.idleUntil(() -> fragment(edu, EduHomeViewFragment.class) != null));
        assertShows(fragment(edu, EduHomeViewFragment.class).re, "同步课堂", "三年级数学：分数初步");

        EldActivity.start(host);
        EldActivity elder = startNext(EldActivity.class);
        View school = fragment(elder, EldSchoolFragment.class).getView().findViewById(R.id.rv);
        assertShows(school, "名家名段", "京剧《空城计》选段");
    }

    /** The elder school's empty list is retried from its empty view: the hot words show once each. */
    @Test
    public void elderSchoolRetryKeepsEachHotWordOnce() throws Exception {
        server = LocalServer.start("eldschool-retry");
        EldActivity.start(host);
        EldSchoolFragment school = fragment(startNext(EldActivity.class), EldSchoolFragment.class);
        assertTrue(LocalServer.idleUntil(() -> school.ll_no.isShown() && school.text.flipper.getChildCount() == 2));
        school.ll_no.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(LocalServer.idleUntil(() -> server.requests().stream().filter(r -> r.contains("/search/hot/v3")).count() == 2));
        LocalServer.finishRequests();
        assertEquals(2, school.text.flipper.getChildCount());
    }

    /** The first fragment of {@code type} that the screen holds, at any depth. */
    private static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        return find(screen.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Taps the control that holds {@code text}: its nearest ancestor (or that ancestor's child) that answers taps. */
    private static void tap(View root, String text) {
        View view = findText(root, text);
        assertNotNull(text, view);
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            View control = clickable(at);
            if (control != null) {
                control.performClick();
                return;
            }
        }
        throw new AssertionError("nothing answers a tap on " + text);
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
