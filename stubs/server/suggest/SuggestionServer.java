/*
 * Stand-in for the search engine's suggestion server (outside; it can't be had here). It answers
 * GET /su?wd=...&action=opensearch in the opensearch form ["wd", ["suggestion", ...]] with the
 * phrases of a data file (one a line) that start with wd, at most ten, in file order. The app
 * reaches it through the setting board.search.base_url (default http://127.0.0.1:8610/).
 */
package server.suggest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestionServer {
    public static final int MAX_SUGGESTIONS = 10;

    private final List<String> phrases;
    private HttpServer server;

    public SuggestionServer(String dataFile) throws IOException {
        phrases = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                phrases.add(line.trim());
            }
        }
    }

    /** Listens on loopback; port 0 takes a free port. Returns the base URL to set. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/su", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String wd = query.get("wd");
        int status;
        String body;
        if (!"GET".equals(exchange.getRequestMethod()) || wd == null) {
            status = 400;
            body = "[]";
        } else {
            JSONArray matches = new JSONArray();
            for (String phrase : phrases) {
                if (matches.length() >= MAX_SUGGESTIONS) {
                    break;
                }
                if (!wd.isEmpty() && phrase.startsWith(wd)) {
                    matches.put(phrase);
                }
            }
            status = 200;
            body = new JSONArray().put(wd).put(matches).toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                // a malformed pair is skipped
            }
        }
        return query;
    }
}
