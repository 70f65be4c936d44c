/*
 * Each callback body is empty, so a subclass can be passed wherever a ProgressPlayerListener is
 * taken while overriding only the events, such as progress or errors, that it handles.
 */
package app.player.gesture;

/**
 * A ProgressPlayerListener whose callbacks do nothing unless overridden.
 */
public abstract class NewPlayerHub implements ProgressPlayerListener {

  @Override
  public void onStarted() {
  }

  @Override
  public void onPrepared() {
  }

  @Override
  public void onProgress(int second, long total, long remain) {
  }

  @Override
  public void onComplete() {
  }

  @Override
  public void onError(String tips) {
  }

  @Override
  public void onErrorRefresh() {
  }

  @Override
  public void onInfo(int what, int extra) {
  }
}
