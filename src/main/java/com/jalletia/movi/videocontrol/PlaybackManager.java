package com.jalletia.movi.videocontrol;

import java.lang.ref.WeakReference;

/**
 * Keeps the movi control that plays now, so a screen can stop it or let it take the back key
 * (a full-screen player goes back to portrait first).
 */
public class PlaybackManager {
    private static final PlaybackManager INSTANCE = new PlaybackManager();
    private WeakReference<MoviVideoPlayControl> current;

    private PlaybackManager() {
    }

    public static PlaybackManager getInstance() {
        return INSTANCE;
    }

    public void setCurrent(MoviVideoPlayControl control) {
        current = control == null ? null : new WeakReference<>(control);
    }

    public MoviVideoPlayControl getCurrent() {
        return current == null ? null : current.get();
    }

    public void stop() {
        MoviVideoPlayControl control = getCurrent();
        if (control != null) {
            control.stop();
        }
    }

    /** True when the back key was used to leave full screen. */
    public boolean handleBackPressed() {
        MoviVideoPlayControl control = getCurrent();
        if (control != null && control.isFullScreen) {
            control.switchToPortrait();
            return true;
        }
        return false;
    }
}
