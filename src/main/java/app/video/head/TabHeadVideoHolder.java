/*
 * A lazily created shared holder for one tab head video view.
 */
package app.video.head;

import com.lanvezo.app.view.banner.head.TabCustomerHeadVideoView;

public class TabHeadVideoHolder {

    private static TabHeadVideoHolder instance;

    public static synchronized TabHeadVideoHolder getInstance() {
        if (instance == null) {
            instance = new TabHeadVideoHolder();
        }
        return instance;
    }

    private TabCustomerHeadVideoView videoView;

    /**
     * Despite its name, this only pauses the video and then forgets the view, so repeat calls do
     * nothing. Setting a new view does not pause the old one.
     */
    public void release() {
        if (videoView != null) {
            videoView.pauseVideo();
            videoView = null;
        }
    }

    public void setVideoView(TabCustomerHeadVideoView videoView) {
        this.videoView = videoView;
    }
}
