/*
 * Drives video, news, web and related screens in Robolectric: start helpers run on a bare host,
 * startNext builds the screen that the host asked for and tests check views, dialogs, started
 * intents, toasts and requests sent to LocalServer. Player tests use helpers from
 * SingleVideoPlayTest to lay out, tap, advance playback and count requests, and the static
 * fullScreen and answerStorage helpers here, which other tests can call too. State shared across
 * tests is reset on the way out: the loading dialog, the server, AppConfig.mode and, where a test
 * granted them, storage permissions. The before hook stores consent and starts the app's services
 * before any screen is built.
 */
package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.NewsDateDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import server.StubServer;
import testing.LocalServer;
import testing.Screen;

/** Video, news and web detail screens start from the jumps the app uses to open them. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    /**
     * Plain activity whose recorded startActivity calls show which screen each start helper asked
     * for.
     */
    private Activity host;
    /**
     * Set only by tests that need replies; the after hook stops whatever it holds.
     */
    private StubServer server;

    @Before
    public void consentGiven() {
        // Points the app's native library directory at the existing cache directory before the
        // services start.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // Stores consent so the screens start without the consent flow.
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.lastClickTime = 0; // no other tap in the last 500 ms
    }

    @After
    public void closeLoadingDialog() {
        WaitingDialog.dismissDialog();
        LocalServer.stop(server);
        // The children's-mode test sets AppConfig.mode to 2; putting it back to 1 keeps that from
        // reaching later tests.
        AppConfig.mode = 1;
    }

    /**
     * Unlike the other test class's version this one does not assert the screen stays open, so
     * tests can check screens that finish at once.
     */
    private <T extends Activity> T startNext(Class<T> screen) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void newsDetailsShowTheSeriesName() {
        NewsDetailsActivity.launch(host, "n1", "Evening news");
        NewsDetailsActivity screen = startNext(NewsDetailsActivity.class);
        // The name passed to launch becomes the page's title text.
        assertEquals("Evening news", screen.tv_name.getText().toString());
        // The player view must be attached to the screen's window.
        assertTrue(screen.mv.isAttachedToWindow());
    }

    /** The news page's date button opens a month whose days the server lists, the page's date marked. */
    @Test
    public void newsDateDialogShowsTheMonthsDays() throws Exception {
        // The "news-dates" replies list the days of the month the page's date falls in.
        server = LocalServer.start("news-dates");
        NewsDetailsActivity.launch(host, "n1", "Evening news");
        NewsDetailsActivity screen = startNext(NewsDetailsActivity.class);
        // Polls until the page has taken its publish date from the reply, so the dialog opens on
        // that date.
        assertTrue(LocalServer.idleUntil(() -> "2024-05-10".equals(screen.publishDate)));
        screen.findViewById(R.id.ll_date).performClick();
        ShadowLooper.idleMainLooper();
        // The date button shows the dialog fragment under the tag "date".
        NewsDateDialogFragment dates = (NewsDateDialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag("date");
        // The reply lists four days, and the adapter must hold all four.
        assertTrue(LocalServer.idleUntil(() -> dates.dayRecycler.getAdapter() != null && dates.dayRecycler.getAdapter().getItemCount() == 4));
        // Index 3 is the fourth day, the one that matches the page's date, and it must be marked
        // selected.
        assertTrue(dates.dayItems.get(3).isSelect());
    }

    /** The player's full screen from its portrait bar's enlarge button, its bars up. */
    public static void fullScreen(IjkVideoPlayControl player) {
        SingleVideoPlayTest.tapControl(player, player.findViewById(com.lanvezo.app.R.id.portrait_iv_enlarge), 1080, 1920);
        // In full screen the frame turns to 1920 by 1080; if the control bar is hidden, one tap on
        // the screen shows it.
        if (!player.controlBarLayout.isShown()) {
            SingleVideoPlayTest.tapOnScreen(player.view_screen, 1920, 1080);
        }
        assertTrue(player.isFullScreen && player.controlBarLayout.isShown());
    }

    /** The news page holds no share: its portrait top row and its full screen show no 分享. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void newsDetailsShowNoShareUprightOrInFullScreen() {
        SingleVideoPlayTest.onWifi();
        NewsDetailsActivity.launch(host, "n1", "Evening news");
        NewsDetailsActivity screen = startNext(NewsDetailsActivity.class);
        // 360 dp by 640 dp at 3 px per dp is 1080 by 1920 px, the size the top row is laid out in.
        SingleVideoPlayTest.layOut(screen.portraitTopView, 1080, 1920);
        // The more button must show, so a hidden share button is not merely a hidden row.
        assertTrue(screen.portraitTopView.ivMore.isShown());
        assertFalse(screen.portraitTopView.ivShare.isShown());
        // Full screen needs the bars up, so the share icon check below sees the bar's real state.
        fullScreen(screen.mv);
        assertFalse(screen.mv.iv_video_share.isShown());
    }

    /** The news page's own back arrow, in its portrait top row, leaves the page as the back key does. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void newsDetailsBackArrowLeavesThePage() {
        SingleVideoPlayTest.onWifi();
        NewsDetailsActivity.launch(host, "n1", "Evening news");
        NewsDetailsActivity screen = startNext(NewsDetailsActivity.class);
        // The tap goes through the player's frame, where the back arrow is laid out.
        SingleVideoPlayTest.tapControl(screen.mv, screen.portraitTopView.llBack, 1080, 1920);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void videoDetailsOpenOnlyForASignedInUser() {
        // Signed out, the launch starts nothing.
        VideoDetailsActivity.launch(host, "v1", "t1", "Title", "", "", "", "");
        assertNull(shadowOf(host).getNextStartedActivity());

        // With the login flag set, the same launch opens the page.
        AppConfig.store.putBoolean("user_login", true);
        VideoDetailsActivity.launch(host, "v1", "t1", "Title", "", "", "", "");
        VideoDetailsActivity screen = startNext(VideoDetailsActivity.class);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void ottDetailsNeedAnId() {
        OTTDetailsActivity.launch(host, "o1", "movie");
        assertFalse(startNext(OTTDetailsActivity.class).isFinishing());

        // An empty id makes the page finish right away.
        OTTDetailsActivity.launch(host, "", "movie");
        assertTrue(startNext(OTTDetailsActivity.class).isFinishing());
    }

    @Test
    public void webPageShowsItsTitle() {
        // The address is never loaded in the test; only the title passed beside it is looked for.
        WebActivity.start(host, "http://127.0.0.1:9/page.html", "Help");
        WebActivity screen = startNext(WebActivity.class);
        // findText searches the whole window for a TextView showing the title.
        assertNotNull(findText(screen.getWindow().getDecorView(), "Help"));
    }

    @Test
    public void videoReportIsTitledForAVideo() {
        VideoReportActivity.launchVideoReport(host, 1, "t1", "Title");
        VideoReportActivity screen = startNext(VideoReportActivity.class);
        // For a video report the title is 视频举报.
        assertEquals("视频举报", screen.tv_title.getText().toString());
    }

    @Test
    public void aFailedVideoReportKeepsTheScreenOpen() throws Exception {
        server = LocalServer.start("video"); // it has no reply for the report, so the request fails
        VideoReportActivity.launchVideoReport(host, 1, "t1", "Title");
        VideoReportActivity screen = startNext(VideoReportActivity.class);
        // Picks the first reason row so the confirm button has a choice to send.
        screen.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.tv_confirm.performClick();
        // Runs the confirm handler's posted work, then lets the report request end with its
        // failure.
        ShadowLooper.idleMainLooper();
        LocalServer.finishRequests();
        // A failed report must leave the screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void advertisingLoginFallsBackToRegisterWithoutOneTapVerification() {
        AdvertisingActivity.start(host);
        AdvertisingActivity screen = startNext(AdvertisingActivity.class);
        // Without one-tap verification the ad screen finishes and starts RegisterActivity instead.
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        // The code can be asked for only with an 11-digit mainland number starting with 1.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // 1380013800 has 10 digits, one short, so the button stays off; adding a trailing 0 makes
        // 11 and turns it on.
        register.mEditorPhone.setText("1380013800");
        assertFalse(register.tv_getcode.isEnabled());
        register.mEditorPhone.setText("13800138000");
        assertTrue(register.tv_getcode.isEnabled());
    }

    @Test
    public void childVideoDetailsStartFromTheChildHome() {
        ChildNewVideoDetailsActivity.startSingleOrDetails(host, "v1", "t1", "Title", "", "", "", "");
        ChildNewVideoDetailsActivity screen = startNext(ChildNewVideoDetailsActivity.class);
        // The player view must be attached to the screen's window.
        assertTrue(screen.mv.isAttachedToWindow());
    }

    /** The children's page of the stand-in's title 峡谷 (video-share), on Wi-Fi at its first frame. */
    private ChildNewVideoDetailsActivity openChildVideo() throws Exception {
        // Puts the network on Wi-Fi and starts the "video-share" replies before the page opens.
        SingleVideoPlayTest.onWifi();
        server = LocalServer.start("video-share");
        ChildNewVideoDetailsActivity.startSingleOrDetails(host, "2001", "t2", "Title", "", "", "", "");
        ChildNewVideoDetailsActivity screen = startNext(ChildNewVideoDetailsActivity.class);
        // The player creates its media player after the title's data arrives, so this polls for
        // it.
        assertTrue(LocalServer.idleUntil(() -> screen.mv.exoVideoView.mMediaPlayer != null));
        // Fires the first-frame info event on the media player as rendering would, so the page
        // acts as if playback had begun.
        shadowOf(screen.mv.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        return screen;
    }

    /** The children's page's full-screen 分享 opens the share view with the title's share data, and its QQ reaches the share service. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void childVideoFullScreenShareOpensTheShareViewWhoseQqShares() throws Exception {
        IjkVideoPlayControl player = openChildVideo().mv;
        fullScreen(player);
        // Opens the full-screen share view; its data comes from the server, so the next line polls
        // for it.
        SingleVideoPlayTest.tapInFullScreen(player, player.iv_video_share);
        assertTrue(LocalServer.idleUntil(() -> player.landShareView.isShown()));
        SingleVideoPlayTest.tapInFullScreen(player, player.landShareView.ll_full_qq);
        assertEquals(" 分享失败", ShadowToast.getTextOfLatestToast()); // the share service's stand-in
        SingleVideoPlayTest.tapInFullScreen(player, player.landShareView.ll_full_save); // 保存海报, storage not held
        // Without storage held, the save-poster tap must have asked for write storage permission.
        String[] asked = shadowOf((Activity) player.getContext()).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains("android.permission.WRITE_EXTERNAL_STORAGE"));
    }

    /** In the children's mode the children's page's full-screen 下一集, a 选集 pick, the next card and an episode's end each play the title they name, once. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void childVideoInChildrensModeNextPickNextCardAndEpisodeEndPlayTheirTitleOnce() throws Exception {
        // Mode 2 is the children's mode this test needs; the after hook sets it back.
        AppConfig.mode = 2;
        // Registers t1's stream as 20000 ms long with no prepare delay, so playOn can reach its
        // last 10 seconds and then its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://vod.example/vod/t1/index.m3u8"), new ShadowMediaPlayer.MediaInfo(20000, 0));
        IjkVideoPlayControl player = openChildVideo().mv;
        fullScreen(player);
        // Next episode from t2 is t3, asked for once.
        SingleVideoPlayTest.tapInFullScreen(player, player.iv_next);
        plays(player, "t3", 1); // 入海
        SingleVideoPlayTest.tapInFullScreen(player, player.tv_xuanji);
        // The first 选集 row is t1, asked for once.
        SingleVideoPlayTest.tapOnScreen(player.chapterRecyclerView.getChildAt(0), 1920, 1080);
        plays(player, "t1", 1); // 雪山
        // With t1 20 s long, 10 s in puts it in its last 10 seconds, where the next card appears.
        SingleVideoPlayTest.playOn(10); // its last 10 s show the next card
        // The tap on the next card plays t3 again, so t3's total rises to 2.
        SingleVideoPlayTest.tapOnScreen(player.sidePanelLayout, 1920, 1080);
        plays(player, "t3", 2);
        // Another 20 s takes t3 past its end, and the player moves on to t3 once more, so the
        // total is 3.
        SingleVideoPlayTest.playOn(20); // it ends
        plays(player, "t3", 3);
    }

    /** A second on, the player has asked the server {@code times} times in all for {@code titleId} and plays. */
    private void plays(IjkVideoPlayControl player, String titleId, long times) throws Exception {
        // One more second of playback lets the switch finish before the count is read.
        SingleVideoPlayTest.playOn(1);
        assertEquals(times, SingleVideoPlayTest.asked(server, titleId));
        assertTrue(player.exoVideoView.isPlaying());
    }

    /** The first-run guides shown so far. */
    private static List<Dialog> guidesShown() {
        // Only the guide dialog has a tv_guide view, so this picks out guides from every dialog
        // shown so far.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_guide) != null).collect(Collectors.toList());
    }

    /** In the adult mode the children's page shows its first-run guide at its first opening and a tap closes it; the next opening shows none. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void childVideoGuideShowsOnlyAtTheFirstOpening() throws Exception {
        SingleVideoPlayTest.onWifi();
        server = LocalServer.start("video-share");
        ChildNewVideoDetailsActivity.startSingleOrDetails(host, "2001", "t2", "Title", "", "", "", "");
        ChildNewVideoDetailsActivity first = startNext(ChildNewVideoDetailsActivity.class);
        // Polls until exactly one guide has been shown on the first opening.
        assertTrue(LocalServer.idleUntil(() -> guidesShown().size() == 1));
        Dialog guide = guidesShown().get(0);
        assertTrue(guide.isShowing() && Screen.texts(guide.getWindow().getDecorView()).contains("点击这里可以分享和设置播放"));
        // A tap on the guide closes it.
        Screen.tap(guide.findViewById(R.id.tv_guide));
        assertFalse(guide.isShowing());
        first.finish();

        // Resets the click guard so the second start is not dropped.
        AppUtils.lastClickTime = 0;
        ChildNewVideoDetailsActivity.startSingleOrDetails(host, "2001", "t2", "Title", "", "", "", "");
        ChildNewVideoDetailsActivity again = startNext(ChildNewVideoDetailsActivity.class);
        // Waits until the second page's player exists, then lets a second of delayed work run so a
        // guide would have had time to show.
        assertTrue(LocalServer.idleUntil(() -> again.mv.exoVideoView.mMediaPlayer != null));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The total stays at one: the second opening showed no new guide.
        assertEquals(1, guidesShown().size());
    }

    /** On the children's page 换设备 in a cast's box opens the device list, and a pick there casts to that device. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void childVideoCastBoxsChangeDeviceCastsToThePick() throws Exception {
        // Two receivers in reach; finally removes them so later tests see none.
        LelinkServiceInfo[] inReach = SingleVideoPlayTest.twoInReach();
        try {
            ChildNewVideoDetailsActivity screen = openChildVideo();
            IjkVideoPlayControl player = screen.mv;
            // Casts to the second receiver, leaving the player in its cast box.
            SingleVideoPlayTest.castToTheSecondOfTwo(screen, player, inReach);
            LelinkSourceSDK.getInstance().placeReceivers(inReach); // the address pushed is forgotten
            // tv_change_player is the 换设备 button in the cast box.
            SingleVideoPlayTest.tapControl(player, player.tv_change_player, 1080, 1920);
            // The device list is the cast dialog fragment under the tag "screenprojection".
            ScreenprojectionDialogFragment list = (ScreenprojectionDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("screenprojection");
            assertTrue(list != null && list.getDialog().isShowing());
            // Picks the first device in the list.
            Screen.tap(list.screenprojectionFragment.rv_b.getChildAt(0));
            // The pushed address must be t1's stream, the one the page was playing.
            assertEquals("https://vod.example/vod/t1/index.m3u8", LelinkSourceSDK.getInstance().getPushedUrl());
            // The cast box must name the newly picked device.
            assertEquals("客厅电视", player.dlnaText.getText().toString());
        } finally {
            SingleVideoPlayTest.noneInReach();
        }
    }

    /** The children's full-screen 保存海报 without storage: 拒绝 says to go to the settings; asked again, 允许 shows the poster. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void childVideoSavePosterRefusedSaysToGoToSettingsAndAllowedShowsThePoster() throws Exception {
        ChildNewVideoDetailsActivity screen = openChildVideo();
        IjkVideoPlayControl player = screen.mv;
        fullScreen(player);
        SingleVideoPlayTest.tapInFullScreen(player, player.iv_video_share);
        assertTrue(LocalServer.idleUntil(() -> player.landShareView.isShown()));
        // Storage is not held, so this tap requests it.
        SingleVideoPlayTest.tapInFullScreen(player, player.landShareView.ll_full_save);
        answerStorage(screen, PackageManager.PERMISSION_DENIED); // 拒绝
        Dialog told = ShadowDialog.getLatestDialog();
        // After a refusal a dialog says to open storage permission in the settings.
        assertTrue(told.isShowing() && Screen.texts(told.getWindow().getDecorView()).contains("请前往设置\n打开手机存储权限"));
        told.dismiss();
        // Refused, the poster stays hidden.
        assertFalse(player.landShareView.ll_post.isShown());
        SingleVideoPlayTest.tapInFullScreen(player, player.landShareView.ll_full_save);
        answerStorage(screen, PackageManager.PERMISSION_GRANTED); // 允许
        // Allowed, the poster shows and the player stays in full screen.
        assertTrue(player.isFullScreen && player.landShareView.ll_post.isShown());
        // Takes back the granted storage permissions so later tests start without them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    /** The system's storage question on {@code screen} answered with {@code answer}, handed back as the system hands it. */
    public static void answerStorage(Activity screen, int answer) {
        // Robolectric records the permission request as an activity started for a result; its
        // intent is needed to hand the answer back.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The names the app asked for; the results array gets one entry per name, each set to the
        // answer.
        String[] names = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, answer);
        // Only an allow grants the permissions, so later permission checks match the answer.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        // The extras carry the names and results under the keys the system's permission request
        // uses, so the activity handles them as a real answer.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Runs what the activity posted while handling the answer.
        ShadowLooper.idleMainLooper();
    }

    /** The children's page's own 分享 sheet (its icon under the player): 分享 sends the title's share words with the address. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void childVideoShareSheetSharesTheTitlesWordsWithTheAddress() throws Exception {
        ChildNewVideoDetailsActivity screen = openChildVideo();
        // The first-run guide may be the newest dialog and cover the page.
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null && guide.isShowing()) {
            Screen.tap(guide.findViewById(R.id.tv_guide)); // the page's guide over it, closed
        }
        // The share icon under the player is tapped in a 1080 by 1920 frame.
        SingleVideoPlayTest.tapOnScreen(screen.newiv_video_share, 1080, 1920);
        // Waits for a showing dialog other than the guide: the share sheet.
        assertTrue(LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog() != guide && ShadowDialog.getLatestDialog().isShowing()));
        Dialog sheet = ShadowDialog.getLatestDialog();
        SingleVideoPlayTest.tapOnScreen(((android.view.ViewGroup) sheet.findViewById(R.id.ll_items)).getChildAt(0), 1080, 1920); // 分享
        // The started intent is a chooser whose wrapped intent holds the text to share.
        Intent sent = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is the title's share words, a space, then the share address.
        assertEquals("长江之源 https://share.example/v", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void childVideoWithoutAnEpisodeIdOpensTheSingleVideoPage() {
        // An empty episode id sends the helper to the single-video page instead.
        ChildNewVideoDetailsActivity.startSingleOrDetails(host, "", "t1", "Title", "", "", "", "");
        AdultSingleVideoDetailsActivity screen = startNext(AdultSingleVideoDetailsActivity.class);
        // The single-video page's player must be attached to its window.
        assertTrue(screen.videoPlayer.isAttachedToWindow());
    }

    @Test
    public void albumSpotsHostTheirShortVideoList() {
        AlbumTiktokSpotActivity.launch(host, "ip1", "t1", "c1");
        AlbumTiktokSpotActivity album = startNext(AlbumTiktokSpotActivity.class);
        // The spot screen adds its short-video list as a fragment.
        assertFalse(album.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void touristSpotsHostTheirShortVideoList() {
        TouristTiktokSpotActivity.launch(host, "ip1", "t1");
        TouristTiktokSpotActivity tourist = startNext(TouristTiktokSpotActivity.class);
        // Same as the album spot: the list is hosted as a fragment.
        assertFalse(tourist.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void spotTaskOpensTheShortVideoPlayer() throws InterruptedException {
        TiktokSpotActivity.startWithTaskType(host, 42, "task1");
        // The player opens once the ad-id request has failed (nothing listens on the test server).
        for (int i = 0; i < 100 && shadowOf(host).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Fails through startNext if nothing was started within that time.
        TiktokSpotActivity spots = startNext(TiktokSpotActivity.class);
        assertFalse(spots.isFinishing());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text, or null
     * when none does.
     */
    private static android.view.View findText(android.view.View v, String text) {
        // contentEquals compares with the CharSequence, so styled text matches on its characters
        // alone.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
