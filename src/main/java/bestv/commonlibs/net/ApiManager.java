/*
 * Holds the shared Retrofit instances and the helpers that turn objects into request bodies. Every
 * Retrofit here uses NetProperties.BASE_URL, RxJava call adapters and Gson conversion; they differ
 * only in the OkHttp client behind them. Loading the class therefore reads the root URLs and
 * builds the clients at once. The static gson is also used by CommonSubsciber to write and read
 * cached responses.
 */
package bestv.commonlibs.net;

import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit 管理工具类
 */
public class ApiManager {
    public static String TAG = "ApiManager";
    public static String httpTAG = "okhttp";
    /**
     * Uses HttpClient's shared client, so calls made through it share one connection pool and one
     * interceptor chain.
     */
    public static Retrofit retrofit =
            new Retrofit.Builder()
                    .client(HttpClient.getOkHttpClient())
                    .baseUrl(NetProperties.BASE_URL)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
    public static Gson gson = new Gson();

    /**
     * Serializes o with Gson and sends it as application/json. The media constants below are set
     * while the class loads, before any outside call can reach this method.
     */
    public static RequestBody getJsonRequesrBody(Object o) {
        return RequestBody.create(Media_JSON, gson.toJson(o));
    }

    public static RequestBody getFromRequesrBody(Object o) {
        return RequestBody.create(Media_FORM, gson.toJson(o));
    }

    public static RequestBody getRawRequesrBody(Object o) {
        return RequestBody.create(Media_RAW, gson.toJson(o));
    }

    /**
     * Builds a form-encoded body from params, adding pairs in the map's iteration order, so a
     * HashMap gives no fixed field order.
     */
    public static FormBody getFromRequesrBody(Map<String, String> params) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            formBuilder.add(entry.getKey(), entry.getValue());
        }
        FormBody formBody = formBuilder.build();
        return formBody;
    }

    public static final MediaType Media_JSON = MediaType.parse("application/json;charset=utf-8");
    public static final MediaType Media_FORM = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
    public static final MediaType Media_RAW = MediaType.parse("application/json; charset=utf-8");
    private final static Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Each of these three gets its own client from getNewOkHttpClient. It has the same TLS checks,
     * timeouts and interceptors as the shared client, but its own connection pool and dispatcher.
     */
    public static Retrofit retrofit_buffer =
            new Retrofit.Builder()
                    .client(HttpClient.getNewOkHttpClient())
                    .baseUrl(NetProperties.BASE_URL)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

    public static Retrofit retrofit_temp01 =
            new Retrofit.Builder()
                    .client(HttpClient.getNewOkHttpClient())
                    .baseUrl(NetProperties.BASE_URL)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

    public static Retrofit retrofit_temp02 =
            new Retrofit.Builder()
                    .client(HttpClient.getNewOkHttpClient())
                    .baseUrl(NetProperties.BASE_URL)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

    public static Retrofit retrofit_temp03 =
            new Retrofit.Builder()
                    .client(HttpClient.getNewOkHttpClient())
                    .baseUrl(NetProperties.BASE_URL)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

    /**
     * Its client has only the local server interceptor and 15 second timeouts, with OkHttp's
     * default TLS and hostname checks and no HttpInterceptor or logging.
     */
    public static Retrofit noSSLRetrofit =
            new Retrofit.Builder()
                    .client(HttpClient.getNoInterceptorOkHttpClient())
                    .baseUrl(NetProperties.BASE_URL)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
}
