/*
 * A plain stand-in for the app's own backend, which can't be had here (not part of the app's
 * classes): a small JDK-only HTTP server that answers each request from a folder of files and logs
 * each request with its body (and its "token" header), nothing more.
 *
 * The request path names the file: GET or POST /cms/api/c/content is answered with
 * FOLDER/cms/api/c/content.json (or FOLDER/cms/api/c/content where that file exists as named,
 * e.g. an .m3u8 playlist or a .ts segment); where there is none it answers 404.
 *
 *     java stubs/server/StubServer.java PORT FOLDER
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class StubServer {

    private final HttpServer http;
    private final File folder;
    private final List<String> log = new ArrayList<>();

    private StubServer(int port, File folder) throws IOException {
        this.folder = folder;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::answer);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts a server on 127.0.0.1:{@code port} (0: any free port) answering from {@code folder}. */
    public static StubServer start(int port, File folder) throws IOException {
        StubServer server = new StubServer(port, folder);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: java stubs/server/StubServer.java PORT FOLDER");
            System.exit(2);
        }
        StubServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("stub server on " + server.url() + " answering from " + args[1]);
    }

    /** Where it listens, e.g. http://127.0.0.1:8080 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The requests so far, one line each: method, path with query, the body, and the "token" header when sent. */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String line = exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                + (body.isEmpty() ? "" : " " + body)
                + (exchange.getRequestHeaders().containsKey("token") ? " token=" + exchange.getRequestHeaders().getFirst("token") : "");
        synchronized (this) {
            log.add(line);
        }
        System.out.println(line);

        File file = new File(folder, path);
        if (!file.isFile()) {
            file = new File(folder, path + ".json");
        }
        boolean found = !path.contains("..") && file.isFile();
        byte[] reply = found ? Files.readAllBytes(file.toPath()) : new byte[0];
        String name = file.getName();
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json; charset=utf-8"
                : name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "application/octet-stream");
        exchange.sendResponseHeaders(found ? 200 : 404, found && reply.length > 0 ? reply.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
