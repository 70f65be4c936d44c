package com.fenvelio.knowall.appstore.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.fenvelio.knowall.appstore.service.DownChangeReceiver;
import com.lanvezo.app.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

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
        assertSame(videos, DownChangeReceiver.searchlistDownListener);
        // nothing answers on the test address: the first page fails, and paging is allowed again
        for (int i = 0; i < 100 && !videos.canLoad; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(videos.canLoad);
        controller.pause().stop().destroy();
        assertNull(DownChangeReceiver.searchlistDownListener);
    }

    @Test
    public void screenshotViewerOpensOnTheChosenShotAndATapCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailBigPictureActivity.class)
                .putExtra("imageLists", new ArrayList<>(Arrays.asList(
                        "http://127.0.0.1:9/1.png", "http://127.0.0.1:9/2.png", "http://127.0.0.1:9/3.png")))
                .putExtra("pos", 1);
        GameDetailBigPictureActivity viewer =
                Robolectric.buildActivity(GameDetailBigPictureActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        AdapterView<?> gallery = viewer.findViewById(R.id.iv_show);
        assertEquals(1, gallery.getSelectedItemPosition() % 3);
        assertEquals(1, ((ImageView) viewer.findViewById(R.id.indicator)).getDrawable().getLevel() % 3);
        assertFalse(viewer.isFinishing());
        gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition(), 0);
        assertTrue(viewer.isFinishing());
    }
}
