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
}
