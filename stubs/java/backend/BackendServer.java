/*
 * Stand-in for the app's web back end, which this project does not have: a small HTTP server on
 * this machine (the JDK's own) that answers the app's three POSTs (Config_URL) from the JSON files
 * in stubs/backend, read anew on each request. A request without tag=loadata, or to another path,
 * gets an HTTP error.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class BackendServer {
    private static final File DATA = new File("stubs/backend");
    private static HttpServer server;

    private BackendServer() {
    }

    /** Starts the server on 127.0.0.1 at the given port, unless it runs already. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::answer);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        File file = null;
        if (path.equals("/videos")) {
            file = new File(DATA, "videos.json");
        } else if (path.equals("/apps")) {
            file = new File(DATA, "apps.json");
        } else if (path.equals("/ad_settings")) {
            // one file per app; an unknown appname has none and gets []
            String appname = form.getOrDefault("appname", "").replaceAll("[^\\w.]", "_");
            file = new File(DATA, "ad_settings/" + appname + ".json");
        }
        int status = 200;
        if (file == null) {
            status = 404;
        } else if (!"POST".equals(exchange.getRequestMethod()) || !"loadata".equals(form.get("tag"))) {
            status = 400;
        }
        byte[] body = ("HTTP " + status).getBytes(StandardCharsets.UTF_8);
        if (status == 200) {
            body = file.exists() ? Files.readAllBytes(file.toPath()) : "[]".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type",
                (status == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
