package app.dlna;

import android.util.Log;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import app.cast.device.LelinkBrowseListener;

/**
 * The cast session of the education and elder players, which cast to a found receiver
 * ({@link LelinkServiceInfo}) directly. Device search is shared with {@link DlnaControlCenter};
 * pushes go through the same cast SDK and fail the same way when it has no engine.
 */
public class DlnaControlCenter2 {
    private static final String TAG = "DlnaControlCenter2";
    private static final DlnaControlCenter2 INSTANCE = new DlnaControlCenter2();

    private LelinkServiceInfo castDevice;
    private String unitId;
    private String title;
    private long length;
    private boolean live;
    private boolean remoteMode;
    private boolean paused;

    private DlnaControlCenter2() {
    }

    public static DlnaControlCenter2 getInstance() {
        return INSTANCE;
    }

    public LelinkServiceInfo getCastDevice() {
        return castDevice;
    }

    public void registerBrowseListener(LelinkBrowseListener listener) {
        DlnaControlCenter.getInstance().registerBrowseListener(listener);
    }

    public void startBrowse() {
        DlnaControlCenter.getInstance().startBrowse2();
    }

    public void searchDevices() {
        startBrowse();
    }

    public void stopBrowse3() {
        DlnaControlCenter.getInstance().stopBrowse2();
    }

    public void stopSearch() {
        stopBrowse3();
    }

    /** True while the cast is a live stream. */
    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    /** True while a receiver plays the media and the phone is its remote. */
    public boolean isRemoteMode() {
        return remoteMode;
    }

    public void startPlay(LelinkServiceInfo device, String unitId, String title, long length) {
        this.castDevice = device;
        this.unitId = unitId;
        this.title = title;
        this.length = length;
        play();
    }

    public void play(LelinkServiceInfo device, String unitId, String title, long length) {
        startPlay(device, unitId, title, length);
    }

    /** Pushes the current media again (after a pause or a change of receiver). */
    public void play() {
        paused = false;
        if (castDevice == null) {
            Log.w(TAG, "play: no receiver chosen");
        } else {
            Log.w(TAG, "play: no cast engine for " + castDevice.getName() + " (" + title + ")");
        }
        remoteMode = false;
    }

    public void pause(LelinkServiceInfo device) {
        if (device != null && device == castDevice) {
            paused = true;
        }
    }

    public void pause3(LelinkServiceInfo device) {
        pause(device);
    }

    public void resume3() {
        if (paused) {
            play();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void seek(LelinkServiceInfo device, int seconds) {
        if (remoteMode && device == castDevice) {
            Log.i(TAG, "seek " + seconds + "s of " + length);
        }
    }

    public void seekTo(LelinkServiceInfo device, int seconds) {
        seek(device, seconds);
    }

    public void seekDelayed(LelinkServiceInfo device, int seconds) {
        seek(device, seconds);
    }

    public void stopCast(LelinkServiceInfo device, String videoId) {
        if (device == null || device == castDevice) {
            castDevice = null;
            remoteMode = false;
            paused = false;
            live = false;
        }
    }

    public void stopPlay2(LelinkServiceInfo device, String videoId) {
        stopCast(device, videoId);
    }

    public void changeVolume(boolean up) {
        DlnaControlCenter.getInstance().changeVolume(up);
    }

    public void reportCastResult(boolean success, LelinkServiceInfo device, String videoId) {
        DlnaControlCenter.getInstance().reportMiracastResult(success, device == null ? "" : device.getName(), videoId);
    }
}
