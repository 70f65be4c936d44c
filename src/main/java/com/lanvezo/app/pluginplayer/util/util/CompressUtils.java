/*
 * Produces a short string by XORing each byte of SUFFIX with 2; Encript appends the result to its
 * key.
 */
package com.lanvezo.app.pluginplayer.util.util;

public class CompressUtils {
    public static final String SUFFIX="33";

    private static String xorBytes(byte[] bytes) {
        byte[] ret = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // XOR with 2 flips one bit, so applying it twice restores the original byte.
            ret[i] = (byte) (bytes[i] ^ 2);
        }
        return new String(ret);
    }

    public static String buildSuffix() {
        return xorBytes(SUFFIX.getBytes());
    }

}
