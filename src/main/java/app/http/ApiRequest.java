package app.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.util.AppConfig;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP client over OkHttp. Replies go to the app's callbacks ({@link ApiCallback},
 * {@link PlainStringCallback}): the reply is read on OkHttp's thread and delivered on the main
 * thread.
 *
 * <p>By default each request goes to the URL its caller gives. For runs and tests on this
 * machine, the system property {@value #BASE_URL_PROPERTY} (or {@link #setBaseUrl}) names a
 * server, e.g. {@code http://127.0.0.1:8080}; every request then goes there with the path and
 * query of the URL it was given. {@link #resolveUrl} is the one place that reads it.
 */
public class ApiRequest {

    /** System property naming a server that receives every request instead of the given host. */
    public static final String BASE_URL_PROPERTY = "app.http.baseUrl";

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final Gson GSON = new Gson();
    private static volatile String baseUrl;
    private static volatile OkHttpClient client;
    private static Handler mainHandler;

    /** Value sent as "appKey" by {@link #postWithAppKey}; empty sends none. */
    public static String appKey = "";

    /** Points every request at {@code url} (scheme, host and port); null or "" restores the given URLs. */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (ApiRequest.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    /** Sends each request of an OkHttp client where {@link #resolveUrl} says. */
    public static Interceptor localServerInterceptor() {
        return chain -> chain.proceed(chain.request().newBuilder()
                .url(resolveUrl(chain.request().url().toString())).build());
    }

    /** The URL a request for {@code url} goes to: the given one, or the local server's when set. */
    public static String resolveUrl(String url) {
        String base = baseUrl;
        if (TextUtils.isEmpty(base)) {
            base = System.getProperty(BASE_URL_PROPERTY);
        }
        if (TextUtils.isEmpty(base) || url == null) {
            return url;
        }
        HttpUrl given = HttpUrl.parse(url);
        HttpUrl target = HttpUrl.parse(base);
        if (given == null || target == null) {
            return url;
        }
        return given.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port())
                .build().toString();
    }

    /* ------------------------------ JSON POSTs ------------------------------ */

    /**
     * POSTs {@code params} as JSON, leaving out entries whose value is null. With {@code auth}
     * the logged-in user's token goes along in the "token" header.
     */
    public static void postJsonFiltered(boolean auth, String url, Map<String, ?> params, Callback<String> callback) {
        Map<String, Object> body = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    body.put(entry.getKey(), entry.getValue());
                }
            }
        }
        postJson(auth, url, body, callback);
    }

    /** POSTs {@code params} as JSON. With {@code auth} the user's token is sent in the "token" header. */
    public static void postJson(boolean auth, String url, Map<String, ?> params, Callback<String> callback) {
        String json = params == null ? "{}" : GSON.toJson(params);
        Request.Builder builder = new Request.Builder().url(resolveUrl(url))
                .post(RequestBody.create(JSON, json));
        send(builder, auth, callback);
    }

    /** Same request as {@link #postJsonFiltered}. */
    public static void request(boolean auth, String url, Map<String, ?> params, Callback<String> callback) {
        postJsonFiltered(auth, url, params, callback);
    }

    /** The live-preview check: a JSON POST like {@link #postJsonFiltered}. */
    public static void postJsonPreview(boolean auth, String url, Map<String, ?> params, Callback<String> callback) {
        postJsonFiltered(auth, url, params, callback);
    }

    /** POSTs {@code params} form-encoded (null values left out). */
    public static void post(boolean auth, String url, Map<String, ?> params, Callback<String> callback) {
        Request.Builder builder = new Request.Builder().url(resolveUrl(url)).post(formBody(params, false));
        send(builder, auth, callback);
    }

    /** POSTs {@code params} form-encoded, with {@link #appKey} added as "appKey" when set. */
    public static void postWithAppKey(String url, Map<String, ?> params, Callback<String> callback) {
        Request.Builder builder = new Request.Builder().url(resolveUrl(url)).post(formBody(params, true));
        send(builder, false, callback);
    }

    /* ------------------------------ GETs and upload ------------------------------ */

    public static void getAsync(String url, Callback<String> callback) {
        send(new Request.Builder().url(resolveUrl(url)).get(), false, callback);
    }

    /** GETs {@code url} with {@code params} added to its query (null values left out). */
    public static void getWithParams(String url, Map<String, ?> params, Callback<String> callback) {
        HttpUrl parsed = HttpUrl.parse(resolveUrl(url));
        if (parsed == null) {
            deliverError(callback, null, new IOException("Bad URL: " + url));
            return;
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        send(new Request.Builder().url(urlBuilder.build()).get(), false, callback);
    }

    /** POSTs a multipart form: the text {@code params} and {@code file} under {@code fileKey}. */
    public static void uploadFile(String url, Map<String, String> params, String fileKey, File file, Callback<String> callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    body.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        if (file != null) {
            body.addFormDataPart(fileKey, file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        send(new Request.Builder().url(resolveUrl(url)).post(body.build()), true, callback);
    }

    /* ------------------------------ plumbing ------------------------------ */

    private static RequestBody formBody(Map<String, ?> params, boolean withAppKey) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        if (withAppKey && !TextUtils.isEmpty(appKey)) {
            form.add("appKey", appKey);
        }
        return form.build();
    }

    /** The logged-in user's token, from the reply kept under "user_info"; "" when none. */
    public static String userToken() {
        try {
            String userInfo = AppConfig.store.getString("user_info");
            if (!TextUtils.isEmpty(userInfo)) {
                JSONObject dt = new JSONObject(userInfo).optJSONObject("dt");
                if (dt != null) {
                    return dt.optString("token", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static void send(Request.Builder builder, boolean auth, final Callback<String> callback) {
        if (auth) {
            String token = userToken();
            if (!TextUtils.isEmpty(token)) {
                builder.header("token", token);
            }
        }
        final Request request = builder.build();
        getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (callback == null) {
                        return;
                    }
                    if (!callback.validateReponse(response, 0)) {
                        deliverError(callback, call, new IOException("Request failed, code " + response.code()));
                        return;
                    }
                    final String result = callback.parseNetworkResponse(response, 0);
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final Callback<String> callback, final Call call, final Exception e) {
        if (callback == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }

    private static synchronized void runOnMain(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
