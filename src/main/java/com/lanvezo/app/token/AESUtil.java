package com.lanvezo.app.token;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) of the device id the legacy app keeps on the SD card: Base64 text out
 * of encrypt, plain text out of decrypt; null when the input is not valid. A key that is not 16
 * bytes long is reduced to 16 bytes by MD5.
 */
public class AESUtil {

    private static SecretKeySpec key(String key) throws Exception {
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        if (raw.length != 16) {
            raw = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(raw), 16);
        }
        return new SecretKeySpec(raw, "AES");
    }

    public static String encrypt(String key, String text) {
        if (key == null || text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(key));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String key, String text) {
        if (key == null || text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(key));
            byte[] out = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
