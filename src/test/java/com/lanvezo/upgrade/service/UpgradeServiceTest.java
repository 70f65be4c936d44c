/*
 * Starts UpgradeService under Robolectric with an APK address that cannot be downloaded, once with
 * each of two flag values, and checks how each mode reports the failure. Each test builds its
 * intent with start, then calls waitForToast to run the main looper until the error toast shows.
 * With the foreground flag, exactly one toast and a final error broadcast are expected. With the
 * notification flag, the toast is expected and no notification may be left behind.
 */
package com.lanvezo.upgrade.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lanvezo.upgrade.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceTest {

    // Nothing listens on this machine's port 9, so the download fails at once.
    private static final String APK = "http://127.0.0.1:9/app-release.apk";

    private static Intent start(int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradeService.class);
        intent.putExtra(Constant.IT_UPGRADE_DIALOG_PATH_APK, APK);
        intent.putExtra(Constant.IT_UPGRADE_DIALOG_FLAG, flag);
        return intent;
    }

    /**
     * Polls at most 100 times, 50 ms apart, so it gives up after about five seconds without
     * failing itself; the assertions that follow then report the missing toast. Each pass idles
     * the main looper, because Robolectric runs work posted there only when told to.
     */
    private static void waitForToast() throws InterruptedException {
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // A last idle runs tasks queued after the toast appeared, so the checks below see them.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void forcedUpgradeReportsFailedDownloadToDialog() throws Exception {
        Robolectric.buildService(UpgradeService.class, start(Constant.IT_UPGRADE_DIALOG_FLAG_FOREGROUND))
                .create().startCommand(0, 1);
        waitForToast();
        assertEquals("下载异常，请检查您的网络", ShadowToast.getTextOfLatestToast());
        assertEquals("the error is reported once", 1, ShadowToast.shownToastCount());
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the latest broadcast is checked, so earlier ones do not matter; if none was sent,
        // get(-1) throws.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.intent.action.broadcast.upgrade", last.getAction());
        assertEquals(Constant.DOWNLOAD_FILE_ERROR, last.getIntExtra(Constant.DOWNLOAD_FILE_STATE, -1));
    }

    @Test
    public void notifiedUpgradeSurvivesFailedDownload() throws Exception {
        Robolectric.buildService(UpgradeService.class, start(Constant.IT_UPGRADE_DIALOG_FLAG_NOTIFICATION))
                .create().startCommand(0, 1);
        waitForToast();
        assertEquals("下载异常，请检查您的网络", ShadowToast.getTextOfLatestToast());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("the progress notification is taken away", 0, shadowOf(nm).size());
    }
}
