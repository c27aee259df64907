// Stand-in for the app's settings server (the host's part; the real one cannot be had): a JDK
// HttpServer on loopback at a free port, serving the files in resources/settingsserver.
//   POST /settings with the form field data=<package> -> {"setting":[settings/<package>.json]},
//        or {"setting":[]} for a package without a file;
//   GET /<file> -> that file (moreapps.json, page.html, icon.png), "{base}" in .json and .html
//        replaced by this server's address.
package settingsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class SettingsServer {
    private final HttpServer server;

    private SettingsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/settings", this::settings);
        server.createContext("/", this::file);
        server.start();
    }

    public static SettingsServer start() throws IOException {
        return new SettingsServer();
    }

    /** The address of a path on this server, e.g. url("/settings"). */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void settings(HttpExchange exchange) throws IOException {
        String packageName = "";
        for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            if (field.startsWith("data=")) packageName = URLDecoder.decode(field.substring(5), "UTF-8");
        }
        byte[] entry = read("settings/" + packageName + ".json");
        String body = "{\"setting\":[" + (entry == null ? "" : new String(entry, StandardCharsets.UTF_8)) + "]}";
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        byte[] data = name.contains("..") ? null : read(name);
        if (data == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".json") || name.endsWith(".html")) {
            String text = new String(data, StandardCharsets.UTF_8).replace("{base}", url(""));
            send(exchange, 200, name.endsWith(".json") ? "application/json" : "text/html",
                    text.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "image/png", data);
        }
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = SettingsServer.class.getResourceAsStream("/settingsserver/" + name)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
