package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dlna.DlnaControlCenter;
import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.download.DownloadEngine;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.dialogfragment.VideoClipsBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideotelepalyBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideozyBottomDialogFragment;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.ui.download.MyDownloadActivity;
import com.lanvezo.app.ui.fragment.VodDetailFragment;
import com.lanvezo.app.view.DownloadVideoBottomDialogFragment;
import com.jalletia.movi.model.FunctionModel;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.LandShareView;
import com.jalletia.movi.windows.ProgramRightTipView;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StubServer;
import testing.LocalServer;
import testing.Screen;

/** The single-video page, opened as a home item's tap opens it, plays what the server hands it. */
@RunWith(RobolectricTestRunner.class)
public class SingleVideoPlayTest {

    private static final String PLAY_URL = "https://vod.example/vod/t1/index.m3u8";

    private StubServer server;
    private ActivityController<AdultSingleVideoDetailsActivity> controller;
    private ActivityController<RevisionVideoDetailsActivity> series;

    @Before
    public void consentGiven() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        AppUtils.lastClickTime = 0;
        // The stand-in media player takes a source it knows and stays preparing, so no test's
        // playback ends on its own (other tests' threads may move Robolectric's clock on).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PLAY_URL), new ShadowMediaPlayer.MediaInfo(20000, -1));
    }

    @After
    public void stopServer() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (series != null) {
            series.pause().stop().destroy();
        }
        LocalServer.stop(server);
        WaitingDialog.dismissDialog();
    }

    private AdultSingleVideoDetailsActivity open(String folder) throws Exception {
        server = LocalServer.start(folder);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonuniversalJump item = new CommonuniversalJump();
        item.setJumpType(1);
        item.setTitleId("T1");
        item.setTitle("山海情");
        item.Jump(home, home.getSupportFragmentManager());
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull(intent);
        controller = Robolectric.buildActivity(AdultSingleVideoDetailsActivity.class, intent).setup();
        AdultSingleVideoDetailsActivity page = controller.get();
        assertTrue(LocalServer.idleUntil(() -> server.requests().stream().anyMatch(r -> r.contains("/cms/api/c/player/common"))));
        LocalServer.idleUntil(() -> page.videoPlayer.exoVideoView.mMediaPlayer != null || page.videoPlayer.bottomPanelLayout.getVisibility() == View.VISIBLE);
        return page;
    }

    private static DataSource dataSource(AdultSingleVideoDetailsActivity page) {
        MediaPlayer player = page.videoPlayer.exoVideoView.mMediaPlayer;
        return player == null ? null : shadowOf(player).getDataSource();
    }

    @Test
    public void theReplysPlayUrlReachesThePlayer() throws Exception {
        AdultSingleVideoDetailsActivity page = open("single-video");
        assertEquals(DataSource.toDataSource(PLAY_URL), dataSource(page));
        // The detail page reads the bound media (quality, share, reports).
        assertEquals("T1", page.videoPlayer.currentMedia.getTitleId());
        assertEquals("高清", page.videoPlayer.currentMedia.getQualitys().get(0).getQualityName());
    }

    /** Where a view lies in the window: its top and bottom. */
    private static int[] span(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[] {at[1], at[1] + view.getHeight()};
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onAPhoneThePlayerIsAtTheTopWithTheTitleAndEpisodesUnderIt() throws Exception {
        AdultSingleVideoDetailsActivity page = open("single-video");
        ShadowLooper.idleMainLooper();
        // 1080x1920: the player at 16:9 at the window's top, the title and the first episode under it.
        int[] player = span(page.videoPlayer);
        assertEquals(0, player[0]);
        assertEquals(1080 * 9 / 16, player[1], 10);
        int[] name = span(page.tv_name);
        assertTrue(name[0] >= player[1] && name[1] < 1920);
        assertEquals("第1集", page.tv_name.getText().toString());
        int[] episode = span(page.rv.getChildAt(0));
        assertTrue(episode[0] > name[1] && episode[1] < 1920);
    }

    @Test
    public void aTitlesPreRollAdFromTheServerShowsInThePlayer() throws Exception {
        // The player asks for the title's ads before its media (in the adult mode) and sets the
        // pre-roll one up in its ad view (whose video, unplayable here, then ends it).
        AdultSingleVideoDetailsActivity page = open("single-video-ad");
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/cms/api/poi/info/titleIdV2") && r.contains("T1")));
        assertTrue(LocalServer.idleUntil(() -> page.videoPlayer.adVideoView.advertise != null));
        assertEquals(10, page.videoPlayer.adVideoView.advertise.getType());
    }

    @Test
    public void theNextEpisodeButtonPlaysTheNextTitle() throws Exception {
        AdultSingleVideoDetailsActivity page = open("single-video");
        MediaPlayer first = page.videoPlayer.exoVideoView.mMediaPlayer;
        // The reply names a next episode: the button shows and answers.
        assertEquals(View.VISIBLE, page.videoPlayer.nextEpisodeIcon.getVisibility());
        page.videoPlayer.nextIcon.performClick();
        assertTrue(LocalServer.idleUntil(() -> server.requests().stream().anyMatch(
                r -> r.contains("/cms/api/c/player/common") && r.contains("\"titleId\":\"T2\""))));
        assertTrue(LocalServer.idleUntil(() -> page.videoPlayer.exoVideoView.mMediaPlayer != first
                && page.videoPlayer.exoVideoView.mMediaPlayer != null));
        assertEquals(DataSource.toDataSource(PLAY_URL), dataSource(page));
    }

    @Test
    public void fullScreenAndCastButtonsAnswer() throws Exception {
        AdultSingleVideoDetailsActivity page = open("single-video");
        page.videoPlayer.scale_small.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.videoPlayer.isFullScreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());

        AppUtils.lastClickTime = 0;
        page.videoPlayer.iv_video_cast.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("screenprojection") instanceof ScreenprojectionDialogFragment);
    }

    @Test
    public void aFailedReplyReachesTheControlsFailureHandling() throws Exception {
        AdultSingleVideoDetailsActivity page = open("single-video-failed");
        // Message 1 of the control's handler: the bottom panel shows, nothing plays.
        assertEquals(View.VISIBLE, page.videoPlayer.bottomPanelLayout.getVisibility());
        assertNull(page.videoPlayer.exoVideoView.mMediaPlayer);
    }

    /** Opens the page's download sheet and downloads the episode it names, which must be titleId. */
    private void download(AdultSingleVideoDetailsActivity page, String titleId) throws Exception {
        AppUtils.lastClickTime = 0;
        page.findViewById(R.id.ll_download).performClick();
        ShadowLooper.idleMainLooper();
        DownloadVideoBottomDialogFragment sheet = (DownloadVideoBottomDialogFragment)
                page.getSupportFragmentManager().findFragmentByTag("downloadvideo");
        assertNotNull(sheet);
        assertEquals(titleId, sheet.title().titleId);
        sheet.tv_download.performClick();
        assertTrue(LocalServer.idleUntil(() -> DownloadEngine.getInstance().isDownloaded(titleId)));
        sheet.dismiss();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void downloadingTwoEpisodesPutsEachInMyDownloads() throws Exception {
        AppConfig.store.putBoolean("user_login", true);
        try {
            // On Wi-Fi a new task starts at once.
            ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            AdultSingleVideoDetailsActivity page = open("single-video");
            download(page, "T1");
            // The stand-in server serves the playlist of the episode's quality and its segments.
            assertTrue(server.requests().contains("GET /vod/t1/1.ts"));
            // Then the second episode, picked in the page's list.
            tap(page.rv, 1);
            download(page, "T2");

            MyDownloadActivity downloads = myDownloads(page);
            // Each under its own name; the empty state stays hidden under the list.
            List<String> names = new ArrayList<>();
            for (int i = 0; i < downloads.displayList.size(); i++) {
                names.add(downloads.displayList.get(i).getTitleId() + " " + downloads.displayList.get(i).getTitleName());
            }
            assertTrue(names.toString(), names.containsAll(Arrays.asList("T1 山海情 第1集", "T2 第2集")));
            assertEquals("高清", downloads.displayList.get(0).getSelectedQuality());
            assertEquals(View.GONE, downloads.ll_no.getVisibility());
        } finally {
            AppConfig.store.putBoolean("user_login", false);
        }
    }

    /** My downloads, opened from {@code page} through the app's router. */
    public static MyDownloadActivity myDownloads(FragmentActivity page) {
        AppUtils.lastClickTime = 0;
        CommonuniversalJump toDownloads = new CommonuniversalJump();
        toDownloads.setJumpType(33);
        toDownloads.Jump(page, page.getSupportFragmentManager());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyDownloadActivity.class.getName(), intent.getComponent().getClassName());
        MyDownloadActivity downloads = Robolectric.buildActivity(MyDownloadActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return downloads;
    }

    /** A portrait title downloaded on the single page and opened offline from My downloads plays from its first frame on. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aDownloadedPortraitTitleOpenedOfflineFromMyDownloadsPlays() throws Exception {
        AppConfig.store.putBoolean("user_login", true);
        try {
            onWifi();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            AdultSingleVideoDetailsActivity page = open("single-video-portrait"); // a title taller than wide
            download(page, "T1");
            ShadowMediaPlayer.MediaInfo file = new ShadowMediaPlayer.MediaInfo(600000, 0);
            file.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(DownloadEngine.getInstance().getLocalPath("T1")), file);
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null); // offline
            MyDownloadActivity downloads = myDownloads(page);
            tapOnScreen(downloads.mRecyclerView.getChildAt(0).findViewById(R.id.ll_item), 1080, 1920);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(NewVideoDetailsActivity.class.getName(), intent.getComponent().getClassName());
            ActivityController<NewVideoDetailsActivity> local = Robolectric.buildActivity(NewVideoDetailsActivity.class, intent).setup();
            playOn(3);
            assertTrue(local.get().mv.exoVideoView.isPlaying());
            local.pause().stop().destroy();
        } finally {
            AppConfig.store.putBoolean("user_login", false);
        }
    }

    /** Taps the row at {@code position} of a list the player filled, once it is laid out. */
    private static void tap(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theMoreButtonOpensItsPanelWhoseRowsSetSpeedAndLoop() throws Exception {
        AdultSingleVideoDetailsActivity page = open("single-video");
        ExoVideoPlayControl player = page.videoPlayer;
        player.iv_more.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, player.feedbackPanel.getVisibility());
        assertEquals(View.VISIBLE, player.chapterMenuLayout.getVisibility());
        List<String> rows = new ArrayList<>();
        for (FunctionModel row : player.functionList) {
            rows.add(row.getName());
        }
        assertEquals(Arrays.asList("加入收藏", "循环播放", "音频播放", "投屏"), rows);
        assertEquals("1.5X", player.speedList.get(4).getName());
        tap(player.speedRecycler, 4);
        assertEquals(1.5f, player.exoVideoView.getSpeed(), 0f);
        assertEquals(View.VISIBLE, player.moreIcon.getVisibility());

        player.iv_more.performClick();
        tap(player.functionRecycler, 1);
        assertTrue(player.exoVideoView.isLooping);
    }

    @Test
    public void theSpeedButtonPicksASpeedAndShowsIt() throws Exception {
        AdultSingleVideoDetailsActivity page = open("single-video");
        ExoVideoPlayControl player = page.videoPlayer;
        player.tv_speed.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, player.chapterListLayout.getVisibility());
        // The list runs from the fastest down: 2.0X, 1.5X, ...
        tap(player.chapterRecyclerView, 1);
        assertEquals(1.5f, player.exoVideoView.getSpeed(), 0f);
        assertEquals("1.5X", player.tv_speed.getText().toString());
    }

    @Test
    public void aLongPressPlaysFastAndItsEndGoesBackToNormalSpeed() throws Exception {
        AdultSingleVideoDetailsActivity page = open("single-video");
        ExoVideoPlayControl player = page.videoPlayer;
        player.onLongPressSpeedUp(true);
        assertEquals(3.0f, player.exoVideoView.getSpeed(), 0f);
        player.onLongPressEnd();
        assertEquals(1.0f, player.exoVideoView.getSpeed(), 0f);
    }

    @Test
    public void inFullScreenTheEpisodeListPlaysThePickedEpisode() throws Exception {
        AdultSingleVideoDetailsActivity page = open("single-video");
        ExoVideoPlayControl player = page.videoPlayer;
        player.scale_small.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(player.isFullScreen);
        player.tv_xuanji.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, player.chapterListLayout.getVisibility());
        assertEquals("选集", player.chapterLabelText.getText().toString());
        tap(player.chapterRecyclerView, 1);
        assertTrue(LocalServer.idleUntil(() -> server.requests().stream().anyMatch(
                r -> r.contains("/cms/api/c/player/common") && r.contains("\"titleId\":\"T2\""))));
        assertTrue(LocalServer.idleUntil(() -> player.exoVideoView.getCurrentPlayState() != 0));
        player.tv_xuanji.performClick(); // the pick closed the list: 选集 opens it again
        ShadowLooper.idleMainLooper();
        assertTrue(player.chapterListLayout.isShown());
    }

    /** Lays out the window that holds {@code view} at w x h, as a phone's screen does. */
    public static View layOut(View view, int w, int h) {
        View window = view.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, w, h);
        return window;
    }

    /** Taps the middle of {@code view} where it lies in the window laid out at w x h, as a finger does. */
    public static void tapOnScreen(View view, int w, int h) {
        View window = layOut(view, w, h);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        AppUtils.lastClickTime = 0;
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a single tap on the picture counts once the double-tap time is over
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    /** A tap on the picture brings up the bars that hid themselves, then a tap on {@code control}. */
    public static void tapControl(ExoVideoPlayControl player, View control, int w, int h) {
        if (!control.isShown()) {
            tapOnScreen(player.view_screen, w, h);
        }
        tapOnScreen(control, w, h);
    }

    public static void tapInFullScreen(ExoVideoPlayControl player, View control) {
        tapControl(player, control, 1920, 1080);
    }

    public static void onWifi() {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onAPhoneTheControlsAnswerATapWhereTheyShow() throws Exception {
        onWifi();
        AdultSingleVideoDetailsActivity page = open("single-video");
        ExoVideoPlayControl player = page.videoPlayer;
        // The first frame shows (the stand-in player stays preparing, so the title never ends).
        shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // Portrait: the picture fills the player's box, the portrait bar lies over its foot.
        layOut(player, 1080, 1920);
        assertEquals(player.getHeight(), player.exoVideoView.getHeight());
        tapControl(player, page.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        assertTrue(player.isFullScreen);
        // Full screen: more opens its panel, whose speed row sets the speed.
        tapInFullScreen(player, player.iv_more);
        assertEquals(View.VISIBLE, player.chapterMenuLayout.getVisibility());
        tapOnScreen(player.speedRecycler.getChildAt(4), 1920, 1080);
        assertEquals(1.5f, player.exoVideoView.getSpeed(), 0f);
        tapInFullScreen(player, player.tv_speed);
        tapOnScreen(player.chapterRecyclerView.getChildAt(0), 1920, 1080);
        assertEquals("2.0X", player.tv_speed.getText().toString());
        tapInFullScreen(player, player.tv_xuanji);
        assertEquals("选集", player.chapterLabelText.getText().toString());
        MediaPlayer first = player.exoVideoView.mMediaPlayer;
        tapOnScreen(player.chapterRecyclerView.getChildAt(1), 1920, 1080);
        assertTrue(LocalServer.idleUntil(() -> player.exoVideoView.mMediaPlayer != first && player.exoVideoView.mMediaPlayer != null));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/cms/api/c/player/common") && r.contains("\"titleId\":\"T2\"")));
        // Back leaves full screen: the picture and the portrait bar are back in the page's box.
        tapInFullScreen(player, player.iv_back);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        layOut(player, 1080, 1920);
        assertEquals(player.getHeight(), player.exoVideoView.getHeight());
        assertTrue(player.exoVideoView.isShown() && player.portraitBottomView.isShown());
    }

    /** Full screen: a tap on the picture beside an open 选集 or quality list closes it, and its button opens it again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void inFullScreenATapOnThePictureClosesAnOpenListAndItsButtonOpensItAgain() throws Exception {
        onWifi();
        AdultSingleVideoDetailsActivity page = open("single-video-qualities");
        ExoVideoPlayControl player = page.videoPlayer;
        shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        tapControl(player, page.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        for (View button : new View[] {player.tv_xuanji, player.tv_languang}) {
            tapInFullScreen(player, button);
            assertTrue(player.chapterListLayout.isShown());
            tapOnScreen(player.view_screen, 1920, 1080);
            assertFalse(player.chapterListLayout.isShown());
            tapInFullScreen(player, button);
            assertTrue(player.chapterListLayout.isShown());
            tapOnScreen(player.view_screen, 1920, 1080);
        }
    }

    /** Back with 选集 open leaves full screen; in full screen again, the first tap on 选集 opens the list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void afterBackWithTheListOpenTheFirstTapOnEpisodesInFullScreenOpensIt() throws Exception {
        onWifi();
        AdultSingleVideoDetailsActivity page = open("single-video");
        ExoVideoPlayControl player = page.videoPlayer;
        shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        tapControl(player, page.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        tapInFullScreen(player, player.tv_xuanji);
        assertTrue(player.chapterListLayout.isShown());
        page.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertFalse(player.chapterListLayout.isShown());
        tapControl(player, page.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        tapInFullScreen(player, player.tv_xuanji);
        assertTrue(player.chapterListLayout.isShown());
    }

    /** Portrait "more" in the top bar opens the settings panel that full screen's more opens; its 1.5X plays at 1.5. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onAPhoneThePortraitMoreOpensTheSettingsPanel() throws Exception {
        onWifi();
        ExoVideoPlayControl player = open("single-video").videoPlayer;
        shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        tapControl(player, player.livePortraitTopView.moreButton, 1080, 1920);
        assertTrue(player.chapterMenuLayout.isShown());
        tapOnScreen(player.speedRecycler.getChildAt(4), 1080, 1920);
        assertEquals(1.5f, player.exoVideoView.getSpeed(), 0f);
    }

    /** A title with two qualities: 超清 picked in full screen plays its own address, then 高清 picked plays its own. */
    @Test
    public void inFullScreenEachQualityPickedPlaysThatQuality() throws Exception {
        String hd = "https://vod.example/vod/t1/hd.m3u8";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(hd), new ShadowMediaPlayer.MediaInfo(20000, -1));
        ExoVideoPlayControl player = open("single-video-qualities").videoPlayer;
        player.scale_small.performClick();
        ShadowLooper.idleMainLooper();
        player.qualityText.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, player.chapterListLayout.getVisibility());
        tap(player.chapterRecyclerView, 1);
        assertEquals(hd, player.exoVideoView.mCurrentUrl);
        assertEquals("超清", player.qualityText.getText().toString());
        player.qualityText.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(player.chapterListLayout.isShown());
        tap(player.chapterRecyclerView, 0);
        assertEquals(PLAY_URL, player.exoVideoView.mCurrentUrl);
        assertEquals("高清", player.qualityText.getText().toString());
        Drawable under = player.tv_fankui.getBackground(); // 反馈 reads on its border
        assertNotEquals(player.tv_fankui.getCurrentTextColor(), ((GradientDrawable) under).getColor().getDefaultColor());
    }

    /** A turn to landscape and back (full screen and out) keeps the page, its player and the position it reached. */
    @Test
    public void aTurnToLandscapeAndBackKeepsThePageAndItsPosition() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PLAY_URL), new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        AdultSingleVideoDetailsActivity page = open("single-video");
        MediaPlayer playing = page.videoPlayer.exoVideoView.mMediaPlayer;
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        int position = page.videoPlayer.exoVideoView.getCurrentPosition();
        assertTrue(position >= 5000);
        page.videoPlayer.scale_small.performClick();
        for (int orientation : new int[] {Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT}) {
            Configuration turned = new Configuration(page.getResources().getConfiguration());
            turned.orientation = orientation;
            turned.screenWidthDp = page.getResources().getConfiguration().screenHeightDp;
            turned.screenHeightDp = page.getResources().getConfiguration().screenWidthDp;
            controller.configurationChange(turned);
        }
        assertTrue(controller.get() == page && !page.isDestroyed());
        assertTrue(page.videoPlayer.exoVideoView.mMediaPlayer == playing);
        assertTrue(page.videoPlayer.exoVideoView.getCurrentPosition() >= position);
    }

    /**
     * Before the first frame (the stand-in stays preparing) a tap on the picture brings up both portrait bars, a
     * second puts them away. The taps are the touch surface's single taps: checked at once, as a thread of an
     * earlier test may move the clock past the bars' own 3 s hide.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aTapOnThePictureShowsThePortraitBarsAndASecondHidesThem() throws Exception {
        onWifi();
        ExoVideoPlayControl player = open("single-video").videoPlayer;
        View top = player.livePortraitTopView.topLayout, bottom = player.findViewById(R.id.portrait_ll_bottom);
        assertFalse(top.isShown() || bottom.isShown());
        player.onSingleTap();
        assertTrue(top.isShown() && bottom.isShown());
        player.onSingleTap();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // they slide away
        assertFalse(top.isShown() || bottom.isShown());
    }

    /** The trial's end: the pay wall covers the picture with its tip, the member card's button and back; the button asks for the card. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void atTheTrialsEndThePayWallCoversThePictureAndItsButtonOffersTheMemberCard() throws Exception {
        AppConfig.store.putBoolean("user_login", true);
        try {
            onWifi();
            ShadowMediaPlayer.MediaInfo title = new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0); // this one plays
            title.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PLAY_URL), title);
            AdultSingleVideoDetailsActivity page = open("single-video-trial");
            ExoVideoPlayControl player = page.videoPlayer;
            ProgramRightTipView wall = player.rl_right_vip;
            // No wall before the trial's six minutes have played (an earlier test's thread may have moved the
            // clock on: the position, read after it, tells).
            assertTrue(!wall.isShown() || player.exoVideoView.getCurrentPosition() >= 360000);
            ShadowLooper.idleMainLooper(361, TimeUnit.SECONDS);
            assertFalse(player.exoVideoView.isPlaying());
            layOut(player, 1080, 1920);
            int[] picture = span(player.exoVideoView), covered = span(wall);
            assertTrue(wall.isShown() && covered[0] == picture[0] && covered[1] == picture[1]);
            for (View part : new View[] {wall.tvVipTip, wall.vipConfirm, wall.llVipBack}) {
                int[] at = span(part);
                assertTrue(part.isShown() && at[0] >= covered[0] && at[1] <= covered[1] && at[1] > at[0]);
            }
            assertTrue(wall.tvVipTip.getText().length() > 0 && wall.vipConfirm.getText().length() > 0);
            AppUtils.lastClickTime = 0;
            wall.vipConfirm.performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(page.getSupportFragmentManager().findFragmentByTag("myvip") instanceof MyVipDialogFragment);
            assertTrue(wall.isShown() && !player.exoVideoView.isPlaying());
        } finally {
            AppConfig.store.putBoolean("user_login", false);
        }
    }

    /** Full screen, then the next title: its reply comes in while the player fills the screen. */
    private void nextTitleInFullScreen(ExoVideoPlayControl player) throws Exception {
        player.scale_small.performClick();
        ShadowLooper.idleMainLooper();
        MediaPlayer first = player.exoVideoView.mMediaPlayer;
        player.nextIcon.performClick();
        assertTrue(LocalServer.idleUntil(() -> player.exoVideoView.mMediaPlayer != first && player.exoVideoView.mMediaPlayer != null));
    }

    @Test
    public void aTrialTitleShowsTheFullScreenTrialTip() throws Exception {
        AdultSingleVideoDetailsActivity page = open("single-video-trial");
        ExoVideoPlayControl player = page.videoPlayer;
        // The reply says the user may not watch it all: the page gets the card offer and the
        // tip its trial time.
        assertEquals("K1", page.payCardIds[0]);
        assertEquals("试看6分钟,", player.timeText.getText().toString());
        nextTitleInFullScreen(player);
        assertEquals(View.VISIBLE, player.speedTitleLayout.getVisibility());
    }

    @Test
    public void aTitleTheUserMayWatchShowsNoTrial() throws Exception {
        AdultSingleVideoDetailsActivity page = open("single-video-may-watch");
        ExoVideoPlayControl player = page.videoPlayer;
        assertNull(page.payCardIds);
        nextTitleInFullScreen(player);
        assertNull(page.payCardIds);
        assertEquals(View.GONE, player.speedTitleLayout.getVisibility());
    }

    /** The title plays (600 s) from its first frame on, as the clock moves. */
    private static void titlePlays() {
        ShadowMediaPlayer.MediaInfo title = new ShadowMediaPlayer.MediaInfo(600000, 0);
        title.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PLAY_URL), title);
    }

    /** A finger's drag of dx px across the middle of the picture in the window laid out at w x h, then lifted. */
    private static void dragOnPicture(ExoVideoPlayControl player, int w, int h, int dx) {
        View window = layOut(player.view_screen, w, h);
        int[] at = new int[2];
        player.view_screen.getLocationInWindow(at);
        float x = at[0] + (player.view_screen.getWidth() - dx) / 2f, y = at[1] + player.view_screen.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A drag to the right on the picture seeks on to where the finger lifts, in the page and in full screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aDragOnThePictureSeeksToWhereTheFingerLifts() throws Exception {
        onWifi();
        titlePlays();
        AdultSingleVideoDetailsActivity page = open("single-video");
        ExoVideoPlayControl player = page.videoPlayer;
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        int before = player.exoVideoView.getCurrentPosition();
        dragOnPicture(player, 1080, 1920, 600);
        int inline = player.exoVideoView.getCurrentPosition();
        assertTrue(inline + " after " + before, inline > before + 20000);
        tapControl(player, page.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        dragOnPicture(player, 1920, 1080, 600);
        assertTrue(player.exoVideoView.getCurrentPosition() > inline + 20000);
    }

    /** With the skip switch off the tail point plays the next episode, and the page moves its title and mark with it. */
    @Test
    public void atTheTailPointTheNextEpisodePlaysAndThePageShowsIt() throws Exception {
        onWifi();
        titlePlays();
        AdultSingleVideoDetailsActivity page = open("single-video-tail");
        assertEquals("第1集", page.tv_name.getText().toString());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(LocalServer.idleUntil(() -> server.requests().stream().anyMatch(
                r -> r.contains("/cms/api/c/player/common") && r.contains("\"titleId\":\"T2\""))));
        assertEquals("T2", page.titleId);
        assertEquals("第2集", page.tv_name.getText().toString());
        assertTrue(page.episodeList.get(1).isselect && !page.episodeList.get(0).isselect);
    }

    /** Full screen's 画中画 leaves full screen for the small window, which first asks for the permission to show over other apps. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void inFullScreenPictureInPictureAsksForTheSmallWindowsPermission() throws Exception {
        onWifi();
        AdultSingleVideoDetailsActivity page = open("single-video");
        ExoVideoPlayControl player = page.videoPlayer;
        shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        tapControl(player, page.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        tapInFullScreen(player, player.pipIcon);
        assertFalse(player.isFullScreen);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked != null && asked.isShowing());
        assertEquals("小窗播放需要开启悬浮窗权限", ((TextView) asked.findViewById(R.id.tv_content)).getText().toString());
    }

    /** Full screen while playing: the first tap on the picture hides the bars, a second shows them, and they hide by themselves after 5 s. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void inFullScreenATapTogglesTheBarsFromTheFirstAndTheyHideByThemselves() throws Exception {
        onWifi();
        titlePlays();
        AdultSingleVideoDetailsActivity page = open("single-video");
        ExoVideoPlayControl player = page.videoPlayer;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tapControl(player, page.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        View top = player.controlBarLayout, bottom = player.bottomLayout;
        assertTrue(top.isShown() && bottom.isShown());
        tapOnScreen(player.view_screen, 1920, 1080);
        assertFalse(top.isShown() || bottom.isShown());
        tapOnScreen(player.view_screen, 1920, 1080);
        assertTrue(top.isShown() && bottom.isShown());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(player.exoVideoView.isPlaying());
        assertFalse(top.isShown() || bottom.isShown());
    }

    /** The series page: 第20集 picked in its list plays, and full screen's 选集 opens at it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSeriesPageFullScreenEpisodesOpenAtThePlayingEpisode() throws Exception {
        onWifi();
        ExoVideoPlayControl player = openSeries("series-episodes", 20).mv;
        shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        tapControl(player, player.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        tapInFullScreen(player, player.tv_xuanji);
        assertTrue(player.chapterListLayout.isShown());
        layOut(player, 1920, 1080);
        assertNotNull(player.chapterRecyclerView.findViewHolderForAdapterPosition(19));
        assertNull(player.chapterRecyclerView.findViewHolderForAdapterPosition(0));
    }

    /** A pause shows the title's pause ad (type 12); played on into its window, the mid-roll ad (type 11) shows. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aPauseShowsThePauseAdAndPlayingOnShowsTheMidRollAdInItsWindow() throws Exception {
        onWifi();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PLAY_URL), new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        AdultSingleVideoDetailsActivity page = open("single-video-episodes");
        ExoVideoPlayControl player = page.videoPlayer;
        shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        tapControl(player, page.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        tapInFullScreen(player, player.iv_play);
        assertTrue(player.adPauseVideoView.isShown());
        tapInFullScreen(player, player.iv_play);
        assertFalse(player.adPauseVideoView.isShown());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(player.adMiddleView.isShown());
    }

    /**
     * The series page of {@code folder} as a home tile opens it; the list swiped on to episode {@code episode},
     * a tap on its cover plays it (0: the page plays what it opens at).
     */
    private RevisionVideoDetailsActivity openSeries(String folder, int episode) throws Exception {
        server = LocalServer.start(folder);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewVideoDetailsActivity.startNewDetails(home, "2001", "", "长江之源", "首页", "纪录片", "", "", "横版");
        series = Robolectric.buildActivity(RevisionVideoDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        RevisionVideoDetailsActivity page = series.get();
        assertTrue(LocalServer.idleUntil(() -> page.rv_qt.getAdapter().getItemCount() >= episode));
        if (episode > 0) { // 0: the page plays the episode it opens at
            page.rv_qt.scrollToPosition(episode - 1);
            layOut(page.rv_qt, 1080, 1920);
            AppUtils.lastClickTime = 0;
            Screen.tap(page.rv_qt.findViewHolderForAdapterPosition(episode - 1).itemView.findViewById(R.id.img_photo));
        }
        assertTrue(LocalServer.idleUntil(() -> page.mv.exoVideoView.mMediaPlayer != null));
        return page;
    }

    /** How often the player has asked the server for title {@code titleId}. */
    private long asked(String titleId) {
        return asked(server, titleId);
    }

    /** How often the player asked {@code server} for {@code titleId}. */
    public static long asked(StubServer server, String titleId) {
        return server.requests().stream().filter(
                r -> r.contains("/cms/api/c/player/common") && r.contains("\"titleId\":\"" + titleId + "\"")).count();
    }

    /** Whether 加入收藏 shows on in the 更多 panel, opened by a tap on the top bar's more. */
    private static boolean moreShowsCollected(ExoVideoPlayControl player) {
        tapControl(player, player.livePortraitTopView.moreButton, 1080, 1920);
        assertTrue(player.chapterMenuLayout.isShown());
        FunctionModel collect = player.functionList.get(0);
        assertEquals("加入收藏", collect.getName());
        // a tap on the picture at its left, beside the panel, closes it
        View window = layOut(player, 1080, 1920);
        int[] at = new int[2];
        player.getLocationInWindow(at);
        tapAt(window, at[0] + 30, at[1] + player.getHeight() / 2f);
        assertFalse(player.chapterMenuLayout.isShown());
        return collect.isSelect();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSeriesPageTheMorePanelShowsCollectOnAfterCollectAndOffAfterCancel() throws Exception {
        AppConfig.store.putBoolean("user_login", true);
        try {
            onWifi();
            RevisionVideoDetailsActivity page = openSeries("series-episode-two", 2);
            assertFalse(moreShowsCollected(page.mv));
            for (boolean collected : new boolean[] {true, false}) {
                AppUtils.lastClickTime = 0;
                Screen.tap(page.ll_like);
                assertTrue(LocalServer.idleUntil(() -> page.tv_like.getText().toString().equals(collected ? "已收藏" : "收藏")));
                assertEquals(collected, moreShowsCollected(page.mv));
            }
        } finally {
            AppConfig.store.putBoolean("user_login", false);
        }
    }

    /** The series page whose details hold four clips, their sheet opened by a tap on 更多 of the clips. */
    private RevisionVideoDetailsActivity openSeriesClips() throws Exception {
        onWifi();
        RevisionVideoDetailsActivity page = openSeriesPage("series-clips"); // comments open, four clips to download
        assertTrue(LocalServer.idleUntil(() -> page.detailFragment != null && page.detailFragment.lin_hx.isShown()));
        tapOnScreen(page.detailFragment.getView().findViewById(R.id.rl_morehx), 1080, 1920);
        return page;
    }

    /** The clips sheet open when the series page is recreated (a system setting changed) comes back with its title. */
    @Test
    public void onTheSeriesPageTheClipsSheetComesBackWhenThePageIsRecreated() throws Exception {
        openSeriesClips();
        series.recreate();
        LocalServer.finishRequests();
        VideoClipsBottomDialogFragment clips = null;
        for (Fragment tab : series.get().getSupportFragmentManager().getFragments()) {
            if (tab.getChildFragmentManager().findFragmentByTag("hx") != null) {
                clips = (VideoClipsBottomDialogFragment) tab.getChildFragmentManager().findFragmentByTag("hx");
            }
        }
        assertTrue(clips.getDialog().isShowing());
        assertEquals("花絮片段", clips.nameText.getText().toString());
    }

    /** The clips sheet, closed and shown again, opens again over the series page. */
    @Test
    public void onTheSeriesPageTheClipsSheetOpensAgainAfterItWasClosed() throws Exception {
        VodDetailFragment details = openSeriesClips().detailFragment;
        details.clipsDialog.dismiss();
        ShadowLooper.idleMainLooper();
        details.clipsDialog.show(details.getChildFragmentManager(), "hx");
        ShadowLooper.idleMainLooper();
        assertTrue(details.clipsDialog.getDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSeriesPageTheNextEpisodeButtonPlaysTheNextEpisode() throws Exception {
        onWifi();
        ExoVideoPlayControl player = openSeries("series-episode-two", 2).mv;
        shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        tapControl(player, player.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        tapInFullScreen(player, player.iv_next);
        assertTrue(LocalServer.idleUntil(() -> asked("t3") > 0));
    }

    @Test
    public void onTheSeriesPageAnEpisodesEndPlaysTheNextEpisode() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PLAY_URL), new ShadowMediaPlayer.MediaInfo(2000, 0));
        openSeries("series-episode-two", 2);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(LocalServer.idleUntil(() -> asked("t3") > 0));
    }

    /** After an episode ends by itself, full screen's 选集 plays the episode picked there. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSeriesPageAfterAnEpisodesEndAnEpisodePickedPlays() throws Exception {
        onWifi();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PLAY_URL), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ExoVideoPlayControl player = openSeries("series-episode-two", 2).mv;
        titlePlays(); // the next episode plays on
        playOn(3);
        assertTrue(asked("t3") > 0);
        tapControl(player, player.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        tapInFullScreen(player, player.tv_xuanji);
        tapOnScreen(player.chapterRecyclerView.getChildAt(0), 1920, 1080);
        assertTrue(LocalServer.idleUntil(() -> asked("t1") > 0));
    }

    /** The series page of {@code folder} as a home tile opens it, before anything plays. */
    private RevisionVideoDetailsActivity openSeriesPage(String folder) throws Exception {
        server = LocalServer.start(folder);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewVideoDetailsActivity.startNewDetails(home, "2001", "", "长江之源", "首页", "纪录片", "", "", "横版");
        series = Robolectric.buildActivity(RevisionVideoDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        return series.get();
    }

    /** A teleplay whose episodes leave their picture size empty, as the server's sample does, lists them on its page. */
    @Test
    public void onTheSeriesPageATeleplaysEpisodesWithNoSizeGivenAreListed() throws Exception {
        RevisionVideoDetailsActivity page = openSeriesPage("series-teleplay");
        assertTrue(LocalServer.idleUntil(() -> page.rv_dsj.getAdapter().getItemCount() == 3));
        assertEquals(View.VISIBLE, page.lin_xj.getVisibility());
    }

    /** Playing on the second page of 选集's sheet, a switch to another season lists its first page; an episode picked there reloads that page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSeriesPageAnEpisodePickedAfterASeasonSwitchInTheSheetReloadsThePageItWasPickedFrom() throws Exception {
        onWifi();
        RevisionVideoDetailsActivity page = openSeriesPage("series-seasons"); // at 第30集, on the second page
        assertTrue(LocalServer.idleUntil(() -> page.rv_qt.getAdapter().getItemCount() > 0));
        tapOnScreen(page.findViewById(R.id.rl_xjmore), 1080, 1920);
        VideozyBottomDialogFragment sheet = page.zyDialog;
        assertTrue(LocalServer.idleUntil(() -> sheet.dramaList != null && sheet.dramaList.getAdapter().getItemCount() > 0));
        tapOnScreen(sheet.dramaText, 1080, 1920);
        tapOnScreen(((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_items)).getChildAt(1), 1080, 1920); // 第二季
        LocalServer.finishRequests(); // the sheet lists the second season's first page
        int before = server.requests().size();
        tapOnScreen(sheet.dramaList.getChildAt(1), 1080, 1920);
        LocalServer.finishRequests();
        List<String> after = server.requests().subList(before, server.requests().size());
        assertTrue(after.toString(), after.contains("POST /cms/api/c/titleList {\"limit\":25,\"contentId\":\"2001\",\"page\":0,\"seriesId\":\"s2002\"}"));
    }

    /** 选集's sheet open when the series page is recreated (a system setting changed) comes back with its season and episodes. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSeriesPageTheEpisodeSheetComesBackWhenThePageIsRecreated() throws Exception {
        onWifi();
        RevisionVideoDetailsActivity page = openSeriesPage("series-seasons");
        assertTrue(LocalServer.idleUntil(() -> page.rv_qt.getAdapter().getItemCount() > 0));
        tapOnScreen(page.findViewById(R.id.rl_xjmore), 1080, 1920);
        series.recreate();
        LocalServer.finishRequests();
        VideozyBottomDialogFragment sheet = (VideozyBottomDialogFragment) series.get().getSupportFragmentManager().findFragmentByTag("zy");
        assertTrue(sheet.getDialog().isShowing());
        assertEquals("第一季", sheet.dramaText.getText().toString());
        assertEquals(5, sheet.dramaList.getAdapter().getItemCount());
    }

    /** A teleplay's episode sheet open when the series page is recreated (a system setting changed) comes back with its episodes. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSeriesPageATeleplaysEpisodeSheetComesBackWhenThePageIsRecreated() throws Exception {
        onWifi();
        RevisionVideoDetailsActivity page = openSeriesPage("series-teleplay");
        assertTrue(LocalServer.idleUntil(() -> page.detailFragment != null && page.detailFragment.lin_xj.isShown()));
        tapOnScreen(page.detailFragment.getView().findViewById(R.id.rl_xjmore), 1080, 1920);
        series.recreate();
        LocalServer.finishRequests();
        VideotelepalyBottomDialogFragment sheet = null;
        for (Fragment tab : series.get().getSupportFragmentManager().getFragments()) {
            if (tab.getChildFragmentManager().findFragmentByTag("teleplay") != null) {
                sheet = (VideotelepalyBottomDialogFragment) tab.getChildFragmentManager().findFragmentByTag("teleplay");
            }
        }
        assertTrue(sheet.getDialog().isShowing());
        assertEquals(3, sheet.dramaRecycler.getAdapter().getItemCount());
    }

    /** 选集's sheet, closed and shown again, opens again over the series page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSeriesPageTheEpisodeSheetOpensAgainAfterItWasClosed() throws Exception {
        onWifi();
        RevisionVideoDetailsActivity page = openSeriesPage("series-seasons");
        assertTrue(LocalServer.idleUntil(() -> page.rv_qt.getAdapter().getItemCount() > 0));
        tapOnScreen(page.findViewById(R.id.rl_xjmore), 1080, 1920);
        page.zyDialog.dismiss();
        ShadowLooper.idleMainLooper();
        page.zyDialog.show(page.getSupportFragmentManager(), "zy");
        ShadowLooper.idleMainLooper();
        assertTrue(page.zyDialog.getDialog().isShowing());
    }

    /** A teleplay's episode sheet, closed and shown again, opens again over the series page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSeriesPageATeleplaysEpisodeSheetOpensAgainAfterItWasClosed() throws Exception {
        onWifi();
        RevisionVideoDetailsActivity page = openSeriesPage("series-teleplay");
        assertTrue(LocalServer.idleUntil(() -> page.detailFragment != null && page.detailFragment.lin_xj.isShown()));
        tapOnScreen(page.detailFragment.getView().findViewById(R.id.rl_xjmore), 1080, 1920);
        VodDetailFragment details = page.detailFragment;
        details.teleplayDialog.dismiss();
        ShadowLooper.idleMainLooper();
        details.teleplayDialog.show(details.getChildFragmentManager(), "teleplay");
        ShadowLooper.idleMainLooper();
        assertTrue(details.teleplayDialog.getDialog().isShowing());
    }

    /** A finger's tap at x, y of the window. */
    private static void tapAt(View window, float x, float y) {
        long t = SystemClock.uptimeMillis();
        AppUtils.lastClickTime = 0;
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    /** In full screen 下一集 goes on to the next title; at its first frame 上一集 shows and plays the one the reply names before it. */
    private void nextThenPreviousInFullScreen(ExoVideoPlayControl player, String previous) throws Exception {
        shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        tapControl(player, player.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        MediaPlayer first = player.exoVideoView.mMediaPlayer;
        tapInFullScreen(player, player.iv_next);
        assertTrue(LocalServer.idleUntil(() -> player.exoVideoView.mMediaPlayer != first && player.exoVideoView.mMediaPlayer != null));
        shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        long before = asked(previous);
        assertTrue(player.backButton2.isShown());
        // 上一集 is 下一集's icon turned half round: its box on the screen, not its turned corner
        Rect box = new Rect();
        View window = layOut(player, 1920, 1080);
        player.backButton2.getGlobalVisibleRect(box);
        tapAt(window, box.exactCenterX(), box.exactCenterY());
        assertTrue(LocalServer.idleUntil(() -> asked(previous) > before));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void inFullScreenThePreviousEpisodeButtonPlaysThePreviousEpisodeOnBothPages() throws Exception {
        onWifi();
        nextThenPreviousInFullScreen(open("single-video-episodes").videoPlayer, "T1");
        controller.pause().stop().destroy();
        controller = null;
        LocalServer.stop(server);
        nextThenPreviousInFullScreen(openSeries("series-episode-two", 2).mv, "t1");
    }

    /** 下一集 shows in full screen again after back and full screen while there is a next episode, and not on the last. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSeriesPageNextShowsInFullScreenAgainWhileThereIsANextEpisode() throws Exception {
        onWifi();
        RevisionVideoDetailsActivity page = openSeries("video-episodes30", 20); // 第20集, next 第21集
        ExoVideoPlayControl player = page.mv;
        shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        View enlarge = player.findViewById(R.id.portrait_iv_enlarge);
        tapControl(player, enlarge, 1080, 1920);
        page.onBackPressed();
        tapControl(player, enlarge, 1080, 1920);
        answerFrom("episodes-page2"); // 第30集, the last
        tapInFullScreen(player, player.iv_next); // a tap where it shows
        assertTrue(LocalServer.idleUntil(() -> "t30".equals(player.currentMedia.getTitleId())));
        page.onBackPressed();
        tapControl(player, enlarge, 1080, 1920);
        assertTrue(player.iv_play.isShown() && !player.iv_next.isShown());
    }

    /** The device list open on {@code page} shows, once its search is over, that it found none; then it is closed. */
    private static void deviceListFindsNone(FragmentActivity page) {
        ScreenprojectionDialogFragment list = (ScreenprojectionDialogFragment) page.getSupportFragmentManager().findFragmentByTag("screenprojection");
        assertNotNull(list);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(Screen.texts(list.getDialog().getWindow().getDecorView()).contains("未发现可用投屏设备"));
        list.dismiss();
        ShadowLooper.idleMainLooper();
    }

    /** The series page's 投屏, from 更多's row and from full screen, opens the device list, which finds none here. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSeriesPageCastOpensTheDeviceList() throws Exception {
        onWifi();
        RevisionVideoDetailsActivity page = openSeries("series-episode-two", 2);
        ExoVideoPlayControl player = page.mv;
        shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        tapControl(player, player.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        tapInFullScreen(player, player.iv_video_cast);
        assertFalse(player.isFullScreen);
        deviceListFindsNone(page);
        moreShowsCollected(player); // 更多 opened and closed: opened again, it holds 投屏
        tapControl(player, player.livePortraitTopView.moreButton, 1080, 1920);
        int cast = player.functionList.indexOf(player.functionList.stream().filter(f -> f.getName().equals("投屏")).findFirst().get());
        layOut(player, 1080, 1920);
        tapOnScreen(player.functionRecycler.findViewHolderForAdapterPosition(cast).itemView, 1080, 1920);
        deviceListFindsNone(page);
    }

    /** Full screen's 投屏 lists the two receivers in reach; a tap on the second casts the playing title's own address to it. */
    public static void castToTheSecondOfTwo(FragmentActivity page, ExoVideoPlayControl player, LelinkServiceInfo... inReach) {
        LelinkSourceSDK.getInstance().placeReceivers(inReach);
        tapControl(player, player.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        tapInFullScreen(player, player.iv_video_cast);
        ScreenprojectionDialogFragment list = (ScreenprojectionDialogFragment) page.getSupportFragmentManager().findFragmentByTag("screenprojection");
        List<String> texts = Screen.texts(list.getDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("客厅电视", "卧室电视")) && !texts.contains("未发现可用投屏设备"));
        Screen.tap(list.screenprojectionFragment.rv_b.getChildAt(1));
        assertEquals(PLAY_URL, LelinkSourceSDK.getInstance().getPushedUrl());
    }

    /**
     * 投屏 lists the devices found and a pick casts the playing title; the phone stays muted under the device's name and
     * 换设备, a finger on the stop plays the title aloud on the phone again, and back leaves.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onBothPagesACastMutesThePhoneTillAFingerOnItsStopAndBackLeaves() throws Exception {
        LelinkServiceInfo[] inReach = twoInReach();
        titlePlays();
        try {
            onBothPages((page, player) -> {
                castToTheSecondOfTwo(page, player, inReach);
                playOn(3);
                assertTrue(player.exoVideoView.getMute());
                assertTrue(Screen.texts(page.getWindow().getDecorView()).containsAll(Arrays.asList("卧室电视", "换设备")));
                tapControl(player, player.livePortraitTopView.dlnaStopButton, 1080, 1920);
                playOn(3);
                assertFalse(Screen.texts(page.getWindow().getDecorView()).contains("换设备"));
                assertTrue(player.exoVideoView.isPlaying() && !player.exoVideoView.getMute());
                tapControl(player, player.livePortraitTopView.backLayout, 1080, 1920);
                assertTrue(page.isFinishing());
            });
        } finally {
            noneInReach();
        }
    }

    /** Two receivers in reach: 客厅电视 and 卧室电视. */
    public static LelinkServiceInfo[] twoInReach() {
        LelinkServiceInfo[] inReach = {new LelinkServiceInfo(), new LelinkServiceInfo()};
        inReach[0].setName("客厅电视");
        inReach[1].setName("卧室电视");
        return inReach;
    }

    /** None in reach again, the devices found forgotten. */
    public static void noneInReach() {
        LelinkSourceSDK.getInstance().placeReceivers();
        DlnaControlCenter.getInstance().startBrowse2();
        ShadowLooper.idleMainLooper();
    }

    /**
     * During a cast the box's quality switch names the cast's quality and a finger on it opens the quality choice;
     * its 换设备 opens the device list, and a pick there casts to that device.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onBothPagesTheCastBoxsQualityOpensTheChoiceAndItsChangeDeviceCastsToThePick() throws Exception {
        LelinkServiceInfo[] inReach = twoInReach();
        titlePlays();
        try {
            onBothPages((page, player) -> {
                castToTheSecondOfTwo(page, player, inReach);
                assertEquals("高清", player.tv_dlna_resolution.getText().toString());
                tapControl(player, player.tv_dlna_resolution, 1080, 1920);
                Dialog choice = ShadowDialog.getLatestDialog();
                assertTrue(choice.isShowing() && Screen.texts(choice.getWindow().getDecorView()).containsAll(Arrays.asList("清晰度", "高清")));
                choice.dismiss();
                LelinkSourceSDK.getInstance().placeReceivers(inReach); // the address pushed is forgotten
                tapControl(player, player.tv_change_player, 1080, 1920);
                ScreenprojectionDialogFragment list = (ScreenprojectionDialogFragment) page.getSupportFragmentManager().findFragmentByTag("screenprojection");
                assertTrue(list != null && list.getDialog().isShowing());
                Screen.tap(list.screenprojectionFragment.rv_b.getChildAt(0));
                assertEquals(PLAY_URL, LelinkSourceSDK.getInstance().getPushedUrl());
                assertEquals("客厅电视", player.dlnaText.getText().toString());
            });
        } finally {
            noneInReach();
        }
    }

    /** During a cast of a title with 高清 and 超清, 超清 picked in the cast box's quality choice goes on on the device where the phone is. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aCastsQualityPickGoesOnOnTheDeviceAtThePhonesPosition() throws Exception {
        onWifi();
        titlePlays();
        AdultSingleVideoDetailsActivity page = open("single-video-qualities");
        shadowOf(page.videoPlayer.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        try {
            castToTheSecondOfTwo(page, page.videoPlayer, twoInReach());
            playOn(5);
            int phoneAt = page.videoPlayer.exoVideoView.getCurrentPosition() / 1000;
            assertTrue(phoneAt >= 4);
            tapControl(page.videoPlayer, page.videoPlayer.tv_dlna_resolution, 1080, 1920);
            tapOnScreen(((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_items)).getChildAt(1), 1080, 1920); // 超清
            assertEquals("超清", page.videoPlayer.tv_dlna_resolution.getText().toString());
            assertEquals(phoneAt, LelinkSourceSDK.getInstance().getPushedSecond());
        } finally {
            noneInReach();
        }
    }

    /** A trial title cast to the second of two: the trial's end takes the cast's box away, and 重新试看 plays the trial on the phone aloud. */
    private void castTrialThenRetry(FragmentActivity page, ExoVideoPlayControl player) throws Exception {
        shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        castToTheSecondOfTwo(page, player, twoInReach());
        ShadowLooper.idleMainLooper(361, TimeUnit.SECONDS);
        assertTrue(player.rl_right_vip.isShown());
        assertFalse(Screen.texts(page.getWindow().getDecorView()).contains("换设备"));
        tapOnScreen(player.rl_right_vip.tvVipAgain, 1080, 1920);
        playOn(3);
        assertTrue(player.exoVideoView.isPlaying() && !player.exoVideoView.getMute());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onBothPagesATrialsEndEndsItsCastAndTheTrialPlaysAgainAloud() throws Exception {
        AppConfig.store.putBoolean("user_login", true);
        try {
            onWifi();
            ShadowMediaPlayer.MediaInfo title = new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0);
            title.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PLAY_URL), title);
            AdultSingleVideoDetailsActivity single = open("single-video-trial");
            castTrialThenRetry(single, single.videoPlayer);
            controller.pause().stop().destroy();
            controller = null;
            LocalServer.stop(server);
            RevisionVideoDetailsActivity page = openSeries("video-series-trial", 2);
            castTrialThenRetry(page, page.mv);
        } finally {
            AppConfig.store.putBoolean("user_login", false);
            noneInReach();
        }
    }

    /** In full screen the trial tip's 开通会员 opens the purchase; at the trial's end the wall's 重新试看 plays the trial again from its start. */
    private void trialTipThenRetry(FragmentActivity page, ExoVideoPlayControl player) throws Exception {
        nextTitleInFullScreen(player); // a trial title that comes in in full screen shows the tip
        tapInFullScreen(player, player.ll_try_tip2);
        MyVipDialogFragment purchase = (MyVipDialogFragment) page.getSupportFragmentManager().findFragmentByTag("myvip");
        assertNotNull(purchase);
        purchase.dismiss();
        ProgramRightTipView wall = player.rl_right_vip;
        ShadowLooper.idleMainLooper(361, TimeUnit.SECONDS);
        assertTrue(wall.isShown() && !player.exoVideoView.isPlaying());
        tapOnScreen(wall.tvVipAgain, 1920, 1080);
        assertFalse(wall.isShown());
        assertTrue(player.exoVideoView.isPlaying() && player.exoVideoView.getCurrentPosition() < 60000);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onBothPagesTheTrialPlaysAgainAndTheTrialTipOpensThePurchase() throws Exception {
        AppConfig.store.putBoolean("user_login", true);
        try {
            onWifi();
            ShadowMediaPlayer.MediaInfo title = new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0);
            title.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PLAY_URL), title);
            AdultSingleVideoDetailsActivity single = open("single-video-trial");
            trialTipThenRetry(single, single.videoPlayer);
            controller.pause().stop().destroy();
            controller = null;
            LocalServer.stop(server);
            RevisionVideoDetailsActivity page = openSeries("video-series-trial", 2);
            trialTipThenRetry(page, page.mv);
        } finally {
            AppConfig.store.putBoolean("user_login", false);
        }
    }

    /** Plays on for {@code seconds}, a tenth of a second at a time, the server's replies landing as they come. */
    public static void playOn(int seconds) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            LocalServer.finishRequests();
        }
    }

    /** The stand-in now answers as folder {@code folder} (the next episode's reply). */
    private void answerFrom(String folder) throws Exception {
        LocalServer.stop(server);
        server = LocalServer.start(folder);
    }

    /**
     * On the series page each tail point (5 s) moves the page and the player on by one episode, playing: 雪山 to 峡谷
     * with the skip switch off, 峡谷 to 入海 with it on (入海 names no tail point).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSeriesPageEachTailPointMovesOnOneEpisodeWithTheSkipSwitchOffAndOn() throws Exception {
        onWifi();
        titlePlays();
        RevisionVideoDetailsActivity page = openSeries("video-tail-1", 1);
        ExoVideoPlayControl player = page.mv;
        answerFrom("video-tail-2");
        playOn(8);
        assertEquals("t2", page.titleId);
        assertTrue(player.exoVideoView.isPlaying() && player.exoVideoView.getCurrentPosition() < 5000);
        assertEquals(0, asked("t3"));

        answerFrom("video-tail-3");
        tapControl(player, player.livePortraitTopView.moreButton, 1080, 1920);
        tapOnScreen(player.skipHeadSwitch, 1080, 1920);
        assertTrue(app.util.PreferenceUtils.getInstance().getBoolean("jump_header_end", false));
        playOn(8);
        assertEquals("t3", page.titleId);
        assertTrue(player.exoVideoView.isPlaying());
        assertEquals(0, asked("t4"));
    }

    /** A page holding a player, checked by {@link #onBothPages}. */
    private interface PageCheck {
        void check(FragmentActivity page, ExoVideoPlayControl player) throws Exception;
    }

    /** {@code check} on the single-video page, then on the series page at its 第2集, each at its first frame. */
    private void onBothPages(PageCheck check) throws Exception {
        onWifi();
        AdultSingleVideoDetailsActivity single = open("share-single");
        shadowOf(single.videoPlayer.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        check.check(single, single.videoPlayer);
        controller.pause().stop().destroy();
        controller = null;
        LocalServer.stop(server);
        RevisionVideoDetailsActivity series = openSeries("video-share", 2);
        shadowOf(series.mv.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        check.check(series, series.mv);
    }

    /** Full screen's 分享 opens the share view once the title's share info has come. */
    private static LandShareView openShareView(ExoVideoPlayControl player) throws Exception {
        tapControl(player, player.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        tapInFullScreen(player, player.iv_video_share);
        assertTrue(LocalServer.idleUntil(() -> player.landShareView.isShown()));
        return player.landShareView;
    }

    /** On both pages full screen's 分享 shows on the episode the page opens with, and stays while it buffers. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onBothPagesFullScreenShareShowsOnTheFirstEpisode() throws Exception {
        onBothPages((page, player) -> {
            tapControl(player, player.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
            assertTrue(player.iv_video_share.isShown());
            for (int info : new int[] {MediaPlayer.MEDIA_INFO_BUFFERING_START, MediaPlayer.MEDIA_INFO_BUFFERING_END}) {
                shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(info, 0);
            }
            assertTrue(player.iv_video_share.isShown());
        });
    }

    /**
     * On both pages the full-screen share view shares the title: QQ, QQ空间 and 微博 go to the share service (whose
     * stand-in answers that sharing failed), 复制链接 copies its address; 保存海报 asks for storage and, allowed, shows the poster.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onBothPagesTheFullScreenShareViewsTilesShareTheTitle() throws Exception {
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        onBothPages((page, player) -> {
            LandShareView view = openShareView(player);
            for (View tile : new View[] {view.ll_full_qq, view.ll_full_qqzone, view.ll_full_weibo}) {
                ShadowToast.reset();
                tapOnScreen(tile, 1920, 1080);
                assertEquals(" 分享失败", ShadowToast.getTextOfLatestToast());
            }
            tapOnScreen(view.ll_full_copy, 1920, 1080);
            String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            assertTrue(copied, copied.startsWith("https://share.example/v?titleId=" + player.currentMedia.getTitleId() + "&"));
            tapOnScreen(view.ll_full_save, 1920, 1080);
            Dialog asked = ShadowDialog.getLatestDialog();
            assertEquals("权限申请", ((TextView) asked.findViewById(R.id.tv_title)).getText().toString());
            Screen.tap(asked.findViewById(R.id.tv_confirm));
            ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions); // 允许
            page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
            ShadowLooper.idleMainLooper();
            Dialog poster = ShadowDialog.getLatestDialog();
            assertTrue(poster != asked && poster.isShowing());
            assertTrue(Screen.texts(poster.getWindow().getDecorView()).contains("分享至"));
            poster.dismiss();
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
        });
    }

    /** On both pages, with storage allowed, the share view's 保存海报 shows the view's own poster at once. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onBothPagesWithStorageAllowedSavePosterShowsTheSharedViewsPoster() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        onBothPages((page, player) -> {
            LandShareView view = openShareView(player);
            tapOnScreen(view.ll_full_save, 1920, 1080);
            assertTrue(player.isFullScreen && view.ll_post.isShown());
        });
    }

    /** Full screen's share drawer closes with a tap on the picture and with back out of full screen; 分享 after a pick shows the picked title's words. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theFullScreenShareDrawerClosesOnATapAndOnLeavingAndAfterAPickSharesThePick() throws Exception {
        onWifi();
        AdultSingleVideoDetailsActivity page = open("share-single");
        ExoVideoPlayControl player = page.videoPlayer;
        shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        LandShareView view = openShareView(player);
        assertEquals("山海情", view.tv_full_share_title.getText().toString());
        tapAt(layOut(player, 1920, 1080), 1500, 800); // on the drawer's background, under its tiles
        assertTrue(view.isShown());
        tapAt(layOut(player, 1920, 1080), 30, 540); // on the picture beside the drawer
        assertFalse(view.isShown());
        tapInFullScreen(player, player.iv_video_share);
        assertTrue(LocalServer.idleUntil(view::isShown));
        page.onBackPressed();
        assertFalse(player.isFullScreen || view.isShown());
        tapControl(player, page.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        answerFrom("video-share"); // the picked title's reply, 长江之源 峡谷
        tapInFullScreen(player, player.tv_xuanji);
        tapOnScreen(player.chapterRecyclerView.getChildAt(1), 1920, 1080);
        assertTrue(LocalServer.idleUntil(() -> "t2".equals(player.currentMedia.getTitleId())));
        assertFalse(view.isShown());
        tapInFullScreen(player, player.iv_video_share);
        assertTrue(LocalServer.idleUntil(() -> view.isShown() && "长江之源".equals(view.tv_full_share_title.getText().toString())));
    }

    /** On both pages, after 更多's panel closes, full screen's 投屏 and 分享 come back with the bars. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onBothPagesAfterTheMorePanelFullScreenCastAndShareComeBackWithTheBars() throws Exception {
        onBothPages((page, player) -> {
            tapControl(player, player.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
            tapInFullScreen(player, player.iv_more);
            tapAt(layOut(player, 1920, 1080), 30, 540); // beside the panel, on the picture
            assertFalse(player.chapterMenuLayout.isShown());
            tapOnScreen(player.view_screen, 1920, 1080);
            assertTrue(player.controlBarLayout.isShown());
            assertTrue(player.iv_video_cast.isShown() && player.iv_video_share.isShown());
        });
    }

    /** Thirty episodes: full screen's 选集 opens at the playing 第20集, with its page row of 1-25 and 26-30. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSeriesPageFullScreenEpisodesOfThirtyOpenWithTheirPagesAtThePlayingEpisode() throws Exception {
        onWifi();
        ExoVideoPlayControl player = openSeries("video-episodes30", 20).mv;
        shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        tapControl(player, player.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        tapInFullScreen(player, player.tv_xuanji);
        assertTrue(player.chapterListLayout.isShown() && player.contentRecycler.isShown());
        assertEquals(2, player.selectionsAdapter.getItemCount());
        layOut(player, 1920, 1080);
        assertNotNull(player.chapterRecyclerView.findViewHolderForAdapterPosition(19));
    }

    /** The episode names full screen's 选集 list shows. */
    private static List<String> episodesShown(ExoVideoPlayControl player) {
        layOut(player, 1920, 1080);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < player.chapterRecyclerView.getChildCount(); i++) {
            names.add(((TextView) player.chapterRecyclerView.getChildAt(i).findViewById(R.id.tv_count)).getText().toString());
        }
        return names;
    }

    /** Thirty episodes: 选集's page tile 26-30 lists its episodes; 第30集 picked there plays on that page, and 选集 reopens at it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSeriesPageFullScreenEpisodesPageTileListsItsEpisodesAndReopensAtThePickedOne() throws Exception {
        onWifi();
        ExoVideoPlayControl player = openSeries("episodes-tabs30", 0).mv; // with its 详情 tab, at 第20集
        shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        tapControl(player, player.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        tapInFullScreen(player, player.tv_xuanji);
        answerFrom("episodes-page2"); // the second page's replies
        tapOnScreen(player.contentRecycler.getChildAt(1), 1920, 1080);
        assertTrue(LocalServer.idleUntil(() -> episodesShown(player).contains("第26集")));
        player.chapterRecyclerView.scrollToPosition(4); // the list swiped on to its foot
        assertTrue(episodesShown(player).contains("第30集"));
        tapOnScreen(player.chapterRecyclerView.findViewHolderForAdapterPosition(4).itemView, 1920, 1080);
        assertTrue(LocalServer.idleUntil(() -> asked("t30") > 0));
        for (int i = 0; i < 5; i++) {
            LocalServer.finishRequests();
        }
        assertTrue(server.requests().stream().filter(r -> r.contains("/cms/api/c/player/common") && r.contains("\"titleId\":\"t30\""))
                .allMatch(r -> r.contains("\"page\":1")));
        shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        tapInFullScreen(player, player.tv_xuanji);
        assertTrue(player.chapterListLayout.isShown() && player.selectionList.get(1).isSelect);
        assertEquals("第26集", episodesShown(player).get(0));
    }

    /** In full screen a title with a next episode shows the next card in its last 10 s; the card plays it, whose feature card plays the feature. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSeriesPageInFullScreenTheNextCardShowsInTheLastTenSecondsAndTheFeatureCardPlaysTheFeature() throws Exception {
        onWifi();
        ShadowMediaPlayer.MediaInfo title = new ShadowMediaPlayer.MediaInfo(20000, 0);
        title.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PLAY_URL), title);
        ExoVideoPlayControl player = openSeries("episodes-cards", 1).mv;
        tapControl(player, player.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        playOn(5);
        assertFalse(player.sidePanelLayout.isShown());
        playOn(6);
        assertTrue(player.sidePanelLayout.isShown());
        answerFrom("episodes-feature"); // the next title names its feature
        tapOnScreen(player.sidePanelLayout, 1920, 1080);
        assertTrue(LocalServer.idleUntil(() -> asked("t2") > 0));
        playOn(2);
        assertTrue(player.adLayout2.isShown());
        tapOnScreen(player.adLayout2, 1920, 1080);
        assertTrue(LocalServer.idleUntil(() -> server.requests().contains("POST /cms/api/c/content {\"contentId\":\"3001\"}")));
    }

    /** After a title ends by itself, the next title starts with its next card hidden until its own last 10 s. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSeriesPageTheNextTitleStartsWithItsNextCardHidden() throws Exception {
        onWifi();
        ShadowMediaPlayer.MediaInfo title = new ShadowMediaPlayer.MediaInfo(20000, 0);
        title.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PLAY_URL), title);
        ExoVideoPlayControl player = openSeries("episodes-cards", 1).mv;
        tapControl(player, player.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        playOn(22);
        assertTrue(asked("t2") > 0);
        assertFalse(player.sidePanelLayout.isShown());
        playOn(10);
        assertTrue(player.sidePanelLayout.isShown());
    }

    /** Signed in on the single-video page: 更多's 加入收藏 shows on after it is tapped, and a second tap cancels. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSinglePageTheMorePanelShowsCollectOnAfterCollectAndASecondTapCancels() throws Exception {
        AppConfig.store.putBoolean("user_login", true);
        try {
            onWifi();
            ExoVideoPlayControl player = open("video-collect").videoPlayer;
            shadowOf(player.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            for (String asked : new String[] {"add", "cancel"}) {
                tapControl(player, player.livePortraitTopView.moreButton, 1080, 1920);
                tapOnScreen(player.functionRecycler.getChildAt(0), 1080, 1920);
                assertTrue(LocalServer.idleUntil(() -> server.requests().stream().anyMatch(r -> r.contains("/cms/api/c/collection/" + asked))));
                LocalServer.finishRequests(); // its answer lands
                assertEquals(asked.equals("add"), moreShowsCollected(player));
            }
        } finally {
            AppConfig.store.putBoolean("user_login", false);
        }
    }

    /** A guest who bought nothing sees no 会员开通成功 at the series page's first play. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSeriesPageTheFirstPlayShowsNoMembershipOpened() throws Exception {
        onWifi();
        RevisionVideoDetailsActivity page = openSeries("series-episode-two", 2);
        shadowOf(page.mv.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(Screen.texts(layOut(page.mv, 1080, 1920)).contains("会员开通成功"));
    }

    /** On the single page the feature card's tap plays the feature the title names. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSinglePageInFullScreenTheFeatureCardPlaysTheFeature() throws Exception {
        onWifi();
        titlePlays();
        ExoVideoPlayControl player = open("share-feature").videoPlayer; // a trailer naming its feature F1
        tapControl(player, player.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        playOn(2);
        tapOnScreen(player.adLayout2, 1920, 1080);
        assertTrue(LocalServer.idleUntil(() -> asked("F1") > 0));
    }

    /** On the single page, after 保存海报 → 允许, the poster sheet's 复制链接 copies the address with its query once. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSinglePageThePosterAllowedAfterSavePosterCopiesTheLinkWithItsQueryOnce() throws Exception {
        onWifi();
        AdultSingleVideoDetailsActivity page = open("share-single");
        shadowOf(page.videoPlayer.exoVideoView.mMediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        tapOnScreen(openShareView(page.videoPlayer).ll_full_save, 1920, 1080);
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions); // 允许
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        ShadowLooper.idleMainLooper();
        tapOnScreen(((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_items)).getChildAt(1), 1080, 1920); // 复制链接
        String copied = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(copied, 1, copied.split("\\?").length - 1);
    }

    /** In full screen, 下一集 from an episode naming its feature to one naming none leaves no feature card. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onTheSeriesPageInFullScreenTheNextEpisodeWithoutAFeatureShowsNoFeatureCard() throws Exception {
        onWifi();
        titlePlays();
        ExoVideoPlayControl player = openSeries("card-feature", 1).mv; // 雪山 names its feature
        tapControl(player, player.findViewById(R.id.portrait_iv_enlarge), 1080, 1920);
        playOn(2);
        assertTrue(player.adLayout2.isShown());
        answerFrom("video-share"); // 峡谷 names none
        tapInFullScreen(player, player.nextIcon);
        assertTrue(LocalServer.idleUntil(() -> asked("t2") > 0));
        playOn(2);
        assertFalse(player.adLayout2.isShown());
    }

    /** On both pages, with storage held, 分享's poster sheet's 复制链接 copies the address with its query once. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onBothPagesWithStorageHeldThePosterSheetCopiesTheLinkWithItsQueryOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        onBothPages((page, player) -> {
            tapOnScreen(page.findViewById(R.id.ll_video_share), 1080, 1920);
            assertTrue(LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            Dialog sheet = ShadowDialog.getLatestDialog();
            android.view.ViewGroup rows = sheet.findViewById(R.id.ll_items);
            // the single page's 生成海报; the series page's sheet makes its poster on 取消
            tapOnScreen(page instanceof AdultSingleVideoDetailsActivity ? rows.getChildAt(2) : sheet.findViewById(R.id.tv_cancel), 1080, 1920);
            Dialog poster = ShadowDialog.getLatestDialog();
            assertTrue(poster != sheet && poster.isShowing());
            tapOnScreen(((android.view.ViewGroup) poster.findViewById(R.id.ll_items)).getChildAt(1), 1080, 1920); // 复制链接
            String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            assertEquals(copied, 1, copied.split("\\?").length - 1);
            poster.dismiss();
        });
    }
}
