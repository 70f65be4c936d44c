/*
 * A lazily created shared holder for one small video view; getInstance is synchronized, so
 * concurrent first calls create only one instance.
 */
package app.video.popular;

import com.lanvezo.app.view.banner.popular.AdultCustomerSmallVideoView;

public class AdultCustomerSmallVideoHolder {

    private static AdultCustomerSmallVideoHolder instance;

    public static synchronized AdultCustomerSmallVideoHolder getInstance() {
        if (instance == null) {
            instance = new AdultCustomerSmallVideoHolder();
        }
        return instance;
    }

    private AdultCustomerSmallVideoView videoView;

    /**
     * Calls releasePlayer and drops the reference, so repeat calls do nothing until setVideoView
     * supplies a view. Setting a new view leaves the old player as it is.
     */
    public void release() {
        if (videoView != null) {
            videoView.releasePlayer();
            videoView = null;
        }
    }

    public void setVideoView(AdultCustomerSmallVideoView videoView) {
        this.videoView = videoView;
    }
}
