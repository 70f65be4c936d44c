package app.http;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (AES/ECB/PKCS5Padding, 16-character key) for the encrypted fields and replies the server
 * exchanges with the app; cipher text travels as Base64.
 */
public final class AesUtil2 {

    /** The app's key; a placeholder here, as the other keys in the code. */
    public static final String DEFAULT_KEY = "PLACEHOLDERKEY16";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private AesUtil2() {
    }

    public static String encrypt(String text) {
        return encryptWithKey(DEFAULT_KEY, text, Base64.DEFAULT);
    }

    /** As {@link #encrypt}, with the Base64 text on one line. */
    public static String encryptNoWrap(String text) {
        return encryptWithKey(DEFAULT_KEY, text, Base64.NO_WRAP);
    }

    public static String decrypt(String text) {
        return decryptWithKey(DEFAULT_KEY, text);
    }

    /** Decrypts Base64 cipher text with {@code key}; gives "" for empty or undecryptable text. */
    public static String decryptWithKey(String key, String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            byte[] plain = cipher.doFinal(Base64.decode(text.trim(), Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String encryptWithKey(String key, String text, int flags) {
        if (text == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, flags);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static SecretKeySpec keySpec(String key) {
        byte[] raw = new byte[16];
        byte[] given = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(given, 0, raw, 0, Math.min(given.length, raw.length));
        return new SecretKeySpec(raw, "AES");
    }
}
