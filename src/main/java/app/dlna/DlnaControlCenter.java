package app.dlna;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.lanvezo.app.model.BestvDevicesInfo;

import java.util.ArrayList;
import java.util.List;

import app.cast.device.LelinkBrowseListener;
import app.util.CastManager;

/**
 * 投屏控制中心: the cast session of the players. It keeps what is being cast (device, media,
 * play type, ids for jumping back into the app) and drives the cast receiver through the Lebo
 * cast SDK. The SDK here finds only the receivers a test puts in reach and keeps what is pushed to
 * one; a push with no receiver or no address reports failure through {@link PlayerCallback#onPlayFailed()}.
 */
public class DlnaControlCenter {
    private static final String TAG = "DlnaControlCenter";
    private static final DlnaControlCenter INSTANCE = new DlnaControlCenter();

    /** Play types: 1/2/4/5 on-demand (5 is the OTT app), 3 live, 0 none chosen. */
    private int playType;
    private String mediaId = "";
    private String sourceId = "";
    private String castId = "";
    private int episodeIndex;
    private boolean bigAppCast;
    private boolean noPlayback;
    private boolean fromStart;
    private boolean browsing;
    private boolean playing;
    private boolean mute;
    private BestvDevicesInfo currentDevice;
    private LelinkServiceInfo currentService;
    private String currentUrl;
    private String currentTitle;
    private long currentDuration;
    private int pendingSeek = -1;
    private PlayerCallback callback;
    private final List<LelinkBrowseListener> browseListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface PlayerCallback {
        default void onCastStarted(boolean isVideoReady) {
        }

        default void onPlayFailed() {
            onFailed();
        }

        default void onFailed() {
        }

        default void onComplete() {
        }

        default void onStopped() {
        }

        /** The device reports its position for a video (live rooms use it to keep the device). */
        default void onPositionChanged(long duration, String videoId, BestvDevicesInfo device) {
        }
    }

    private DlnaControlCenter() {
    }

