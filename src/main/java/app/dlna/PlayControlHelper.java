/*
 * Sets a fixed group of views to GONE or VISIBLE together and keeps the last value set;
 * construction leaves the views as they are.
 */
package app.dlna;

import android.view.View;

/**
 * Shows and hides a player's control views together.
 */
public class PlayControlHelper {

    private final View[] views;
    private boolean hidden;

    public PlayControlHelper(View... views) {
        this.views = views == null ? new View[0] : views;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        for (View v : views) {
            if (v != null) {
                v.setVisibility(hidden ? View.GONE : View.VISIBLE);
            }
        }
    }

    public boolean isHidden() {
        return hidden;
    }
}
