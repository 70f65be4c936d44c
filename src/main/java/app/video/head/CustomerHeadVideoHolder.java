/*
 * A lazily created shared holder for one head video view, so code elsewhere can release its video.
 */
package app.video.head;

import com.lanvezo.app.view.banner.head.CustomerHeadVideoView;

public class CustomerHeadVideoHolder {

    private static CustomerHeadVideoHolder instance;

    public static synchronized CustomerHeadVideoHolder getInstance() {
        if (instance == null) {
            instance = new CustomerHeadVideoHolder();
        }
        return instance;
    }

    private CustomerHeadVideoView videoView;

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

    public void setVideoView(CustomerHeadVideoView videoView) {
        this.videoView = videoView;
    }
}
