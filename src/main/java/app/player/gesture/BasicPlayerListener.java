/*
 * Minimal player lifecycle callbacks: prepared, completion, error, buffering percent, info and
 * video size changes.
 */
package app.player.gesture;

public interface BasicPlayerListener {

  void onPrepared();

  void onCompletion();

  void onError();

  void onBufferingUpdate(int percent);

  void onInfo(int what, int extra);

  void onVideoSizeChanged(int width, int height);
}
