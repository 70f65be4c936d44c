/*
 * Walks AppStoreActivity's entries after a full setup: the service it starts, the screens its two
 * entry views open, and the title bar's left view closing the screen. ShadowActivity queues each
 * started intent, so each getNext call takes them in start order.
 */
package com.fenvelio.knowall.appstore.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvelio.knowall.appstore.R;
import com.fenvelio.knowall.appstore.service.ManageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStoreActivityTest {

    @Test
    public void entriesLeadToVideoAppsAndDownloads() {
        AppStoreActivity activity = Robolectric.buildActivity(AppStoreActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Setup alone, before any tap, must already have started ManageService.
        assertEquals(ManageService.class.getName(),
                shadow.getNextStartedService().getComponent().getClassName());

        activity.findViewById(R.id.video_entry).performClick();
        Intent video = shadow.getNextStartedActivity();
        assertEquals(VideoAppActivity.class.getName(), video.getComponent().getClassName());
        // The intent must carry TYPE_VIDEO under the type key.
        assertEquals(AppStoreActivity.TYPE_VIDEO, video.getStringExtra("type"));

        activity.findViewById(R.id.download_entry).performClick();
        assertEquals(DownloadManagerActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());

        // The left title view acts as back: its click must finish the activity.
        activity.findViewById(R.id.title_left_tv).performClick();
        assertTrue(activity.isFinishing());
    }
}
