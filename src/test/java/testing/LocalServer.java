package testing;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.http.ApiRequest;
import server.StubServer;

/**
 * Starts the server stand-in (stubs/server) for a test, answering from
 * src/test/resources/server/FOLDER, and points the app's HTTP clients at it.
 */
public final class LocalServer {

    private LocalServer() {
    }

    public static StubServer start(String folder) throws Exception {
        StubServer server = StubServer.start(0, new File("src/test/resources/server", folder));
        ApiRequest.setBaseUrl(server.url());
        System.setProperty(ApiRequest.BASE_URL_PROPERTY, server.url());
        System.setProperty("app.gateway.baseUrl", server.url());
        System.setProperty("appstore.host", server.url());
        return server;
    }

    public static void stop(StubServer server) {
        if (server != null) {
            server.stop();
        }
        ApiRequest.setBaseUrl(null);
        System.setProperty(ApiRequest.BASE_URL_PROPERTY, "http://127.0.0.1:9");
        System.setProperty("app.gateway.baseUrl", "http://127.0.0.1:9");
        System.setProperty("appstore.host", "http://127.0.0.1:9");
    }

    /** Runs the main looper until the app's requests still out have answered, so that they land in this test, not the next. */
    public static void finishRequests() throws InterruptedException {
        idleUntil(() -> ApiRequest.getClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until {@code done} holds, for at most ten seconds; answers whether it held. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }
}
