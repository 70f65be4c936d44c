package player.callback;

/**
 * Base playback lifecycle events that the other player callbacks extend.
 */
public interface PlayerCallback {

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onReplay();

    void onSpeedChanged(int position, double speed);

    void onError();

    void onComplete();

    //返回事件
    void onBack();

    /** The first frame of the video was drawn. */
    default void onRenderStart() {
    }

    /** The player's one-second tick: percent played and the position in seconds. */
    default void onProgress(int percent, double position) {
    }

    /** Playback progress: percent of the length (0..100) and the position in seconds. */
    default void onPlayProgress(int progress, float currentSecond) {
    }

    /** The extra action button of the player was pressed. */
    default void onExtraAction() {
    }

    /** The action button of the player's overlay was pressed. */
    default void onActionClick() {
    }
}
