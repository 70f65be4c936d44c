package bestv.commonlibs.net.interceptor;

import java.io.IOException;
import java.util.Map;

import bestv.commonlibs.net.NetHeaders;
import bestv.commonlibs.net.info.TokenInfo;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's common headers (version, app, channel, release) and the session token to every
 * request of the plugin-era client; headers the request already carries are kept.
 */
public class HttpInterceptor implements Interceptor {

    public static Interceptor getNewInterceptor() {
        return new HttpInterceptor();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        for (Map.Entry<String, String> header : NetHeaders.getWebviewHeaders().entrySet()) {
            if (original.header(header.getKey()) == null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        String token = TokenInfo.getToken();
        if (original.header("token") == null && token != null && token.length() > 0) {
            builder.header("token", token);
        }
        return chain.proceed(builder.build());
    }
}
