package com.lanvezo.app.ui.eld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.SingleVideoPlayTest;
import com.lanvezo.app.ui.VideoScreensTest;
import com.lanvezo.app.ui.eld.fragment.EldRecommendFragment;
import com.lanvezo.app.ui.eld.fragment.EldTeeveeFragment;
import com.lanvezo.app.ui.eld.fragment.EldUniversityAllFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import testing.LocalServer;
import testing.Screen;

/** Elder-mode screens opened from the elder home, school and mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class EldScreensTest {

    private Activity host;
    private StubServer server;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        BesApplication.getInstance().initAppServices();
        AppUtils.lastClickTime = 0;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void closeLoadingDialog() {
        WaitingDialog.dismissDialog();
        LocalServer.stop(server);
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

    /** The elder video page of content 2001 as the school's 全部 page opens it, on Wi-Fi, once its title is bound. */
    private EldVideoDetailsActivity openEldVideo(String folder) throws Exception {
        SingleVideoPlayTest.onWifi();
        AppConfig.store.putBoolean("ELDVIDEOISSHOW", true); // the guide was seen before
        server = LocalServer.start(folder);
        EldVideoDetailsActivity.startByContent(host, "2001", "", "5", "2", "金色学堂全部页", EldUniversityAllFragment.class.getName());
        EldVideoDetailsActivity page = next(EldVideoDetailsActivity.class);
        assertTrue(LocalServer.idleUntil(() -> page.mv.currentMedia != null));
        return page;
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
        EldVideoDetailsActivity page = openEldVideo("v72a-share");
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
        IjkVideoPlayControl player = openEldVideo("v72a-share").mv;
        playingInFullScreen(player);
        SingleVideoPlayTest.tapInFullScreen(player, player.iv_video_share);
        assertTrue(player.landShareView.isShown());
        SingleVideoPlayTest.tapOnScreen(player.landShareView.ll_full_qq, 1920, 1080);
        assertEquals(" 分享失败", ShadowToast.getTextOfLatestToast()); // the share service's stand-in
        SingleVideoPlayTest.tapOnScreen(player.landShareView.ll_full_copy, 1920, 1080);
        ClipboardManager clipboard = player.getContext().getSystemService(ClipboardManager.class);
        assertEquals("https://share.example/v", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The live page's TV and 推荐 tabs bind no title: their full screen shows no 分享. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void liveTabsInFullScreenShowNoShare() throws Exception {
        SingleVideoPlayTest.onWifi();
        server = LocalServer.start("eldshare88");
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
        EldVideoDetailsActivity page = openEldVideo("eldshare88");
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

    @Test
    public void liveOpensOnTheRequestedTab() {
        EldLiveActivity.start(host, 1);
        EldLiveActivity live = next(EldLiveActivity.class);
        assertEquals(1, ((ViewPager) live.findViewById(R.id.vp)).getCurrentItem());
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

    @Test
    public void schoolListThatCannotLoadShowsTheEmptyPage() throws Exception {
        EldUniversityAllActivity.start(host, "");
        EldUniversityAllActivity school = next(EldUniversityAllActivity.class);
        View empty = school.findViewById(R.id.ll_no);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    }
}
