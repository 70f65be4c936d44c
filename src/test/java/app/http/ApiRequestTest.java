/*
 * Drives ApiRequest against a real loopback socket. Each test starts a OneShotServer that accepts
 * one connection, records the request line, headers and body, and answers a fixed JSON reply, and
 * then points ApiRequest at it with setBaseUrl. A Recorder callback captures what onSuccess or
 * onFail received and whether it ran on the main looper. Its await pumps that looper while
 * polling, because the reply is posted there. restore runs after every test and resets the base
 * URL and the saved user_info, so no server address or token carries into the next test.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lanvezo.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    /** A one-request HTTP server on 127.0.0.1 that answers {@code reply} and keeps what it got. */
    static final class OneShotServer extends Thread {
        final ServerSocket socket;
        final String reply;
        volatile String requestLine;
        volatile String body;
        final Map<String, String> headers = new LinkedHashMap<>();

        OneShotServer(String reply) throws Exception {
            this.socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
            this.reply = reply;
            // Daemon, so a server whose client never connects cannot keep the test JVM alive.
            // start() runs in the constructor, so the socket is already listening before base() is
            // handed to ApiRequest.
            setDaemon(true);
            start();
        }

        String base() {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }

        @Override
        public void run() {
            try (Socket s = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                // The first line is the request line, such as "POST /cms/api/c/detail?x=1
                // HTTP/1.1". Header lines follow until the blank line that ends them.
                requestLine = in.readLine();
                int length = 0;
                String line;
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                    int colon = line.indexOf(':');
                    // Names are lower-cased so that lookups such as headers.get("token") match
                    // whatever case the client sent. A line without a colon gives colon = -1 and
                    // throws, which ends the exchange without a reply.
                    String name = line.substring(0, colon).trim().toLowerCase();
                    String value = line.substring(colon + 1).trim();
                    // The map is filled on this thread and read by the test only after join, and
                    // the lock covers each put.
                    synchronized (headers) {
                        headers.put(name, value);
                    }
                    // Only Content-Length sizes the body. Without that header, length stays 0 and
                    // the body is empty, as for a GET.
                    if (name.equals("content-length")) length = Integer.parseInt(value);
                }
                char[] chars = new char[length];
                int read = 0;
                // A single read may return fewer chars than asked for, so this loops until length
                // chars have arrived or the stream ends. The count is in chars while
                // Content-Length counts bytes, and the two agree for ASCII bodies like the ones
                // these tests send.
                while (read < length) {
                    int n = in.read(chars, read, length - read);
                    if (n < 0) break;
                    read += n;
                }
                body = new String(chars, 0, read);
                byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                OutputStream os = s.getOutputStream();
                // The length comes from the UTF-8 bytes, not from the String, and Connection:
                // close tells the client that the stream ends after the body.
                os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + out.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                os.write(out);
                os.flush();
            } catch (Exception ignored) {
            } finally {
                // Closing the listening socket in finally frees the port even when reading failed.
                // It also lets a test poll socket.isClosed() to learn that the exchange is over.
                try { socket.close(); } catch (Exception ignored) { }
            }
        }
    }

    /** Records what the app's callback is given, and whether it ran on the main thread. */
    static final class Recorder extends ApiCallback {
        /**
         * AtomicReferences, because the callback may run on a different thread from the one that
         * asserts.
         */
        final AtomicReference<String> success = new AtomicReference<>();
        final AtomicReference<String> fail = new AtomicReference<>();
        volatile boolean onMain;

        @Override public void onSuccess(String data) {
            // Compares the current looper with the main one, so a test can check that the result
            // was posted back to the main thread.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            success.set(data);
        }

        @Override public void onFail(String errorMsg) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            fail.set(errorMsg);
        }

        void await() throws InterruptedException {
            // Polls at most 200 times at 25 ms each, about 5 seconds, and idles the main looper
            // every round so callbacks posted to it can run. It stops early once either result is
            // set. On timeout it returns without failing and leaves the assertions to report.
            for (int i = 0; i < 200 && success.get() == null && fail.get() == null; i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
        }
    }

    @After
    public void restore() {
        // A null base URL puts back the default address, so a later test cannot reach this test's
        // closed server.
        ApiRequest.setBaseUrl(null);
        AppConfig.store.remove("user_info");
    }

    @Test
    public void postsJsonToTheLocalServerAndHandsTheReplyToTheCallbackOnTheMainThread() throws Exception {
        // A saved user whose dt.token is tok-1. The test expects that value to arrive as the token
        // header.
        AppConfig.store.putString("user_info", "{\"dt\":{\"token\":\"tok-1\"}}");
        String reply = "{\"ss\":true,\"code\":200,\"dt\":{\"name\":\"x\"}}";
        OneShotServer server = new OneShotServer(reply);
        ApiRequest.setBaseUrl(server.base());
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("titleId", "42");
        // A null-valued entry, which postJsonFiltered is expected to leave out of the JSON body.
        params.put("skipped", null);
        Recorder callback = new Recorder();

        // The request line asserted below shows that only the path and query of this URL reach the
        // server. The host comes from the base URL.
        ApiRequest.postJsonFiltered(true, "https://api.videoapp.example/cms/api/c/detail?x=1", params, callback);
        callback.await();
        // join makes the server's volatile fields and header map complete before they are read. Up
        // to 5 seconds are allowed.
        server.join(5000);

        assertEquals("POST /cms/api/c/detail?x=1 HTTP/1.1", server.requestLine);
        assertEquals("null values are left out", "{\"titleId\":\"42\"}", server.body);
        assertEquals("the saved user's token goes along", "tok-1", server.headers.get("token"));
        assertEquals(reply, callback.success.get());
        assertTrue("the reply is delivered on the main thread", callback.onMain);
    }

    @Test
    public void serverRefusalsAndUnreachableServersReachOnFail() throws Exception {
        // the server answers, but refuses: the callback gets the server's message
        OneShotServer server = new OneShotServer("{\"ss\":false,\"ec\":\"E17\",\"em\":\"no such title\"}");
        ApiRequest.setBaseUrl(server.base());
        Recorder refused = new Recorder();
        // The map entry is expected to be sent as the query string ?id=7 on the GET.
        ApiRequest.getWithParams("https://api.videoapp.example/cms/api/c/title",
                java.util.Collections.singletonMap("id", 7), refused);
        refused.await();
        server.join(5000);
        assertEquals("GET /cms/api/c/title?id=7 HTTP/1.1", server.requestLine);
        // When ss is false, the em text is what onFail receives.
        assertEquals("no such title", refused.fail.get());

        // nothing listens (the tests' default 127.0.0.1:9): the network-error text, on the main thread
        ApiRequest.setBaseUrl(null);
        Recorder unreachable = new Recorder();
        // No params and no server listening, so the connection fails before any reply.
        ApiRequest.postJson(false, "https://api.videoapp.example/cms/api/c/title", null, unreachable);
        unreachable.await();
        assertNotNull(unreachable.fail.get());
        // A connection failure is expected to reach onFail as the app's net_error string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_error), unreachable.fail.get());
        assertTrue(unreachable.onMain);
        assertEquals(null, unreachable.success.get());
    }

    @Test
    public void anExpiredSessionLogsOutAndReopensTheMainTabs() throws Exception {
        AppConfig.store.putString("user_info", "{\"dt\":{\"token\":\"old\"}}");
        // exit_mode is set beforehand, so the later check can tell that the expired-session
        // handling removed it.
        AppConfig.store.putInt("exit_mode", 2);
        // A refusal with ec "000". The test expects this reply to log the user out rather than
        // reach either callback method.
        OneShotServer server = new OneShotServer("{\"ss\":false,\"ec\":\"000\",\"em\":\"expired\"}");
        ApiRequest.setBaseUrl(server.base());
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Drops intents started earlier, so the first intent taken below is the one this request
        // caused.
        org.robolectric.Shadows.shadowOf(app).clearNextStartedActivities();
        Recorder callback = new Recorder();

        ApiRequest.postJsonFiltered(true, "https://api.videoapp.example/cms/api/c/detail", null, callback);
        // No callback fires in this case, so the loop waits for the server to close its socket
        // instead of waiting on the Recorder.
        for (int i = 0; i < 200 && !server.socket.isClosed(); i++) {
            Thread.sleep(25);
        }
        server.join(5000);
        android.content.Intent next = null;
        // The activity start is posted to the main looper, so each round idles it and then checks
        // for a started intent. The loop gives up after about 5 seconds.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        }

        assertNotNull("the main tabs are opened again", next);
        assertEquals(com.lanvezo.app.ui.activity.AdultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isToken", false));
        assertEquals("the user is logged out", "", AppConfig.store.getString("user_info"));
        assertEquals("the module choice is forgotten", false, AppConfig.store.contains("exit_mode"));
        assertEquals("neither success nor failure is reported", null, callback.success.get());
        assertEquals(null, callback.fail.get());
    }

    @Test
    public void anAdSdkTaskSendsItsHeaderAlongWithTheGet() throws Exception {
        OneShotServer server = new OneShotServer("{}");
        AtomicReference<byte[]> body = new AtomicReference<>();
        // run() is called directly on the test thread, so the task has finished before the
        // asserts. The cast gives the method reference body::set its MCallback<byte[]> type.
        new cn.com.qualezo.sdk.base.Thread.MHttpTask(server.base() + "/v1/ad?aid=7", "vk-1",
                (cn.com.qualezo.sdk.base.Thread.MHttpTask.MCallback<byte[]>) body::set).run();
        server.join(5000);

        assertEquals("GET /v1/ad?aid=7 HTTP/1.1", server.requestLine);
        // The task's second constructor argument is expected to be sent as the vk header.
        assertEquals("the task's header goes along", "vk-1", server.headers.get("vk"));
        assertEquals("{}", new String(body.get(), StandardCharsets.UTF_8));
    }
}
