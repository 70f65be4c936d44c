/*
 * Holds one EduCustomerSmallVideoView in a lazily created, synchronized singleton. release calls
 * releaseVideo on the stored view and clears the reference, so further calls do nothing until
 * setView stores another.
 */
package app.util.time;

import com.lanvezo.app.ui.fragment.edu.eduview.EduCustomerSmallVideoView;

public class SmallVideoManager {
    public static SmallVideoManager instance;
    public EduCustomerSmallVideoView view;
    public SmallVideoManager(){}

    public static synchronized SmallVideoManager getInstance() {
        if (instance == null) {
            instance = new SmallVideoManager();
        }
        return instance;
    }

    // 释放视频资源
    public void release() {
        if (view != null) {
            view.releaseVideo();
            view = null;
        }
    }
    public void setView(EduCustomerSmallVideoView view) {
        this.view = view;
    }
}
