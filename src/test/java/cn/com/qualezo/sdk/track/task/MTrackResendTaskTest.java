/*
 * Checks that MTrackResendTask keeps a cached track file while the device is offline: one file is
 * written to the app's private files directory, the task runs once on the test thread, and the
 * file must still exist afterwards.
 */
package cn.com.qualezo.sdk.track.task;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import cn.com.qualezo.sdk.base.enums.HttpType;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad SDK's periodic replay of the track requests it cached after a failed send. */
@RunWith(RobolectricTestRunner.class)
public class MTrackResendTaskTest {

    @Test
    public void cachedTracksAreKeptForTheNextScanWhileTheDeviceIsOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes ConnectivityManager report no connection to the task.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        String name = "m_resend_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".txt";
        try (FileOutputStream out = app.openFileOutput(name, Context.MODE_PRIVATE)) {
            // One cached entry: the GET type's value, a URL and the text null, joined by |||.
            out.write((HttpType.GET.getValue() + "|||http://127.0.0.1:9/track|||null").getBytes());
        }

        new MTrackResendTask(app).run();

        assertTrue(new File(app.getFilesDir(), name).exists());
    }
}
