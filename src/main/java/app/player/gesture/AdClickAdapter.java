/*
 * AdClickListener with an empty onAdClick, for use where no ad action is needed.
 */
package app.player.gesture;

public class AdClickAdapter implements AdClickListener {

  public AdClickAdapter() {
  }

  @Override public void onAdClick() {

  }
}
