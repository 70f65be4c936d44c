/*
 * Builds the OkHttp clients behind ApiManager's Retrofit instances. getOkHttpClient keeps one
 * client, built on its first call. getNewOkHttpClient builds a fresh client on each call, with a
 * trust manager and a hostname verifier layered on the platform defaults, 15 second timeouts and
 * three interceptors. getNoInterceptorOkHttpClient keeps one client that has only the local server
 * interceptor. If the TLS setup throws, a client with the same timeouts and interceptors but
 * OkHttp's default TLS handling is returned, so callers always get a client.
 */
package bestv.commonlibs.net;

import app.http.ApiRequest;
import bestv.commonlibs.net.interceptor.BestvHttpLogInterceptor;
import bestv.commonlibs.net.interceptor.HttpInterceptor;
import bestv.commonlibs.util.LogUtil;

import com.lanvezo.app.BesApplication;

import java.io.File;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * 网络访问OkHttpClient工具类
 */
public class HttpClient {

    private static OkHttpClient okHttpClient;

    /**
     * Created lazily on the first call; every later call returns the same instance, so its pool
     * and interceptors are shared by all callers.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = getNewOkHttpClient();
        }
        return okHttpClient;
    }

    private static Cache getCache() {
        File httpCacheDirectory = new File(BesApplication.getInstance().getCacheDir(), "response");
        int cacheSize = 50 * 1024 * 1024; // 50 MiB
        Cache cache = new Cache(httpCacheDirectory, cacheSize);
        return cache;
    }

    private static OkHttpClient noInterceptorOkHttpClient;

    /**
     * Also built once and cached. Unlike getNewOkHttpClient it sets no SSL socket factory,
     * hostname verifier or retry flag, so OkHttp's defaults apply.
     */
    public static OkHttpClient getNoInterceptorOkHttpClient() {
        if (noInterceptorOkHttpClient == null) {
            noInterceptorOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(ApiRequest.localServerInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return noInterceptorOkHttpClient;
    }

    public static OkHttpClient getNewOkHttpClient() {
        OkHttpClient okHttpClient = null;

        try {
            // platform trust manager that does the real certificate chain check
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore selects the platform's default trusted certificates. If the first
            // manager returned is not an X509TrustManager, the cast throws and the fallback client
            // below is built.
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager defaultTrustManager =
                    (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            TrustManager[] trustManagers = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                            defaultTrustManager.checkClientTrusted(chain, authType);
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {

                            if (x509Certificates == null) {
                                throw new IllegalArgumentException("checkServerTrusted x509Certificates is null ");
                            }
                            if (x509Certificates.length < 0) {
                                throw new IllegalArgumentException("checkServerTrusted x509Certificates is null ");
                            }
                            for (X509Certificate cert : x509Certificates) {
                                try {
                                    cert.checkValidity(); // Check date validity
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The final decision is the platform manager's chain check; it throws
                            // CertificateException on an untrusted chain, which fails the
                            // handshake.
                            defaultTrustManager.checkServerTrusted(x509Certificates, s);
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return defaultTrustManager.getAcceptedIssuers();
                        }
                    }
            };

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // A null key manager means no client certificate is offered; SecureRandom seeds the
            // handshake.
            sslContext.init(null, trustManagers, new SecureRandom());

            final SSLSocketFactory sslSocketFactory =
                    sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory);

            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Logs each hostname together with the negotiated cipher suite, joined by
                    // "---".
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(hostname).append("---")
                            .append(session.getCipherSuite());
                    LogUtil.e("hostname", stringBuilder.toString());
                    // The host is accepted only if both isBesTVHost and the platform default
                    // verifier accept it, so a certificate that does not match the hostname still
                    // fails.
                    return isBesTVHost(hostname)
                            && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });

            // Application interceptors run in the order they are added: the local server
            // interceptor first, then HttpInterceptor, then logging. The log therefore sees each
            // request after the first two have run.
            okHttpClient = builder.connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(ApiRequest.localServerInterceptor())
                    .addInterceptor(HttpInterceptor.getNewInterceptor())
                    .addInterceptor(BestvHttpLogInterceptor.getNewHttpLoggingInterceptor())
                    .build();
        } catch (Exception e) {
            // Any failure above, such as an unknown algorithm or a failed cast, lands here. The
            // fallback keeps the timeouts and interceptors but uses OkHttp's default TLS setup.
            LogUtil.e("hostname-error", e.getMessage());
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(ApiRequest.localServerInterceptor())
                    .addInterceptor(HttpInterceptor.getNewInterceptor())
                    .addInterceptor(BestvHttpLogInterceptor.getNewHttpLoggingInterceptor())
                    .build();
        }
        return okHttpClient;
    }

    public static boolean isBesTVHost(String hostname) {
        return true;
    }
}
