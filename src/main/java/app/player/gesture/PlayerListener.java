/*
 * Player lifecycle callbacks, with error variants for a plain error, a titled error and a refresh.
 */
package app.player.gesture;

public interface PlayerListener {

  void onPrepared();

  void onCompletion();

  void onError();

  void onErrorRefresh();

  void onError(String title);

  void onBufferingUpdate(int percent);

  void onInfo(int what, int extra);

  void onVideoSizeChanged(int width, int height);
}
