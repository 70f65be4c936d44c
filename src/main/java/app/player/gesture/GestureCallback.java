/*
 * Receives events from the gesture controllers: live volume, brightness and seek changes, long
 * press, taps, cancel and gesture ends.
 */
package app.player.gesture;

public interface GestureCallback {

  void onVolumeChanged2(float delta, boolean left);

  void onBrightnessChanged(float brightness);

  void onLongPressEnd();

  void onLockChanged(boolean show);

  void onSingleTap();

  void onDoubleTap();

  /**
   * The controllers pass true after a volume drag and false after a brightness drag.
   */
  void onAdjustEnd(boolean tips);

  void onSeekEnd();

  void onSeekChanged(float dx);

  void onGestureCancel();

  void onTouchUp();
}
