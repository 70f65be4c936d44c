/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or null when the runtime
 * lacks MD5.
 */
package app.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @desc MD5工具类
 */

public class Md5Util {
    public static String md5(String data) {
        String reMd5 = null;
        // getBytes() uses the platform default charset, so non-ASCII text can hash differently
        // where defaults differ.
        byte[] strTemp = data.getBytes();
        char hexDigits[] = new char[]{'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);

            byte[] md = mdTemp.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = md[i];
                // The shift and mask take the high nibble without sign bits; byte 0xA5 yields 'a'
                // then '5'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            reMd5 = new String(str);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return reMd5;
    }
}