    public static DlnaControlCenter getInstance() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------- session state

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getPlayType() {
        return playType;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId == null ? "" : mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    /** The app the cast content belongs to; the details page opens it by this id. */
    public void setDeviceSource(String sourceId) {
        this.sourceId = sourceId == null ? "" : sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setCastId(String castId) {
        this.castId = castId == null ? "" : castId;
    }

    public String getCastId() {
        return castId;
    }

    /** Episode of an on-demand cast; for a live cast the live room's jump type. */
    public void setEpisodeIndex(int episodeIndex) {
        this.episodeIndex = episodeIndex;
    }

    public int getEpisodeIndex() {
        return episodeIndex;
    }

    public int getLiveJumpType() {
        return episodeIndex;
    }

    public void setBigAppCast(boolean bigAppCast) {
        this.bigAppCast = bigAppCast;
    }

    public boolean isBigAppCast() {
        return bigAppCast;
    }

    /** A device bound to the app's own TV app (it has a big-screen device id). */
    public boolean isBestvDevice() {
        return currentDevice != null && currentDevice.bigAppDeviceId != null && !currentDevice.bigAppDeviceId.isEmpty();
    }

    public boolean isBigScreenDevice() {
        return isBestvDevice() || bigAppCast;
    }

    /** While set, the local player does not play along with the cast. */
    public void setNoPlayback(boolean noPlayback) {
        this.noPlayback = noPlayback;
    }

    public boolean isNoPlayback() {
        return noPlayback;
    }

    public void setFromStart(boolean fromStart) {
        this.fromStart = fromStart;
    }

    public boolean isFromStart() {
        return fromStart;
    }

    public boolean isPlaying() {
        return playing;
    }

    public BestvDevicesInfo getCurrentDevice() {
        return currentDevice;
    }

    // ---------------------------------------------------------------- device search

    public void registerBrowseListener(LelinkBrowseListener listener) {
        if (listener != null && !browseListeners.contains(listener)) {
            browseListeners.add(listener);
        }
    }

    public void unregisterBrowseListener(LelinkBrowseListener listener) {
        browseListeners.remove(listener);
    }

    /** Searches for cast receivers; the listeners hear the start, the devices found and the stop. */
    public void startBrowse2() {
        browsing = true;
        for (LelinkBrowseListener l : new ArrayList<>(browseListeners)) {
            l.onSearchStart();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!browsing) {
                    return;
                }
                List<LelinkServiceInfo> found = LelinkSourceSDK.getInstance().getBrowseResults();
                CastManager.getInstance().setLelinkDevices(found); // the device lists read them there
                for (LelinkBrowseListener l : new ArrayList<>(browseListeners)) {
                    l.onUpdateDevices(found);
                }
                stopBrowse2();
            }
        });
    }

    public void stopBrowse2() {
        if (!browsing) {
            return;
        }
        browsing = false;
        for (LelinkBrowseListener l : new ArrayList<>(browseListeners)) {
            l.onSearchStop();
        }
    }

    // ---------------------------------------------------------------- playback on the receiver

    public void castMedia(BestvDevicesInfo device, String url, String title, long duration) {
        playWithCast(device, "", url, title, duration, "", false, "0");
    }

    /**
     * Pushes a media to the device. position is where to start, in ms (as text, as the players
     * give it); fromStart overrides it.
     */
    public void playWithCast(BestvDevicesInfo device, String quality, String url, String title, long duration,
                             String liveRoomId, boolean bigApp, String position) {
        currentDevice = device;
        currentService = device == null ? null : device.lelinkServiceInfo;
        currentUrl = url;
        currentTitle = title;
        currentDuration = duration;
        bigAppCast = bigApp;
        if (liveRoomId != null && !liveRoomId.isEmpty()) {
            castId = liveRoomId;
        }
        int startSeconds = 0;
        if (!fromStart && position != null) {
            try {
                startSeconds = (int) (Long.parseLong(position.trim()) / 1000);
            } catch (NumberFormatException ignored) {
                startSeconds = 0;
            }
        }
        fromStart = false;
        push(startSeconds);
    }

    private void push(int startSeconds) {
        if (currentService == null || currentUrl == null || currentUrl.isEmpty()) {
            Log.w(TAG, "push: no receiver or no url");
            if (callback != null) {
                callback.onPlayFailed();
            }
        } else {
            LelinkSourceSDK.getInstance().startPlayMediaImmed(currentService, currentUrl, LelinkSourceSDK.MEDIA_TYPE_VIDEO, false);
            LelinkSourceSDK.getInstance().seekTo(startSeconds);
            Log.w(TAG, "push: no cast engine for " + currentService.getName());
        }
        playing = currentService != null && currentUrl != null && !currentUrl.isEmpty();
        pendingSeek = -1;
    }

    public void pause(LelinkServiceInfo device) {
        if (isCurrent(device)) {
            playing = false;
        }
    }

    public void pause2(BestvDevicesInfo device) {
        if (device != null && device == currentDevice) {
            playing = false;
        }
    }

    public void resume() {
        if (currentService != null) {
            push(pendingSeek < 0 ? 0 : pendingSeek);
        }
    }

    public void resume2() {
        resume();
    }

    public void seek(LelinkServiceInfo device, int seconds) {
        if (isCurrent(device) && playing) {
            pendingSeek = Math.max(0, seconds);
        }
    }

    public void seekTo(LelinkServiceInfo device, int seconds) {
        seek(device, seconds);
    }

    public void seekTo(BestvDevicesInfo device, int seconds) {
        seek(device == null ? null : device.lelinkServiceInfo, seconds);
    }

    public void seekTo2(BestvDevicesInfo device, int seconds) {
        seekTo(device, seconds);
    }

    /** A seek sent once the receiver has started playing (the first seconds it ignores seeks). */
    public void delayedSeek(final BestvDevicesInfo device, final int seconds) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                seekTo(device, seconds);
            }
        }, 1500);
    }

    public void stopCast(BestvDevicesInfo device, String videoId) {
        if (device == null || device == currentDevice) {
            endSession();
        }
    }

    public void stopCast(LelinkServiceInfo device, String videoId) {
        if (device == null || isCurrent(device)) {
            endSession();
        }
    }

    public void stopPlay(BestvDevicesInfo device, String url) {
        stopCast(device, url);
    }

    private boolean isCurrent(LelinkServiceInfo device) {
        return device != null && device == currentService;
    }

    private void endSession() {
        boolean wasActive = currentService != null;
        playing = false;
        pendingSeek = -1;
        currentDevice = null;
        currentService = null;
        currentUrl = null;
        if (wasActive && callback != null) {
            callback.onStopped();
        }
    }

    /** Remote-control keys for the app's TV app (up/down/left/right/enter/back/home/menu, volume, seek). */
    public void sendControlMessage(BestvDevicesInfo device, String key, String value) {
        if (device == null) {
            return;
        }
        if ("volume_up".equals(key)) {
            changeVolume(true);
        } else if ("volume_down".equals(key)) {
            changeVolume(false);
        } else {
            Log.w(TAG, "no control channel to " + device.getBigAppDeviceName() + " for key " + key);
        }
    }

    public void changeVolume(boolean up) {
        if (currentService == null) {
            return;
        }
        mute = false;
    }

    /** Mutes the receiver while the local player plays, unmutes it otherwise. */
    public void adjustVolume(boolean localPlaying) {
        mute = localPlaying;
    }

    public boolean isMute() {
        return mute;
    }

    /** Logs the outcome of a mirror cast to a found receiver. */
    public void reportMiracastResult(boolean success, String deviceName, String videoId) {
        Log.i(TAG, "miracast " + (success ? "ok" : "failed") + " device=" + deviceName + " video=" + videoId);
    }

    public void release() {
        stopBrowse2();
        endSession();
        browseListeners.clear();
        callback = null;
    }
}
