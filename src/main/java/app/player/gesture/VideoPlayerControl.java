/*
 * Operations a player view offers its controls: playback, seeking, volume and mute, lock, scaling,
 * speed, full-screen mode and title.
 */
package app.player.gesture;

public interface VideoPlayerControl {

  void setLock(boolean lock);

  void setMute(boolean mute);

  void setVolume(int volume);

  boolean getMute();

  int getVolume();

  void start();

  void pause();

  void setScreenScale(int screenScale);

  int getDuration();

  int getCurrentPosition();

  /**
   * Takes a position in the same int units that getDuration and getCurrentPosition return.
   */
  void seekTo(int pos);

  boolean isPlaying();

  int getBufferPercentage();

  void setSpeed(float speed);

  void startFullScreen();

  void stopFullScreen();

  boolean isFullScreen();

  String getTitle();
}
