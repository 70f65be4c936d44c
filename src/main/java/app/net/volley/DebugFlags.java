/*
 * Holds one compile-time boolean constant, fixed to false.
 */
package app.net.volley;

public final class DebugFlags {
    public static final boolean DEBUG = false;
}
