// Stand-in for Vitamio (io.vov.vitamio, not on any registry): initialisation. This stand-in plays through the platform MediaPlayer, so there are no native libraries
// to unpack and initialisation always succeeds.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    private static boolean initialized;

    public static boolean initialize(Context ctx, int rawId) {
        initialized = true;
        return true;
    }

    public static boolean isInitialized(Context ctx) {
        return initialized;
    }
}
