/*
 * Callback a player owner implements; releasePlayer calls onReset just before it frees the player.
 */
package app.player.pip;

public interface PlayerCallback {
    void onPlayStart();
    void onPlayStop();
    void onReset();
}
