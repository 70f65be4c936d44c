/*
 * Exercises the app store's video apps screen and its screenshot viewer under Robolectric. Tests
 * reach VideoAppActivity as a user does, by clicking the store's video entry and building the
 * activity from the captured intent; loadedVideoApps shares that path and waits until the list has
 * data. Tests that need answers start a local server with the appstore folder and stop it in
 * finally, so a failed assertion does not leave it running. Layout checks pin a phone-sized
 * configuration so view rectangles can be compared.
 */
package com.fenvelio.knowall.appstore.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.fenvelio.knowall.appstore.down.DownloadService;
import com.fenvelio.knowall.appstore.service.DownChangeReceiver;
import com.fenvelio.knowall.appstore.service.ManageService;
import com.lanvezo.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;
import testing.LocalServer;
import testing.Screen;

/** The app store's video apps list and its screenshot viewer. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreScreensTest {

    @Test
    public void videoAppsListenToDownloadsWhileShownAndLoadAgainAfterAFailedPage() throws Exception {
        AppStoreActivity store = Robolectric.buildActivity(AppStoreActivity.class).setup().get();
        store.findViewById(R.id.video_entry).performClick();
        Intent intent = shadowOf(store).getNextStartedActivity();
        ActivityController<VideoAppActivity> controller = Robolectric.buildActivity(VideoAppActivity.class, intent).setup();
        VideoAppActivity videos = controller.get();
        // While the screen is resumed it must be the download receiver's listener.
        assertSame(videos, DownChangeReceiver.searchlistDownListener);
        // nothing answers on the test address: the first page fails, and paging is allowed again
        for (int i = 0; i < 100 && !videos.canLoad; i++) {
            // Sleeping lets the request thread fail and idling runs what it posted to the main
            // looper; at most 100 rounds of 50 ms, about five seconds, before the assertion below
            // decides.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(videos.canLoad);
        controller.pause().stop().destroy();
        // Tearing the screen down must clear the static listener again.
        assertNull(DownChangeReceiver.searchlistDownListener);
    }

    /** The video apps list from the store's entry, once the stand-in (folder appstore) has answered its one app. */
    private static ActivityController<VideoAppActivity> loadedVideoApps() throws Exception {
        AppStoreActivity store = Robolectric.buildActivity(AppStoreActivity.class).setup().get();
        store.findViewById(R.id.video_entry).performClick();
        ActivityController<VideoAppActivity> controller =
                Robolectric.buildActivity(VideoAppActivity.class, shadowOf(store).getNextStartedActivity()).setup();
        // Waits until appList is set; if that never happens idleUntil yields false and the
        // assertion fails.
        assertTrue(LocalServer.idleUntil(() -> controller.get().appList != null));
        return controller;
    }

    /** At a phone's size each part of the row has its own place, the button at the right; a finger's tap on it queues the download. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void videoAppRowShowsItsPartsApartAndItsButtonStartsTheDownload() throws Exception {
        StubServer server = LocalServer.start("appstore");
        try {
            // the store's service and the download service it starts (Robolectric runs neither by itself)
            Robolectric.buildService(ManageService.class).create();
            // startCommand(0, 1) delivers one start with flags 0 and start id 1.
            Robolectric.buildService(DownloadService.class, new Intent()).create().startCommand(0, 1);
            ActivityController<VideoAppActivity> controller = loadedVideoApps();
            View window = controller.get().getWindow().getDecorView();
            assertTrue(Screen.texts(window).contains("影视播放器"));
            // findViewById returns the first view with game_item_rl, which is the single app's
            // row.
            View row = controller.get().findViewById(R.id.game_item_rl);
            int[] parts = {R.id.app_name, R.id.app_size, R.id.app_desc, R.id.video_iv, R.id.open_btn};
            Rect[] shown = new Rect[parts.length];
            // Each part must be visible and must not intersect any earlier part; five parts give
            // ten pairwise checks.
            for (int i = 0; i < parts.length; i++) {
                shown[i] = new Rect();
                assertTrue(row.findViewById(parts[i]).getGlobalVisibleRect(shown[i]));
                for (int j = 0; j < i; j++) {
                    assertFalse("parts " + j + " and " + i + " overlap", Rect.intersects(shown[i], shown[j]));
                }
            }
            Rect button = shown[4];
            // Index 4 is open_btn, 0 app_name and 3 video_iv: the button lies right of the name
            // and its vertical centre sits above the image's top.
            assertTrue(button.left > shown[0].right && button.centerY() < shown[3].top);
            Rect bar = new Rect(), rowShown = new Rect(); // the download manager's icon lies in the title bar, over the list
            assertTrue(controller.get().findViewById(R.id.sub_option_iv).getGlobalVisibleRect(bar) && row.getGlobalVisibleRect(rowShown));
            assertTrue(bar.bottom <= rowShown.top);
            // A down and an up at the button's centre, 50 ms apart, make a tap dispatched through
            // the window as a finger's would be, rather than a performClick.
            long now = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, button.exactCenterX(), button.exactCenterY(), 0));
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, button.exactCenterX(), button.exactCenterY(), 0));
            // Idling the main looper runs anything the tap posted before the download queue is
            // read.
            ShadowLooper.idleMainLooper();
            // The download manager's resource list must now hold a task for the listed app's
            // package.
            assertTrue(ManageService.downloadMgr.getResourceList().stream()
                    .anyMatch(task -> "org.sample.films".equals(task.getPackageName())));
            controller.pause().stop().destroy();
        } finally {
            LocalServer.stop(server);
        }
    }

    /** 暂无网络 lies in the list's empty view: it shows no more once the list has loaded. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void loadedVideoAppsShowNoNoNetworkWord() throws Exception {
        StubServer server = LocalServer.start("appstore");
        try {
            ActivityController<VideoAppActivity> controller = loadedVideoApps();
            List<String> shown = Screen.texts(controller.get().getWindow().getDecorView());
            // The whole list of visible texts goes into the failure message so a mismatch shows
            // what was on screen.
            assertTrue(shown.toString(), shown.contains("影视播放器") && !shown.contains("暂无网络"));
            controller.pause().stop().destroy();
        } finally {
            LocalServer.stop(server);
        }
    }

    @Test
    public void screenshotViewerOpensOnTheChosenShotAndATapCloses() {
        // Three image addresses on which nothing answers, with pos 1 asking for the second image.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailBigPictureActivity.class)
                .putExtra("imageLists", new ArrayList<>(Arrays.asList(
                        "http://127.0.0.1:9/1.png", "http://127.0.0.1:9/2.png", "http://127.0.0.1:9/3.png")))
                .putExtra("pos", 1);
        GameDetailBigPictureActivity viewer =
                Robolectric.buildActivity(GameDetailBigPictureActivity.class, intent).setup().get();
        // Idling runs work posted during setup before any position is read.
        ShadowLooper.idleMainLooper();
        AdapterView<?> gallery = viewer.findViewById(R.id.iv_show);
        // Positions are compared modulo the three images, so a position offset by whole rounds
        // still passes; for example 3001 % 3 is 1.
        assertEquals(1, gallery.getSelectedItemPosition() % 3);
        // The indicator's drawable level is checked the same way and must also point at the second
        // image.
        assertEquals(1, ((ImageView) viewer.findViewById(R.id.indicator)).getDrawable().getLevel() % 3);
        assertFalse(viewer.isFinishing());
        // Clicking the selected item must finish the viewer.
        gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition(), 0);
        assertTrue(viewer.isFinishing());
    }
}
