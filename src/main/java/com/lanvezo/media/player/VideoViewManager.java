package com.lanvezo.media.player;

import java.lang.ref.WeakReference;

/**
 * Keeps the video view that is playing now, so a screen that leaves can pause it.
 */
public class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();
    private WeakReference<ExoVideoView> current;

    private VideoViewManager() {
    }

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    public void setExoVideoView(ExoVideoView view) {
        current = view == null ? null : new WeakReference<>(view);
    }

    public ExoVideoView getExoVideoView() {
        return current == null ? null : current.get();
    }

    public void releaseExoVideoView() {
        ExoVideoView view = getExoVideoView();
        if (view != null) {
            view.release();
        }
        current = null;
    }
}
