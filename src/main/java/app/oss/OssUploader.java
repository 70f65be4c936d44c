package app.oss;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.http.ApiCallback;
import app.http.ApiRequest;

/**
 * Uploads a picture (avatar, feedback screenshot) to the app's file storage under a given object
 * name and hands back the address it can be read from. The upload goes through the app's HTTP client
 * as a multipart form (the object name and the file); the answer's {@code dt} (or {@code url}) is
 * the address.
 */
public final class OssUploader {
    public static final String UPLOAD_URL = "https://api.example/cms/api/c/file/upload";

    private OssUploader() {
    }

    /** The outcome of an upload. */
    public interface UploadCallback {
        void onSuccess(String imageUrl);

        default void onProgress(long currentSize, long totalSize) {
        }

        void onFailure2(String msg);
    }

    /** ".jpg", ".png", ... of the file's name, or ".jpg" when it has none. */
    public static String getFileExtension(File file) {
        String name = file == null ? null : file.getName();
        if (name == null) return ".jpg";
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) return ".jpg";
        return name.substring(dot).toLowerCase();
    }

    /** Uploads bytes held in memory (written to a cache file first). */
    public static void upload(Context context, String objectName, byte[] data, UploadCallback callback) {
        if (data == null || data.length == 0) {
            if (callback != null) callback.onFailure2("empty upload");
            return;
        }
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            if (callback != null) callback.onFailure2(e.getMessage());
            return;
        }
        send(objectName, file, true, callback);
    }

    /** Uploads the file at {@code filePath}. */
    public static void upload(Context context, String objectName, String filePath, UploadCallback callback) {
        File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            if (callback != null) callback.onFailure2("file not found: " + filePath);
            return;
        }
        send(objectName, file, false, callback);
    }

    private static void send(String objectName, File file, boolean deleteAfter, UploadCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("objectName", objectName == null ? file.getName() : objectName);
        long total = file.length();
        ApiRequest.uploadFile(UPLOAD_URL, params, "file", file, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                if (deleteAfter) file.delete();
                if (callback == null) return;
                callback.onProgress(total, total);
                String url = readUrl(data);
                if (TextUtils.isEmpty(url)) {
                    callback.onFailure2("no address in the answer");
                } else {
                    callback.onSuccess(url);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (deleteAfter) file.delete();
                if (callback != null) callback.onFailure2(errorMsg);
            }
        });
    }

    static String readUrl(String data) {
        if (TextUtils.isEmpty(data)) return null;
        try {
            JSONObject object = new JSONObject(data);
            Object dt = object.opt("dt");
            if (dt instanceof String && !TextUtils.isEmpty((String) dt)) return (String) dt;
            if (dt instanceof JSONObject) {
                String url = ((JSONObject) dt).optString("url");
                if (!TextUtils.isEmpty(url)) return url;
            }
            String url = object.optString("url");
            return TextUtils.isEmpty(url) ? null : url;
        } catch (Exception notJson) {
            return data.startsWith("http") ? data.trim() : null;
        }
    }
}
