/*
 * A lazily created shared holder for one AndroidVideoView, so code elsewhere can release it.
 */
package app.video.head;

import com.lanvezo.media.player.AndroidVideoView;

public class AndroidVideoHolder {

    private static AndroidVideoHolder instance;

    public static synchronized AndroidVideoHolder getInstance() {
        if (instance == null) {
            instance = new AndroidVideoHolder();
        }
        return instance;
    }

    private AndroidVideoView videoView;

    /**
     * Releases the view and drops it, so repeat calls do nothing. setVideoView replaces the view
     * without releasing the old one.
     */
    public void release() {
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
    }

    public void setVideoView(AndroidVideoView videoView) {
        this.videoView = videoView;
    }
}
