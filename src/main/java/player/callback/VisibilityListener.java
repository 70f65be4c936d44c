/*
 * Callback pair for show and hide events.
 */
package player.callback;

public interface VisibilityListener {
    void onShow();

    void onHide();
}
