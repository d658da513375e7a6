// Stand-in for the mini-program platform server (outside code: the real server is not part of this
// project). It runs on loopback and answers from the data file stubs/miniappserver/data/apps.json
// (app id -> the program's about info) and stubs/miniappserver/data/identities.json (id card number
// -> the registered name, for the real-name check) and stubs/miniappserver/data/subscriptions.json (app id
// -> its message templates, dialog texts and limit) and stubs/miniappserver/data/faq.json (app id -> its FAQ
// questions, report entry and report reasons) and stubs/miniappserver/data/ranks.json (app id -> rank key -> its
// entries, each with a "value") and stubs/miniappserver/data/moregames.json (app id -> its more-games box and
// the games listed in it); the app's setting "miniapp.server.url" points at it.
package miniappserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * GET /about?appid=ID: {"error":0,"data":{...}} for a known program, {"error":1,"message":"app not
 * found"} for an unknown one, HTTP 400 without appid, 404 for any other path.
 * POST /verify {"user_id","name","id_card"}: {"error":0} when the id card is registered under that
 * name, {"error":1,"message":...} otherwise.
 * POST /facial_verify/params (form "app_id", "user_id", "name", "id_card"): {"err_no":0,"data":{"type":1,
 * "param":{...}}} when the id card is registered under that name, {"err_no":2,"err_msg":...} otherwise.
 * GET /subscribe/templates?appid=ID&tmpl_ids=A,B: the program's known templates among those, its
 * dialog texts ("auth_configs") and "total_limit"; POST /subscribe/report {"appid","user_id",
 * "records"}: {"error":0} for a known program.
 * The feedback server: GET /feedback/2/common_feedback_list/?app_id=ID: {"message":"success","data":[questions],
 * "report":{...}} for a known program; GET /feedback/2/report/option/?app_id=ID: its report reasons;
 * POST /feedback/2/post_message/?app_id=ID (form "content", ...) and POST /api/feedback/v1/report_content/
 * (form "content", "user_id", ...): {"message":"success"} for a known program and a text (and, for a
 * report, a user), kept in feedbacks; {"message":"error"} otherwise. POST /feedback/image/v1/upload/?app_id=ID
 * (multipart, part "image"): {"message":"success","data":"{\"web_uri\":...}"} (data a JSON text), the image
 * kept in images.
 * The rank data, at the root path: GET /?appid=ID&key=K: {"error":0,"data":[entries, best value first]};
 * POST / (JSON {"appid", "data": {"key","value",...}}): {"error":0}, the entry kept; {"error":1} for an unknown program.
 * GET /more_games?appid=ID: {"error":0,"data":{"box":{...},"games":[ids]}}, the games of the program's box that
 * the platform knows (apps.json), the program itself left out; {"error":1} for a program with no box.
 */
public final class MiniAppServer {
    private final File dataDir;
    /** The feedback and reports received, each its form body. */
    public final java.util.List<String> feedbacks = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The images uploaded, each its multipart body. */
    public final java.util.List<byte[]> images = new java.util.concurrent.CopyOnWriteArrayList<>();
    private HttpServer server;
    /** The rank data, from ranks.json and the entries posted since. */
    private JSONObject ranks;

    public MiniAppServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on a free loopback port and returns the base url the app's setting takes. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (exchange.getRequestURI().getPath().startsWith("/feedback/") || exchange.getRequestURI().getPath().startsWith("/api/feedback/")) {
                reply(exchange, 200, feedback(exchange).toString());
                return;
            }
            if ("/verify".equals(exchange.getRequestURI().getPath()) && "POST".equals(exchange.getRequestMethod())) {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JSONObject identities = new JSONObject(new String(
                        Files.readAllBytes(new File(dataDir, "identities.json").toPath()), StandardCharsets.UTF_8));
                JSONObject identity = identities.optJSONObject(request.optString("id_card").trim().toUpperCase());
                boolean match = identity != null && identity.optString("name").equals(request.optString("name").trim());
                reply(exchange, 200, (match ? new JSONObject().put("error", 0)
                        : new JSONObject().put("error", 1).put("message", "name and id card do not match")).toString());
                return;
            }
            if ("/facial_verify/params".equals(exchange.getRequestURI().getPath()) && "POST".equals(exchange.getRequestMethod())) {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String idCard = String.valueOf(queryParam(form, "id_card")).trim().toUpperCase();
                JSONObject identity = readData("identities.json").optJSONObject(idCard);
                boolean match = identity != null && identity.optString("name").equals(String.valueOf(queryParam(form, "name")).trim());
                reply(exchange, 200, (match ? new JSONObject().put("err_no", 0).put("data", new JSONObject().put("type", 1)
                        .put("param", new JSONObject().put("id_card", idCard).put("user_id", queryParam(form, "user_id"))))
                        : new JSONObject().put("err_no", 2).put("err_msg", "name and id card do not match")).toString());
                return;
            }
            if ("/subscribe/templates".equals(exchange.getRequestURI().getPath())) {
                reply(exchange, 200, templates(queryParam(exchange.getRequestURI().getRawQuery(), "appid"),
                        queryParam(exchange.getRequestURI().getRawQuery(), "tmpl_ids")).toString());
                return;
            }
            if ("/subscribe/report".equals(exchange.getRequestURI().getPath()) && "POST".equals(exchange.getRequestMethod())) {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                boolean known = readData("subscriptions.json").has(request.optString("appid"));
                reply(exchange, 200, (known ? new JSONObject().put("error", 0)
                        : new JSONObject().put("error", 1).put("message", "app not found")).toString());
                return;
            }
            if ("/more_games".equals(exchange.getRequestURI().getPath())) {
                reply(exchange, 200, moreGames(queryParam(exchange.getRequestURI().getRawQuery(), "appid")).toString());
                return;
            }
            if ("/".equals(exchange.getRequestURI().getPath())) {
                reply(exchange, 200, rank(exchange).toString());
                return;
            }
            if (!"/about".equals(exchange.getRequestURI().getPath())) {
                reply(exchange, 404, "{}");
                return;
            }
            String appId = queryParam(exchange.getRequestURI().getRawQuery(), "appid");
            if (appId == null || appId.isEmpty()) {
                reply(exchange, 400, "{\"error\":2,\"message\":\"appid is missing\"}");
                return;
            }
            JSONObject apps = new JSONObject(new String(
                    Files.readAllBytes(new File(dataDir, "apps.json").toPath()), StandardCharsets.UTF_8));
            JSONObject app = apps.optJSONObject(appId);
            JSONObject body = app == null ? new JSONObject().put("error", 1).put("message", "app not found")
                    : new JSONObject().put("error", 0).put("data", app);
            reply(exchange, 200, body.toString());
        } catch (JSONException e) {
            reply(exchange, 500, "{}");
        }
    }

    // The program's templates among the ids asked (unknown ones left out), its dialog texts and limit.
    private JSONObject templates(String appId, String ids) throws IOException, JSONException {
        JSONObject app = readData("subscriptions.json").optJSONObject(String.valueOf(appId));
        if (app == null) {
            return new JSONObject().put("error", 1).put("message", "app not found");
        }
        JSONObject found = new JSONObject();
        for (String id : (ids == null ? "" : ids).split(",")) {
            if (app.getJSONObject("templates").has(id)) {
                found.put(id, app.getJSONObject("templates").getJSONObject(id));
            }
        }
        return new JSONObject().put("error", 0).put("data", new JSONObject().put("templates", found)
                .put("auth_configs", app.getJSONObject("auth_configs")).put("total_limit", app.optJSONObject("total_limit")));
    }

    // The program's more-games box with the listed games the platform knows, the program itself left out.
    private JSONObject moreGames(String appId) throws IOException, JSONException {
        JSONObject entry = readData("moregames.json").optJSONObject(String.valueOf(appId));
        if (entry == null) {
            return new JSONObject().put("error", 1).put("message", "no more-games box");
        }
        JSONObject apps = readData("apps.json");
        org.json.JSONArray listed = entry.getJSONArray("games");
        org.json.JSONArray games = new org.json.JSONArray();
        for (int i = 0; i < listed.length(); i++) {
            if (apps.has(listed.getString(i)) && !listed.getString(i).equals(appId)) {
                games.put(listed.getString(i));
            }
        }
        return new JSONObject().put("error", 0).put("data", new JSONObject().put("box", entry.getJSONObject("box")).put("games", games));
    }

    private JSONObject feedback(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        JSONObject app = readData("faq.json").optJSONObject(String.valueOf(queryParam(exchange.getRequestURI().getRawQuery(), "app_id")));
        JSONObject error = new JSONObject().put("message", "error");
        if (app == null) {
            return error;
        }
        if (path.equals("/feedback/2/common_feedback_list/")) {
            return new JSONObject().put("message", "success").put("data", app.getJSONArray("questions")).put("report", app.opt("report"));
        }
        if (path.equals("/feedback/2/report/option/")) {
            return new JSONObject().put("message", "success").put("data", app.getJSONArray("report_options"));
        }
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String body = new String(bytes, StandardCharsets.UTF_8);
        if (path.equals("/feedback/image/v1/upload/") && body.contains("name=\"image\"")) {
            images.add(bytes);
            return new JSONObject().put("message", "success").put("data", new JSONObject()
                    .put("web_uri", "feedback/image-" + images.size()).put("url", "http://127.0.0.1/image-" + images.size()).toString());
        }
        boolean report = path.equals("/api/feedback/v1/report_content/");
        if (!"POST".equals(exchange.getRequestMethod()) || !(report || path.equals("/feedback/2/post_message/"))
                || isEmpty(queryParam(body, "content")) || (report && isEmpty(queryParam(body, "user_id")))) {
            return error;
        }
        feedbacks.add(body);
        return new JSONObject().put("message", "success");
    }

    // The game's rank data (the root path): GET the entries of a key, best value first; POST one entry.
    private synchronized JSONObject rank(HttpExchange exchange) throws IOException, JSONException {
        if (ranks == null) {
            ranks = readData("ranks.json");
        }
        boolean post = "POST".equals(exchange.getRequestMethod());
        String query = exchange.getRequestURI().getRawQuery();
        JSONObject body = post ? new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) : null;
        JSONObject app = ranks.optJSONObject(String.valueOf(post ? body.optString("appid") : queryParam(query, "appid")));
        if (app == null) {
            return new JSONObject().put("error", 1).put("message", "app not found");
        }
        if (post) {
            JSONObject entry = body.getJSONObject("data");
            if (!app.has(entry.optString("key"))) {
                app.put(entry.optString("key"), new org.json.JSONArray());
            }
            app.getJSONArray(entry.optString("key")).put(entry);
            return new JSONObject().put("error", 0);
        }
        org.json.JSONArray entries = app.optJSONArray(String.valueOf(queryParam(query, "key")));
        java.util.List<JSONObject> sorted = new java.util.ArrayList<>();
        for (int i = 0; entries != null && i < entries.length(); i++) {
            sorted.add(entries.getJSONObject(i));
        }
        sorted.sort((a, b) -> Double.compare(b.optDouble("value"), a.optDouble("value")));
        return new JSONObject().put("error", 0).put("data", new org.json.JSONArray(sorted));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty() || value.equals("null");
    }

    private JSONObject readData(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    private static String queryParam(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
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
