/*
 * Computes an MD5 digest of a string and renders it as 32 lowercase hex characters, the form
 * SignUtil uses for signatures.
 */
package app.http;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    // MD5加密，32位
    public static String md5Hex(String str) {

        byte[] bt = str.getBytes();

        String hexDigits = "0123456789abcdef";

        try {

            // 使用MD5创建MessageDigest对象

            MessageDigest mdInst = MessageDigest.getInstance("MD5");

            mdInst.update(bt);

            byte[] md = mdInst.digest();

            int j = md.length;

            char[] buf = new char[j * 2];

            int k = 0;

            for (int i = 0; i < j; i++) {

                byte byte0 = md[i]; // 取得密文字节

                // The byte widens to a sign-extended int, but >>> 4 followed by & 0xf still gives
                // the high nibble: byte 0xA5 (-91) yields a, then 5.
                buf[k++] = hexDigits.charAt(byte0 >>> 4 & 0xf); // 取密文字节高4位

                buf[k++] = hexDigits.charAt(byte0 & 0xf); // 取密文字节低4位

            }

            return new String(buf);

        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();

        }

        // Reached only if the runtime lacks MD5, in which case callers get null.
        return null;

    }

}
