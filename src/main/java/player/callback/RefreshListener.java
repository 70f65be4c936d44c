/*
 * Single-method callback that signals a refresh.
 */
package player.callback;

public interface RefreshListener {

    void onRefresh();
}
