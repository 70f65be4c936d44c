/*
 * Implements IEncript by XORing each input byte with 2 and dropping the last two characters.
 * buildKey joins the XORed ENCODED_PREFIX with CompressUtils.buildSuffix().
 */
package com.lanvezo.app.pluginplayer.util.util;

public class Encript implements IEncript{

    @Override
    public String decrypt(String s) {
        String hxs = xorBytes(s.getBytes());
        // The end index comes from the input's length. For an input shorter than two characters it
        // is negative, and substring throws StringIndexOutOfBoundsException.
        hxs = hxs.substring(0, s.length() - 2);
        return hxs;
    }

    private static String buildKey() {
        return xorBytes(ENCODED_PREFIX.getBytes()) + CompressUtils.buildSuffix();
    }


private static String xorBytes(byte[] bytes) {
    byte[] ret = new byte[bytes.length];
    for (int i = 0; i < bytes.length; i++) {
        ret[i] = (byte) (bytes[i] ^ 2);
    }
    return new String(ret);
}

    /**
     * Concatenates the parts in array order; an empty array gives "".
     */
    public static String a2s(String[] s) {
        String result = "";
        for (String p : s) {
            result += p;
        }
        return result;
    }
}
