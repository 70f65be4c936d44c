package com.lanvezo.app.ui.eld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.jalletia.movi.videocontrol.EldIjkVideoPlayControl;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.ui.SingleVideoPlayTest;
import com.lanvezo.app.ui.VideoScreensTest;
import com.lanvezo.app.ui.eld.fragment.EldRecommendFragment;
import com.lanvezo.app.ui.eld.fragment.EldTeeveeFragment;
import com.lanvezo.app.view.DownloadVideoBottomDialogFragment;
import com.umeng.socialize.ShareAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.StubServer;
import testing.LocalServer;
import testing.Screen;

/** Elder-mode screens opened from the elder home, school and mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class EldScreensTest {

    private Activity host;
    private StubServer server;
    private ActivityController<EldVideoDetailsActivity> video;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        BesApplication.getInstance().initAppServices();
        AppUtils.lastClickTime = 0;
        AppConfig.store.putBoolean("ELDVIDEOISSHOW", true); // the video page's guide was seen
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void closeLoadingDialog() {
        if (video != null && !video.get().isDestroyed()) {
            video.pause().stop().destroy();
        }
        LocalServer.stop(server);
        AppConfig.store.putBoolean("user_login", false);
        AppConfig.store.remove("ELDVIDEOISSHOW");
        WaitingDialog.dismissDialog();
    }

    /** The elder video page of the series in server folder {@code folder}, as the elder home's 戏曲 row opens it, at its first episode. */
    private EldVideoDetailsActivity openEldVideo(String folder) throws Exception {
        SingleVideoPlayTest.onWifi();
        server = LocalServer.start(folder);
        AppUtils.lastClickTime = 0;
        EldVideoDetailsActivity.startByContent(host, "c1", "", "4", "2", "戏曲", "com.lanvezo.app.ui.fragment.eldfragment.EldHomeFragment");
        video = Robolectric.buildActivity(EldVideoDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        EldVideoDetailsActivity page = video.get();
        assertTrue(LocalServer.idleUntil(() -> page.mv.exoVideoView.mMediaPlayer != null && page.mv.currentMedia != null));
        return page;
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

    /** The player's picture starts, then its full screen with the bars up. */
    private static void playingInFullScreen(IjkVideoPlayControl player) throws Exception {
        assertTrue(LocalServer.idleUntil(() -> player.exoVideoView.mMediaPlayer != null));
        shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        VideoScreensTest.fullScreen(player);
    }

    /** Taps the page's 分享, then the row of its sheet that reads {@code row}. */
    private static void shareRow(EldVideoDetailsActivity page, String row) {
        Screen.texts(page.getWindow().getDecorView());
        Screen.tap(page.eld_iv_share);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> rows = new ArrayList<>();
        sheet.findViewsWithText(rows, row, View.FIND_VIEWS_WITH_TEXT);
        rows.removeIf(view -> !row.contentEquals(((TextView) view).getText())); // not the sheet's title 分享至
        Screen.texts(sheet);
        Screen.tap(rows.get(0));
    }

    /** On the video page the top bar shows no 分享 that does nothing; the page's 分享 hands the title's address to a share target, and 复制链接 copies it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void elderVideoShareSharesTheTitlesAddress() throws Exception {
        EldVideoDetailsActivity page = openEldVideo("video-share");
        assertTrue(page.mv.livePortraitTopView.isShown());
        assertFalse(page.mv.livePortraitTopView.shareButton.isShown());
        shareRow(page, "分享");
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals("https://share.example/v", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        shareRow(page, "复制链接");
        ClipboardManager clipboard = page.getSystemService(ClipboardManager.class);
        assertEquals("https://share.example/v", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Full-screen 分享 on the video page opens the share view of the title, whose QQ reaches the share service and whose 复制链接 copies the title's address. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void elderVideoFullScreenShareSharesTheTitle() throws Exception {
        IjkVideoPlayControl player = openEldVideo("video-share").mv;
        playingInFullScreen(player);
        SingleVideoPlayTest.tapInFullScreen(player, player.iv_video_share);
        assertTrue(player.landShareView.isShown());
        SingleVideoPlayTest.tapOnScreen(player.landShareView.ll_full_qq, 1920, 1080);
        assertEquals(" 分享失败", ShadowToast.getTextOfLatestToast()); // the share service's stand-in
        SingleVideoPlayTest.tapOnScreen(player.landShareView.ll_full_copy, 1920, 1080);
        ClipboardManager clipboard = player.getContext().getSystemService(ClipboardManager.class);
        assertEquals("https://share.example/v", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Full-screen 分享's 保存海报 on the video page without storage asks for it: a final 拒绝 says to go to the settings; asked again and allowed, it shows the share view's poster. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void elderVideoFullScreenSavePosterRefusedSaysToGoToSettingsAndAllowedShowsThePoster() throws Exception {
        EldVideoDetailsActivity page = openEldVideo("video-share");
        IjkVideoPlayControl player = page.mv;
        playingInFullScreen(player);
        SingleVideoPlayTest.tapInFullScreen(player, player.iv_video_share);
        SingleVideoPlayTest.tapOnScreen(player.landShareView.ll_full_save, 1920, 1080);
        VideoScreensTest.answerStorage(page, PackageManager.PERMISSION_DENIED); // 拒绝, not to be asked again
        Dialog told = ShadowDialog.getLatestDialog();
        assertTrue(told.isShowing() && Screen.texts(told.getWindow().getDecorView()).contains("请前往设置\n打开手机存储权限"));
        told.dismiss();
        SingleVideoPlayTest.tapOnScreen(player.landShareView.ll_full_save, 1920, 1080);
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains("android.permission.WRITE_EXTERNAL_STORAGE"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions); // 允许
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        ShadowLooper.idleMainLooper();
        assertTrue(player.landShareView.ll_post.isShown());
    }

    /** The live page's TV and 推荐 tabs bind no title: their full screen shows no 分享. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void liveTabsInFullScreenShowNoShare() throws Exception {
        SingleVideoPlayTest.onWifi();
        server = LocalServer.start("eld-live");
        for (Class<? extends Fragment> tab : Arrays.asList(EldTeeveeFragment.class, EldRecommendFragment.class)) {
            EldLiveActivity.start(host, tab == EldTeeveeFragment.class ? 0 : 1);
            EldLiveActivity live = next(EldLiveActivity.class);
            Fragment shown = live.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get();
            IjkVideoPlayControl player = shown.getView().findViewById(R.id.mv);
            playingInFullScreen(player);
            assertFalse(player.iv_video_share.isShown());
        }
    }

    /** 点赞 on the video page turns its icon on as the server takes the like, and off again as it takes the cancel. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void elderVideoLikeTurnsTheIconOnAndOff() throws Exception {
        EldVideoDetailsActivity page = openEldVideo("eld-live");
        Screen.texts(page.getWindow().getDecorView());
        Screen.tap(page.eld_iv_zan);
        assertTrue(LocalServer.idleUntil(() -> shadowOf(page.eld_iv_zan.getDrawable()).getCreatedFromResId() == R.drawable.eldgive_show));
        Screen.tap(page.eld_iv_zan);
        assertTrue(LocalServer.idleUntil(() -> shadowOf(page.eld_iv_zan.getDrawable()).getCreatedFromResId() == R.drawable.eldicon_video_zan0));
        assertTrue(server.requests().get(server.requests().size() - 2).startsWith("POST /cms/api/c/praise "));
        assertTrue(server.requests().get(server.requests().size() - 1).startsWith("POST /cms/api/c/cancelPraise "));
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

    /** The live page opened on 推荐 (the 银发推荐 tile) shows that tab, and its back arrow leaves it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void liveOpensOnTheRequestedTabAndItsBackLeavesIt() {
        EldLiveActivity.start(host, 1);
        ActivityController<EldLiveActivity> controller =
                Robolectric.buildActivity(EldLiveActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        EldLiveActivity live = controller.get();
        assertEquals(1, ((ViewPager) live.findViewById(R.id.vp)).getCurrentItem());
        Screen.tap(live.findViewById(R.id.eldback));
        assertTrue(live.isFinishing());
        controller.pause().stop().destroy();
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

    /** A type row without a 全部 tag, the other rows on 全部: the list shows its titles and the filter summary reads 筛选. */
    @Test
    public void operaListWithNoTypeTagChosenShowsItsTitles() throws Exception {
        server = LocalServer.start("eldopera-alltitle");
        EldDramaAllActivity.start(host);
        EldDramaAllActivity drama = next(EldDramaAllActivity.class);
        waitUntil(() -> drama.titleList.size() == 1);
        assertEquals("筛选", drama.tv_select.getText().toString());
    }

    @Test
    public void schoolListThatCannotLoadShowsTheEmptyPage() throws Exception {
        EldUniversityAllActivity.start(host, "");
        EldUniversityAllActivity school = next(EldUniversityAllActivity.class);
        View empty = school.findViewById(R.id.ll_no);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    }

    /** The school list comes back after a rotation, and its 养生 tab asks again for the content of its own tag. */
    @Test
    public void schoolTabsComeBackAfterARotationEachForItsOwnTag() throws Exception {
        server = LocalServer.start("eldschool-tags");
        EldUniversityAllActivity.start(host, "");
        ActivityController<EldUniversityAllActivity> school =
                Robolectric.buildActivity(EldUniversityAllActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.contains("\"tagName\":\"养生\"")));
        LocalServer.finishRequests();
        int before = server.requests().size();
        school.recreate();
        waitUntil(() -> school.get().tagList.size() == 2);
        LocalServer.finishRequests();
        assertTrue(server.requests().stream().skip(before).anyMatch(r -> r.contains("\"tagName\":\"养生\"")));
        school.pause().stop().destroy();
    }

    /** The video page is left with the back key signed out, and with the player's back arrow signed in. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theVideoPageIsLeftWithBackSignedOutAndSignedIn() throws Exception {
        EldVideoDetailsActivity page = openEldVideo("eldleave-series");
        pressBack(page);
        assertTrue(page.isFinishing());
        video.pause().stop().destroy();
        LocalServer.stop(server);

        AppConfig.store.putBoolean("user_login", true);
        EldVideoDetailsActivity signedIn = openEldVideo("eldleave-series");
        Screen.tap(signedIn.mv.findViewById(R.id.portrait_ll_back));
        assertTrue(signedIn.isFinishing());
        video.pause().stop().destroy();
    }

    /** How often the player has asked the server for title {@code titleId}. */
    private long asked(String titleId) {
        return SingleVideoPlayTest.asked(server, titleId);
    }

    /** On a series in full screen, 下一集, a 选集 pick and the next card each play theirs, an episode's end the next, and the feature card the feature. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onASeriesTheNextButtonAPickTheCardsAndAnEndPlayTheirTitle() throws Exception {
        SingleVideoPlayTest.onWifi();
        ShadowMediaPlayer.MediaInfo title = new ShadowMediaPlayer.MediaInfo(20000, 0);
        title.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://vod.example/vod/t1/index.m3u8"), title);
        EldIjkVideoPlayControl player = openEldVideo("eldleave-series").mv;
        SingleVideoPlayTest.tapControl(player, player.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        SingleVideoPlayTest.tapInFullScreen(player, player.iv_next);
        assertTrue(LocalServer.idleUntil(() -> asked("t2") == 1));
        LocalServer.finishRequests();
        SingleVideoPlayTest.tapInFullScreen(player, player.tv_xuanji);
        SingleVideoPlayTest.tapOnScreen(player.chapterRecyclerView.getChildAt(2), 1920, 1080);
        assertTrue(LocalServer.idleUntil(() -> asked("t3") == 1));
        SingleVideoPlayTest.playOn(11);
        SingleVideoPlayTest.tapOnScreen(player.sidePanelLayout, 1920, 1080);
        assertTrue(LocalServer.idleUntil(() -> asked("t2") == 2));
        LocalServer.finishRequests(); // its reply lands before the server stops
        LocalServer.stop(server);
        server = LocalServer.start("eldleave-feature"); // the next episode names its feature
        SingleVideoPlayTest.playOn(21);
        assertTrue(LocalServer.idleUntil(() -> asked("t2") == 1)); // the ask reaches the server on its own thread
        SingleVideoPlayTest.tapOnScreen(player.adLayout2, 1920, 1080);
        assertTrue(LocalServer.idleUntil(() -> asked("f1") == 1));
    }

    /** A download of the third episode, picked in the page's list, keeps its name on the sheet and in the stored row. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aDownloadedEpisodeKeepsItsName() throws Exception {
        AppConfig.store.putBoolean("user_login", true);
        SingleVideoPlayTest.onWifi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        EldVideoDetailsActivity page = openEldVideo("eldleave-series");
        Screen.tap(page.rv.findViewHolderForAdapterPosition(2).itemView);
        AppUtils.lastClickTime = 0;
        Screen.tap(page.download_img);
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm)); // 去授权
        DownloadVideoBottomDialogFragment sheet = (DownloadVideoBottomDialogFragment)
                page.getSupportFragmentManager().findFragmentByTag("downloadvideo");
        assertTrue(Screen.texts(sheet.getDialog().getWindow().getDecorView()).contains("太极入门 第3集"));
        Screen.tap(sheet.tv_download);
        assertTrue(LocalServer.idleUntil(() -> DaoManager.selectDownloadInfoByTitleId("t3") != null));
        assertEquals("太极入门 第3集", DaoManager.selectDownloadInfoByTitleId("t3").getTitleName());
    }

    /** 点赞 on a title the server reports liked sends the cancel and turns the icon off; so it does on the next episode picked in the list, liked as well. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void elderVideoLikeOnALikedTitleCancelsItAlsoAfterAPick() throws Exception {
        EldVideoDetailsActivity page = openEldVideo("eld-liked");
        for (String title : new String[] {"t1", "t2"}) {
            if (title.equals("t2")) {
                Screen.tap(page.rv.findViewHolderForAdapterPosition(1).itemView);
            }
            assertTrue(LocalServer.idleUntil(() -> asked(title) == 1
                    && shadowOf(page.eld_iv_zan.getDrawable()).getCreatedFromResId() == R.drawable.eldicon_video_zan9));
            Screen.tap(page.eld_iv_zan);
            assertTrue(LocalServer.idleUntil(() -> shadowOf(page.eld_iv_zan.getDrawable()).getCreatedFromResId() == R.drawable.eldicon_video_zan0));
            assertTrue(server.requests().get(server.requests().size() - 1).startsWith("POST /cms/api/c/cancelPraise "));
        }
    }

    /** On the second page of a series' episodes (26-27), full-screen 下一集 from 第26集 keeps that page, its row for 第27集 marked. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onASeriesSecondPageTheNextButtonKeepsThatPage() throws Exception {
        EldVideoDetailsActivity page = openEldVideo("eld-series");
        LocalServer.stop(server);
        server = LocalServer.start("eld-series-page2"); // the server answers for the second page
        Screen.tap(page.eld_rv_selections.getChildAt(1).findViewById(R.id.tv_selections)); // 26-27
        assertTrue(LocalServer.idleUntil(() -> page.titleItems.size() == 2));
        AppUtils.lastClickTime = 0;
        Screen.tap(page.rv.findViewHolderForAdapterPosition(0).itemView); // 第26集
        assertTrue(LocalServer.idleUntil(() -> asked("t26") == 1 && page.mv.currentMedia != null));
        playingInFullScreen(page.mv);
        SingleVideoPlayTest.tapInFullScreen(page.mv, page.mv.iv_next);
        assertTrue(LocalServer.idleUntil(() -> asked("t27") == 1 && page.titleItems.get(1).isselect));
        assertTrue(page.selectionItems.get(1).isSelect);
        String lastPage = server.requests().stream().filter(r -> r.contains("/cms/api/c/titleList")).reduce((a, b) -> b).get();
        assertTrue(lastPage, lastPage.contains("\"page\":1"));
    }

    /** The phone's back key. */
    private static void pressBack(Activity page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The page's 下载 sheet, opened with storage held. */
    private static DownloadVideoBottomDialogFragment downloadSheet(EldVideoDetailsActivity page) {
        AppUtils.lastClickTime = 0;
        Screen.tap(page.download_img);
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm)); // 去授权
        return (DownloadVideoBottomDialogFragment) page.getSupportFragmentManager().findFragmentByTag("downloadvideo");
    }

    /** After full-screen 下一集 the 下载 sheet names the episode that plays; after the feature card 下载 stores the feature under its name. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aDownloadAfterTheNextButtonOrTheFeatureCardKeepsWhatPlays() throws Exception {
        AppConfig.store.putBoolean("user_login", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        ShadowMediaPlayer.MediaInfo title = new ShadowMediaPlayer.MediaInfo(20000, 0);
        title.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://vod.example/vod/t1/index.m3u8"), title);
        EldVideoDetailsActivity page = openEldVideo("eld-series");
        playingInFullScreen(page.mv);
        SingleVideoPlayTest.tapInFullScreen(page.mv, page.mv.iv_next);
        assertTrue(LocalServer.idleUntil(() -> asked("t2") == 1));
        LocalServer.finishRequests();
        pressBack(page); // out of full screen
        DownloadVideoBottomDialogFragment sheet = downloadSheet(page);
        assertTrue(Screen.texts(sheet.getDialog().getWindow().getDecorView()).contains("太极入门 第2集"));
        Screen.tap(sheet.iv_close);
        playingInFullScreen(page.mv);
        SingleVideoPlayTest.playOn(1); // the feature card shows as the episode plays
        SingleVideoPlayTest.tapOnScreen(page.mv.adLayout2, 1920, 1080);
        assertTrue(LocalServer.idleUntil(() -> asked("f1") == 1));
        LocalServer.finishRequests();
        pressBack(page);
        Screen.tap(downloadSheet(page).tv_download);
        assertTrue(LocalServer.idleUntil(() -> DaoManager.selectDownloadInfoByTitleId("f1") != null));
        assertEquals("太极拳 正片", DaoManager.selectDownloadInfoByTitleId("f1").getTitleName());
    }

    /** Full-screen 分享's 微博 sends the title's share words with its address. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void elderVideoFullScreenWeiboSendsTheTitlesWords() throws Exception {
        IjkVideoPlayControl player = openEldVideo("eld-share").mv;
        playingInFullScreen(player);
        SingleVideoPlayTest.tapInFullScreen(player, player.iv_video_share);
        SingleVideoPlayTest.tapOnScreen(player.landShareView.ll_full_weibo, 1920, 1080);
        assertEquals("长江从峡谷间奔流而下 https://share.example/v", ShareAction.getSharedText());
    }

    /** Full-screen 投屏 on the video page lists the receivers in reach; a pick casts the title's address to it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void elderVideoFullScreenCastListsTheDevicesAndAPickCastsTheTitle() throws Exception {
        LelinkSourceSDK.getInstance().placeReceivers(SingleVideoPlayTest.twoInReach());
        try {
            EldVideoDetailsActivity page = openEldVideo("eldleave-series");
            playingInFullScreen(page.mv);
            SingleVideoPlayTest.tapInFullScreen(page.mv, page.mv.iv_video_cast);
            ScreenprojectionDialogFragment list = (ScreenprojectionDialogFragment) page.getSupportFragmentManager().findFragmentByTag("screenprojection");
            assertNotNull(list);
            assertTrue(Screen.texts(list.getDialog().getWindow().getDecorView()).containsAll(Arrays.asList("客厅电视", "卧室电视")));
            Screen.tap(list.screenprojectionFragment.rv_b.getChildAt(1));
            assertEquals("https://vod.example/vod/t1/index.m3u8", LelinkSourceSDK.getInstance().getPushedUrl());
        } finally {
            SingleVideoPlayTest.noneInReach();
        }
    }

    /** During a cast on the video page the box's 换设备 opens the device list, whose pick casts there, and its quality switch opens the choice, whose pick reaches the device. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void elderVideoCastBoxsChangeDeviceAndQualityReachTheDevice() throws Exception {
        LelinkServiceInfo[] inReach = SingleVideoPlayTest.twoInReach();
        try {
            EldVideoDetailsActivity page = openEldVideo("eldcast-qualities");
            IjkVideoPlayControl player = page.mv;
            shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            SingleVideoPlayTest.castToTheSecondOfTwo(page, player, inReach);
            LelinkSourceSDK.getInstance().placeReceivers(inReach); // the address pushed is forgotten
            SingleVideoPlayTest.tapControl(player, player.tv_change_player, 1080, 1920);
            ScreenprojectionDialogFragment list = (ScreenprojectionDialogFragment) page.getSupportFragmentManager().findFragmentByTag("screenprojection");
            assertTrue(list != null && list.getDialog().isShowing());
            Screen.tap(list.screenprojectionFragment.rv_b.getChildAt(0));
            assertEquals("客厅电视", player.dlnaText.getText().toString());
            SingleVideoPlayTest.tapControl(player, player.tv_dlna_resolution, 1080, 1920);
            SingleVideoPlayTest.tapOnScreen(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_items)).getChildAt(1), 1080, 1920); // 超清
            assertEquals("https://vod.example/vod/t1/hd.m3u8", LelinkSourceSDK.getInstance().getPushedUrl());
        } finally {
            SingleVideoPlayTest.noneInReach();
        }
    }

    /** The operation guide shows at the video page's first opening, a tap closes it, and the next opening shows none. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theOperationGuideShowsOnlyAtTheFirstOpening() throws Exception {
        AppConfig.store.remove("ELDVIDEOISSHOW"); // a user new to the page
        EldVideoDetailsActivity page = openEldVideo("eldleave-series");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the guide comes a second in
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing() && Screen.texts(guide.getWindow().getDecorView()).contains("点击这里可以分享和设置播放"));
        Screen.tap(guide.findViewById(R.id.tv_guide));
        assertFalse(guide.isShowing());
        pressBack(page);
        video.pause().stop().destroy();
        LocalServer.stop(server);

        EldVideoDetailsActivity again = openEldVideo("eldleave-series");
        assertEquals(View.GONE, again.lin_nodialog.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertSame(guide, ShadowDialog.getLatestDialog());
    }
}
