/*
 * A lazily created shared holder for one small video view, so code elsewhere can release its
 * video.
 */
package app.video.popular;

import com.lanvezo.app.view.banner.popular.CustomerSmallVideoView;

public class CustomerSmallVideoHolder {

    private static CustomerSmallVideoHolder instance;

    public static synchronized CustomerSmallVideoHolder getInstance() {
        if (instance == null) {
            instance = new CustomerSmallVideoHolder();
        }
        return instance;
    }

    private CustomerSmallVideoView videoView;

    /**
     * Calls releaseVideo and drops the reference, so repeat calls do nothing until setVideoView
     * supplies a view. Replacing the view does not release the old one.
     */
    public void release() {
        if (videoView != null) {
            videoView.releaseVideo();
            videoView = null;
        }
    }

    public void setVideoView(CustomerSmallVideoView videoView) {
        this.videoView = videoView;
    }
}
