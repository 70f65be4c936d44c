/*
 * Checks network-state reporting in two ways. First, a NetStateReceiver registered directly gets
 * connectivity broadcasts while the shadow ConnectivityManager's mobile and Wi-Fi entries change.
 * Second, the app's own download service, started through initAppServices, must pause and resume a
 * live download as those entries change. Each entry is changed before its broadcast so the
 * receiver reads the new state, and the main looper is then idled or polled so delivery happens.
 */
package com.lanvezo.app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util.AppConfig;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.ienum.NET_STATE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.base.Status;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import testing.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class NetStateReceiverTest {

    /**
     * Builds a network entry of the given type whose detailed state and state both match the
     * connected flag; the subtype is 0 and the entry is always marked available.
     */
    private static NetworkInfo info(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void reportsTheNetworkStateOnEachConnectivityBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<NET_STATE> seen = new ArrayList<>();
        NetStateReceiver receiver = new NetStateReceiver();
        // Each report is appended to seen in delivery order.
        receiver.setListener(seen::add);
        app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Both entries are down before the first broadcast, which gives the NOT_CONNECTED report.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, false));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, false));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, so each one is idled before the next state
        // change.
        ShadowLooper.idleMainLooper();

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, true));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();

        // wifi wins when both are up
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, true));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();

        // Unregistered before asserting, so the receiver does not outlive this test.
        app.unregisterReceiver(receiver);
        assertEquals(java.util.Arrays.asList(NET_STATE.NOT_CONNECTED, NET_STATE.MOBILE_CONNECTED,
                NET_STATE.WIFI_CONNECTED), seen);
    }

    /**
     * The app starts the download service, which pauses a download on its way when only mobile
     * data is left and goes on with it when Wi-Fi comes back.
     */
    @Test
    public void theAppsDownloadServicePausesDownloadsOffWifiAndGoesOnOnWifi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Points the native library directory at the app's cache folder, which exists under
        // Robolectric.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) app).initAppServices();
        // initAppServices can start several services; this drains the recorded starts until the
        // DownloadService one, leaving null if none matched.
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !DownloadService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);
        // Creates the service from the recorded intent, so its onCreate runs as it would after
        // startService.
        Robolectric.buildService(DownloadService.class, started).create();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        try (ServerSocket silent = new ServerSocket(0)) { // takes the request and never answers: the download stays on its way
            // Port 0 let the system pick a free port, which is read back here.
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/film.mp4";
            FileDownloader.createAndStart(url, DownloadTool.DOWNLOAD_ROOT_DIR + "/2002", "片.mp4");
            // The download sits in the preparing state while it waits on the silent server.
            assertTrue(LocalServer.idleUntil(() -> FileDownloader.getDownloadFile(url).getStatus() == Status.DOWNLOAD_STATUS_PREPARING));

            // Wi-Fi down and mobile up: the service must move the download to paused.
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, false));
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, true));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertTrue(LocalServer.idleUntil(() -> FileDownloader.getDownloadFile(url).getStatus() == Status.DOWNLOAD_STATUS_PAUSED));

            // Wi-Fi back: the same download returns to preparing, since the server still does not
            // answer.
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, true));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertTrue(LocalServer.idleUntil(() -> FileDownloader.getDownloadFile(url).getStatus() == Status.DOWNLOAD_STATUS_PREPARING));
            // Deletes the download record, and with true its downloaded file, before the socket
            // closes, so later tests do not find it.
            FileDownloader.delete(url, true, null);
        }
    }
}
