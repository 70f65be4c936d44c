/*
 * Single-method callback that signals completion and carries no result.
 */
package player.callback;

public interface SimpleCallback {

    void onDone();
}
