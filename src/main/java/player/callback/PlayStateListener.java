/*
 * Declares no fields or methods, so it carries no state or behaviour of its own.
 */
package player.callback;

public class PlayStateListener {
}
