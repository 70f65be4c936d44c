/*
 * Runs BestvService under Robolectric against values seeded in AppConfig.store, and watches over
 * real time what it starts and what it saves. Each test seeds the store and creates the service.
 * It then polls by idling the main looper and sleeping 50 ms, until a deadline or until the
 * started activities or the store show the result. Each service is destroyed in a finally block,
 * so a failed assertion still tears it down.
 */
package com.lanvezo.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lanvezo.app.ui.TeenageAddictionDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import app.util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class BestvServiceTest {

    /**
     * Returns the next activity started on the application, or null once millis of wall-clock time
     * have passed. Each round idles the main looper so posted work runs, then sleeps 50 ms before
     * looking again.
     */
    private static Intent awaitStarted(Application app, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void teenModeOpensTheAddictionDialogOnceTheDaysLimitIsReached() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // teen mode on, today's count already saved at 1798 of 1800 seconds
        AppConfig.store.putBoolean("ISQSN", true);
        AppConfig.store.putInt("FCMDAY", Calendar.getInstance().get(Calendar.DATE));
        AppConfig.store.putString("NWEFCMTIME", "1798");
        // Drops intents queued by earlier work, so the first one found here was started by this
        // service.
        shadowOf(app).clearNextStartedActivities();

        ServiceController<BestvService> controller = Robolectric.buildService(BestvService.class).create();
        try {
            // the check request fails (nothing listens in tests); counting starts after it
            Intent dialog = awaitStarted(app, 8000);
            assertNotNull("the teenage dialog opens at the limit", dialog);
            assertEquals(TeenageAddictionDialogActivity.class.getName(), dialog.getComponent().getClassName());
            // The mask tests the FLAG_ACTIVITY_NEW_TASK bit alone, whatever other flags the intent
            // carries; a service context needs that bit to start an activity.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, dialog.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
            // The saved 1798 plus the two counted seconds gives the 1800 that reached the limit.
            assertEquals("1800", AppConfig.store.getString("NWEFCMTIME"));
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void withoutTeenModeNoDialogOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.store.putBoolean("ISQSN", false);
        AppConfig.store.putInt("FCMDAY", Calendar.getInstance().get(Calendar.DATE));
        AppConfig.store.putString("NWEFCMTIME", "1799");
        shadowOf(app).clearNextStartedActivities();

        ServiceController<BestvService> controller = Robolectric.buildService(BestvService.class).create();
        try {
            // The count is shown below to pass 1799 within these 3500 ms, so the missing dialog
            // comes from ISQSN being false, not from too short a wait.
            assertNull(awaitStarted(app, 3500));
            // the count still runs past the limit and is saved
            assertTrue(Long.parseLong(AppConfig.store.getString("NWEFCMTIME")) >= 1800);
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void aNewDayStartsTheCountAgain() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DATE);
        AppConfig.store.putBoolean("ISQSN", true);
        AppConfig.store.putBoolean("ISSHOWFCM", true);
        // Picks any day other than today: the day before, or 2 when today is the 1st, since 0 is
        // not a day of the month.
        AppConfig.store.putInt("FCMDAY", today == 1 ? 2 : today - 1);
        AppConfig.store.putString("NWEFCMTIME", "1500");

        ServiceController<BestvService> controller = Robolectric.buildService(BestvService.class).create();
        try {
            // Waits at most 160 rounds of 50 ms, about 8 s, until FCMDAY holds today and teenTime
            // is back at 2 or less.
            for (int i = 0; i < 160 && (AppConfig.store.getInt("FCMDAY", 0) != today || controller.get().teenTime > 2); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertEquals(today, AppConfig.store.getInt("FCMDAY", 0));
            assertEquals(false, AppConfig.store.getBoolean("ISSHOWFCM"));
            // Carrying on from the saved 1500 would leave teenTime far above 2; 0 to 2 allows for
            // the seconds counted while waiting.
            assertTrue("the day's count restarts from 0", controller.get().teenTime <= 2);
        } finally {
            controller.destroy();
        }
    }
}
