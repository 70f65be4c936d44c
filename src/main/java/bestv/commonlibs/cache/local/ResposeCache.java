/*
 * Each key is hashed with MD5 into a hex file name, so any key string maps to a usable name. A
 * write replaces the whole file, and a read returns the whole file as UTF-8 text. I/O errors are
 * printed and swallowed, so a failed read gives "" to the caller.
 */
package bestv.commonlibs.cache.local;

import com.lanvezo.app.BesApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * The last good JSON reply of each cached request, one file per cache key under the app's cache
 * folder, served when the network fails. A missing entry reads as "".
 */
public class ResposeCache {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static File dir() {
        // The folder is checked and created on every call, so a cleared cache folder is rebuilt
        // before the next write.
        File dir = new File(BesApplication.getInstance().getCacheDir(), "response_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File fileFor(String key) {
        // A null key is hashed like "", so it shares that key's file.
        return new File(dir(), md5(key == null ? "" : key));
    }

    public static void putJson(String key, String json) {
        // A null reply is not written, so any earlier file for the key stays.
        if (json == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(fileFor(key));
            out.write(json.getBytes(UTF8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    public static String getJson(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length. The loop keeps reading because one read
            // may return fewer bytes than asked, and only the bytes actually read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest(text.getBytes(UTF8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 is unavailable, the decimal string hash serves as the file name instead.
            return String.valueOf(text.hashCode());
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
