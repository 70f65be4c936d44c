/*
 * Wraps OkHttp to send asynchronous GET and POST requests and turn JSON replies into typed
 * callbacks. Each public method builds a Request and an anonymous Callback, then hands both to
 * enqueue2, which builds a client and enqueues the call, so the method returns before any reply
 * arrives. Each reply body is read as a string, parsed by Gson into a ResultData wrapper, and
 * counted as success when isSs() is true or the code is 200. Transport and parse failures reach
 * onError with null data and the exception, while a parsed rejection reaches it with the data and
 * a null exception.
 */
package app.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.model.MoviVideoData;
import com.jalletia.movi.model.ResultData;

import bestv.commonlibs.util.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * @desc okhttp请求
 */
public final class ApiClient<T> {

    /**
     * 创建一个OkHttpClient对象
     */
    private void enqueue2(ResultCallback resultCallback, Request request, Callback callback) {
        //日志显示级别
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;

        //新建log拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing; raising it to BODY would print full
        // requests and replies.
        loggingInterceptor.setLevel(level);


        // A new client is built per request, so calls share no connection pool or dispatcher, and
        // each gets its own 5-second connect timeout and retry-on-failure setting.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // enqueue returns at once and the callback later runs on an OkHttp worker thread, so
        // callers needing a particular thread must switch to it themselves.
        okHttpClient.newCall(request).enqueue(callback);

    }

    /**
     * GET 请求，结果按 ResultData&lt;T&gt; 解析后回调
     */
    public void get2(String url, ResultCallback<T> resultCallback) {
        //日志显示级别
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;

        //新建log拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                .setLevel(level);

        // Request.Builder.url throws IllegalArgumentException for a string that is not an http or
        // https URL, before anything is enqueued.
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure covers connection errors, timeouts and cancellation; an HTTP error
                // status does not come here, it arrives through onResponse.
                LogUtil.log("onFailure: " + e.getMessage());
                if (resultCallback != null) {
                    resultCallback.onError(null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it; it can be called only once. An
                // IOException here is caught below and reported through onError.
                Gson gson = new Gson();
                // The try also wraps the calls into resultCallback, so an exception thrown inside
                // onSuccess is caught below and produces an onError for the same reply.
                try {
                    String result = response.body().string();
                    LogUtil.log(result);
                    // Gson returns null for an empty body, which fails the check below and yields
                    // onError(null, null), the one case where both arguments are null.
                    ResultData<T> data = gson.fromJson(result, new TypeToken<ResultData<T>>() {
                    }.getType());
                    // The HTTP status line is not consulted, only the parsed fields: a reply with
                    // code 200 and ss false succeeds, and so does one with ss true and code 500.
                    if (data != null && (data.isSs() || data.getCode() == 200)) {
                        if (resultCallback != null) {
                            // A successful reply without dt still reaches onSuccess, with null, so
                            // implementations must accept a null argument.
                            if (data.getDt() == null) {
                                resultCallback.onSuccess(null);
                            } else {
                                resultCallback.onSuccess(data.getDt());
                            }
                        }
                    } else {
                        if (resultCallback != null) {
                            // Passing the parsed data with a null exception lets the caller read
                            // the server's code and tell a rejection apart from a transport
                            // failure.
                            resultCallback.onError(data, null);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                    if (resultCallback != null) {
                        resultCallback.onError(null, e);
                    }
                }


            }
        };

        enqueue2(resultCallback, request, callback);
    }


    /**
     * POST 请求，结果按 ResultData&lt;MoviVideoData&gt; 解析后回调
     */
    public void post2(String url, RequestBody body, ResultCallback<MoviVideoData> resultCallback) {
        // POST needs a body; OkHttp rejects a missing one when the request is built, before
        // enqueue2 runs.
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The thread name is logged because callbacks run on OkHttp's thread, not the
                // caller's.
                LogUtil.log("onFailure: " + e.getMessage()+"  currentThread "+Thread.currentThread().getName());
                if (resultCallback != null) {
                    resultCallback.onError(null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                try {
                    String result = response.body().string();
                    LogUtil.log("currentThread   "+Thread.currentThread().getName());
                    LogUtil.log(result);
                    // The payload type is fixed to MoviVideoData whatever the class parameter T
                    // is, so post2 behaves the same on any ApiClient instance.
                    ResultData<MoviVideoData> data = gson.fromJson(result,
                            new TypeToken<ResultData<MoviVideoData>>() {
                            }.getType());
                    if (data != null && (data.isSs() || data.getCode() == 200)) {
                        if (resultCallback != null) {
                            if (data.getDt() == null) {
                                resultCallback.onSuccess(null);
                            } else {
                                resultCallback.onSuccess(data.getDt());
                            }
                        }
                    } else {
                        if (resultCallback != null) {
                            resultCallback.onError(data, null);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                    if (resultCallback != null) {
                        resultCallback.onError(null, e);
                    }
                }


            }
        };

        enqueue2(resultCallback, request, callback);
    }

    /**
     * POST 请求，成功时回调空字符串
     */
    public void postForString(String url, RequestBody body, ResultCallback<String> resultCallback) {

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.log("onFailure: " + e.getMessage());
                if (resultCallback != null) {
                    resultCallback.onError(null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                try {
                    String result = response.body().string();
                    LogUtil.log(result);
                    // The reply is parsed only so its code and ss flag can be judged and a
                    // rejected reply handed to onError; dt is never read.
                    ResultData<String> data = gson.fromJson(result, new TypeToken<ResultData<String>>() {
                    }.getType());
                    if (data != null && (data.isSs() || data.getCode() == 200)) {
                        if (resultCallback != null) {
                            // Success always delivers an empty string, so callers learn only that
                            // the request was accepted.
                            resultCallback.onSuccess("");
                        }
                    } else {
                        if (resultCallback != null) {
                            resultCallback.onError(data, null);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                    if (resultCallback != null) {
                        resultCallback.onError(null, e);
                    }
                }


            }
        };

        enqueue2(resultCallback, request, callback);
    }


    /**
     * Each request ends in onSuccess or onError. The error argument pairs are (null, e) for
     * transport or parse failures, (data, null) for a rejected reply and (null, null) for an empty
     * body. When onSuccess itself throws, onError follows it.
     */
    public interface ResultCallback<T> {
        void onSuccess(T data);
        void onError(ResultData<T> errorData, Exception e);
    }
}
