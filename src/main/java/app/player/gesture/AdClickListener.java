/*
 * Callback notified when an ad is clicked.
 */
package app.player.gesture;

public interface AdClickListener {

  void onAdClick();
}
