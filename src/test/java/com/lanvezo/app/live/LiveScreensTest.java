package com.lanvezo.app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.LiveActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.SportsDateLiveActivity;
import com.lanvezo.app.ui.SportsLiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The live rooms start from the intents their callers build. */
@RunWith(RobolectricTestRunner.class)
public class LiveScreensTest {

    @Before
    public void consentGiven() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        // The launch methods drop a tap that comes within 500 ms of the last one; each test's
        // launch is a first tap.
        AppUtils.lastClickTime = 0;
    }

    @After
    public void closeLoadingDialog() throws InterruptedException {
        testing.LocalServer.finishRequests(); // requests to a port where nothing answers fail in this test
        WaitingDialog.dismissDialog();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Starts a caller activity so the static launch methods have an Activity to start from. */
    private static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void portraitLiveRoomStartsFromStartPortraitLive() {
        Activity from = caller();
        PortraitLiveActivity.startPortraitLive(from, "live-1", 28);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        PortraitLiveActivity room = start(PortraitLiveActivity.class, intent);
        assertEquals("live-1", room.liveId);
        // The empty state's retry stops the room's timers and loads the same room again.
        room.ll_no.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(room.isFinishing());
        assertEquals("live-1", room.liveId);
    }

    @Test
    public void liveRoomStartsFromItsExtras() {
        Intent intent = new Intent();
        intent.putExtra("liveId", "live-2");
        intent.putExtra("jumptype", 19);
        LiveActivity room = start(LiveActivity.class, intent);
        assertEquals("live-2", room.liveId);
    }

    @Test
    public void liveRoomsTitleTappedBeforeItsDetailsCameLeavesTheRoomOpen() {
        Intent intent = new Intent();
        intent.putExtra("liveId", "live-2");
        LiveActivity room = start(LiveActivity.class, intent);
        assertTrue(room.liveBean == null || room.liveBean.dt == null);
        room.tv_toptitle.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(room.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onAPhoneTheLiveRoomsPlayerIsUnderItsTopBarWithTheChatUnderIt() {
        Intent intent = new Intent();
        intent.putExtra("liveId", "live-2");
        LiveActivity room = start(LiveActivity.class, intent);
        // 1080x1920: the player 0.56 of the width high under the 45 dp bar, the chat list below.
        int[] player = new int[2];
        room.mv.getLocationInWindow(player);
        assertEquals(135, player[1]);
        assertEquals(604, room.mv.getHeight());
        int[] chat = new int[2];
        room.rv_comment.getLocationInWindow(chat);
        assertTrue(chat[1] >= player[1] + 604 && chat[1] + room.rv_comment.getHeight() <= 1920 && room.rv_comment.getHeight() > 600);
    }

    @Test
    public void sportsLiveRoomStartsFromStartLive() {
        Activity from = caller();
        SportsDateLiveActivity.startLive(from, "live-3", 25);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        ExoSportsDateLiveActivity room = start(ExoSportsDateLiveActivity.class, intent);
        assertEquals("live-3", room.liveId);
        // The empty state's retry stops the room's timers and loads the same room again.
        room.ll_no.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(room.isFinishing());
    }

    @Test
    public void olderSportsLiveRoomStartsFromStart() {
        Activity from = caller();
        SportsLiveActivity.start(from, "live-4", 25);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        SportsLiveActivity room = start(SportsLiveActivity.class, intent);
        assertEquals("live-4", room.liveId);
    }
}
