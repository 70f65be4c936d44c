/*
 * Reply of the upload endpoint, mapped by Gson onto code, url and msg; fromStream reads the whole
 * stream as UTF-8 text and parses it through fromJson.
 */
package app.ui.dialog;

import com.google.gson.Gson;

import app.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

public class UploadResponse {
    public int code;
    public String url;
    public String msg;

    public UploadResponse() {
    }

    public static UploadResponse fromStream(InputStream inputStream) throws IOException {
        return UploadResponse.fromJson(StreamUtils.readText(inputStream, "utf-8"));
    }

    public static UploadResponse fromJson(String json) {
        return new Gson().fromJson(json, UploadResponse.class);
    }
}
