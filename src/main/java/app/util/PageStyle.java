package app.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;

/**
 * How a screen's window is decorated: full screen or not, its background, and whether it may be
 * closed by an edge swipe (the app has no swipe-back, so the swipe settings are only kept).
 */
public class PageStyle {
    /** Told when a swipe-back closes the page. */
    public interface OnSwipeListener {
        void onSwipeBack();
    }

    private final Activity activity;
    private final boolean fullScreen;
    private final Drawable background;
    private final boolean backgroundSet;
    public final boolean swipeEnabled;
    public final boolean edgeEnabled;
    public final OnSwipeListener listener;

    private PageStyle(Builder b) {
        activity = b.activity;
        fullScreen = b.fullScreen;
        background = b.background;
        backgroundSet = b.backgroundSet;
        swipeEnabled = b.swipeEnable;
        edgeEnabled = b.edgeEnable;
        listener = b.listener;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public void apply() {
        if (activity == null) return;
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (backgroundSet) {
            activity.getWindow().setBackgroundDrawable(background);
        }
    }

    public static class Builder {
        private final Activity activity;
        private boolean swipeEnable;
        private boolean edgeEnable;
        private boolean fullScreen;
        private Drawable background;
        private boolean backgroundSet;
        private OnSwipeListener listener;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setSwipeEnable(boolean enable) {
            swipeEnable = enable;
            return this;
        }

        public Builder setEdgeEnable(boolean enable) {
            edgeEnable = enable;
            return this;
        }

        public Builder setFullScreen(boolean full) {
            fullScreen = full;
            return this;
        }

        /** The window background; null makes it none. */
        public Builder setBackground(Drawable drawable) {
            background = drawable;
            backgroundSet = true;
            return this;
        }

        public Builder setListener(OnSwipeListener l) {
            listener = l;
            return this;
        }

        public PageStyle build() {
            return new PageStyle(this);
        }
    }
}
