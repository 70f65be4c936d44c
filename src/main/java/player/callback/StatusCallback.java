/*
 * Player callback that adds one status-change event carrying no data.
 */
package player.callback;

public interface StatusCallback extends PlayerCallback {

    void onStatusChanged();
}
