package player.callback;

import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;

/**
 * Adds control visibility, fullscreen, preparation, state and stream-switch events to
 * PlayerCallback.
 */
public interface LiveStreamView extends PlayerCallback{
    void onShowControls();

    void onHideControls();

    void onFullscreenChanged(boolean isFullScreen);

    void onPrepared();

    void onStateChanged(boolean isFinished, boolean isError);

    void onStreamChanged(final LiveStudioStreamRelVoList bean, int width);

    /** Enables or disables the screen's own controls while the player needs them still. */
    default void setControlsEnabled(boolean enabled) {
    }

    /** The player's share button was pressed. */
    default void share() {
    }
}
