// Stand-in for the ad dispatcher server the mini-program reward-video host asks for an activity's
// ad code id (outside code: the real server is not part of this project). It runs on loopback and
// answers from the data file stubs/dispatcherserver/data/activity_rit.json (activity id -> code id).
package dispatcherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * GET /api/v1/activity/rit/?activity_id=N: {"code":0,"data":{"rit":CODE_ID}} for a known activity,
 * {"code":40004,"msg":"activity not found"} for an unknown one, HTTP 400 for a missing or
 * non-numeric activity_id, 404 for any other path.
 */
public final class DispatcherServer {
    private final File dataDir;
    private HttpServer server;

    public DispatcherServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on a free loopback port and returns the base url the app's setting takes. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"/api/v1/activity/rit/".equals(path) && !"/api/v1/activity/rit".equals(path)) {
                reply(exchange, 404, "{}");
                return;
            }
            String activityId = queryParam(exchange.getRequestURI().getRawQuery(), "activity_id");
            if (activityId == null || !activityId.matches("-?\\d+")) {
                reply(exchange, 400, "{\"code\":40000,\"msg\":\"bad activity_id\"}");
                return;
            }
            JSONObject rits = new JSONObject(new String(
                    Files.readAllBytes(new File(dataDir, "activity_rit.json").toPath()), StandardCharsets.UTF_8));
            JSONObject body = new JSONObject();
            String rit = rits.optString(String.valueOf(Long.parseLong(activityId)), null);
            if (rit == null) {
                body.put("code", 40004).put("msg", "activity not found");
            } else {
                body.put("code", 0).put("data", new JSONObject().put("rit", rit));
            }
            reply(exchange, 200, body.toString());
        } catch (JSONException e) {
            reply(exchange, 500, "{}");
        }
    }

    private static String queryParam(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
