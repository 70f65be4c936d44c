/*
 * Player callbacks that add start and progress reports to lifecycle and error events.
 */
package app.player.gesture;

public interface ProgressPlayerListener {

  void onStarted();

  void onPrepared();

  void onProgress(int second, long total, long remain);

  void onComplete();

  void onError(String tips);

  void onErrorRefresh();

  void onInfo(int what, int extra);
}
