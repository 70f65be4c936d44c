package app.util.time;

import com.lanvezo.app.ui.fragment.edu.eduview.EduCustomerSmallVideoView;

/**
 * Keeps at most one small home video card playing: a card registers itself as current when it
 * starts, and whoever starts another first releases the current one.
 */
public class VideoPlayManager {

    private static final VideoPlayManager INSTANCE = new VideoPlayManager();

    private EduCustomerSmallVideoView current;

    private VideoPlayManager() {
    }

    public static VideoPlayManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setCurrent(EduCustomerSmallVideoView view) {
        current = view;
    }

    public synchronized EduCustomerSmallVideoView getCurrent() {
        return current;
    }

    /** Stops the current card (back to its cover, player released) and forgets it. */
    public void releaseCurrent() {
        EduCustomerSmallVideoView view;
        synchronized (this) {
            view = current;
            current = null;
        }
        if (view != null) {
            view.pause();
        }
    }
}
