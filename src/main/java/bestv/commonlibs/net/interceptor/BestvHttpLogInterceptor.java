/*
 * Each call builds a new interceptor whose logger passes every line to LogUtil.e.
 */
package bestv.commonlibs.net.interceptor;

import bestv.commonlibs.util.LogUtil;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs the plugin-era requests and replies (bodies included) under the tag "BestvHttp".
 */
public class BestvHttpLogInterceptor {

    public static HttpLoggingInterceptor getNewHttpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.e("BestvHttp", message);
            }
        });
        // BODY level writes the request and response lines, the headers and the full bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }
}
