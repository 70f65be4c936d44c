/*
 * Closes an input stream, doing nothing for null and swallowing any IOException from close.
 */
package com.fenvelio.knowall.appstore.util;

import java.io.IOException;
import java.io.InputStream;

/** Closes streams quietly. */
public class ReleaseUtils {
    public static void releaseInputstream(InputStream in) {
        if (in == null) return;
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
