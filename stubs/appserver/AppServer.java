// Stand-in for the app's own server (the "to" SDK server the client in app/data talks to). It
// answers the client's signed JSON POSTs on loopback: static answers come from data/api/<api>.json,
// the user, coin and withdraw endpoints keep their state in memory, the weather and the lucky day
// are worked out for the area and the date asked. Answers are
// {"status":200,"msg":"ok","data":<AES/CBC, Base64>} with the key and IV of data/server.json.
// A GET serves the plain pages of data/pages (rules, privacy, agreement), the matting templates'
// pictures (drawn in each template's colour) and the portrait cut-outs it made; the data names them
// at the default address (DEFAULT_BASE), and answers carry the address the stand-in runs at.
// portraitSegment stands for a segmentation service: it cuts out of the uploaded image the pixels
// close to its border colour.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AppServer {
    public final File dataDir;
    public final JSONObject settings;
    public final Map<String, User> users = new HashMap<>();
    public final List<JSONObject> events = new ArrayList<>();
    /** The cut-outs portraitSegment made, PNGs by their path. */
    public final Map<String, byte[]> segments = new HashMap<>();
    public java.util.Random random = new java.util.Random();
    private HttpServer server;
    static final String DEFAULT_BASE = "http://127.0.0.1:8090/";
    private String base = DEFAULT_BASE;

    public static class User {
        public String appUserId;
        public String sysUserId;
        public int gold;
        public int cents;
        public final List<JSONObject> withdrawals = new ArrayList<>();
        public final List<JSONObject> goldRecords = new ArrayList<>();
        public final Map<Integer, Integer> goldToday = new HashMap<>();
        public int drawChances;
        public final List<String> prizes = new ArrayList<>();
        /** The ids of the week's check-in days done (doCheckIn). */
        public final java.util.Set<String> checkedIn = new java.util.HashSet<>();
        /** The WeChat account bound by doBindingUser: openid, unionid, nickname, headimgurl, sex. */
        public JSONObject wechat;
        /** The session of the signed-in user, given at binding. */
        public String sessionKey = "";
        /** The dates the user started the app on (doCommonUserInfo): its login days. */
        public final java.util.Set<LocalDate> loginDates = new java.util.HashSet<>();
        /** The dates the user checked in on: one check-in a date. */
        public final java.util.Set<LocalDate> checkInDates = new java.util.HashSet<>();
    }

    public AppServer(File dataDir) throws IOException, JSONException {
        this.dataDir = dataDir;
        this.settings = new JSONObject(read(new File(dataDir, "server.json")));
    }

    /**
     * Starts on loopback; port 0 takes a free port. Returns the base URL, ending in '/'.
     */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            servePage(exchange);
            return;
        }
        int httpCode = 200;
        JSONObject reply = new JSONObject();
        try {
            JSONObject body = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            String api = body.getString("api");
            JSONObject param = body.optJSONObject("param");
            if (param == null) {
                param = new JSONObject();
            }
            if (!sign(body, param).equals(body.optString("sign"))) {
                reply.put("status", 401).put("msg", "bad sign");
            } else {
                Object data = answer(api, param, body.optString("traceId"));
                if (data == null) {
                    reply.put("status", 404).put("msg", "no such api: " + api);
                } else if (data instanceof Failure) {
                    reply.put("status", ((Failure) data).status).put("msg", ((Failure) data).msg);
                } else {
                    // The default address in plain text and as JSON writes it ('/' escaped).
                    String text = data.toString().replace(DEFAULT_BASE, base)
                            .replace(DEFAULT_BASE.replace("/", "\\/"), base.replace("/", "\\/"));
                    reply.put("status", 200).put("msg", "ok").put("data", encrypt(text));
                }
            }
        } catch (Exception e) {
            httpCode = 500;
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(httpCode, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** A page of data/pages by its name, as text/html, or a picture (image()) as image/png; 404 for any other path. */
    private void servePage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        File page = new File(dataDir, "pages/" + name);
        byte[] out = name.matches("[a-z_]+\\.html") && page.isFile() ? Files.readAllBytes(page.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        if (name.endsWith(".png")) {
            out = image(name);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        }
        exchange.sendResponseHeaders(out.length > 0 ? 200 : 404, out.length > 0 ? out.length : -1);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static class Failure {
        final int status;
        final String msg;

        Failure(int status, String msg) {
            this.status = status;
            this.msg = msg;
        }
    }

    synchronized Object answer(String api, JSONObject p, String traceId) throws Exception {
        String appUserId = p.optString("appUserId");
        // The app's own settings are asked for before the user is registered.
        if (!"doCommonUserInfo".equals(api) && !"getServerTime".equals(api) && !"getPayAppConfigInfo".equals(api)
                && traceId.isEmpty()) {
            return new Failure(403, "no trace id");
        }
        switch (api) {
            case "doCommonUserInfo": {
                // Each start registers the device's user: its dates are the user's login days.
                User u = user(appUserId);
                u.loginDates.add(LocalDate.now());
                return new JSONObject().put("traceId", UUID.randomUUID().toString()).put("isMatched", false)
                        .put("channel", p.optString("channel")).put("sysUserId", u.sysUserId);
            }
            case "getServerTime":
                return new JSONObject().put("time", System.currentTimeMillis());
            case "getSysUserInfo":
                return userInfo(user(appUserId));
            case "doBindingUser": {
                if (p.optString("wechatOpenId").isEmpty()) {
                    return new Failure(500, "no wechat account");
                }
                User u = user(appUserId);
                u.wechat = new JSONObject().put("openid", p.getString("wechatOpenId"))
                        .put("unionid", p.optString("wechatUnionId")).put("nickname", p.optString("wechatNickname"))
                        .put("headimgurl", p.optString("wechatHeadImgurl")).put("sex", p.optInt("sex"));
                u.sessionKey = UUID.randomUUID().toString();
                return userInfo(u);
            }
            case "getCommonUserGold":
                return new JSONObject().put("gold", user(appUserId).gold);
            case "handleCommonUserGold":
            case "doGoldAward":
            case "doGoldConsume": {
                User u = user(appUserId);
                int delta = "handleCommonUserGold".equals(api)
                        ? new JSONObject(p.getString("encryptStr")).getInt("gold")
                        : Integer.parseInt(p.getString("awardValue"));
                if ("doGoldConsume".equals(api)) {
                    delta = -delta;
                }
                if (u.gold + delta < 0) {
                    return new Failure(500, "gold not enough");
                }
                u.gold += delta;
                // The user's info (coins as userStatus) with the change, as the withdraw SDK reads it.
                return userInfo(u).getJSONObject("userInfo").put("amount", String.valueOf(delta));
            }
            case "doCostAward": {
                // The card reward: cardAwardCents into the user's money; the user's info with the amount won.
                User u = user(appUserId);
                int cents = settings.optInt("cardAwardCents");
                u.cents += cents;
                return userInfo(u).getJSONObject("userInfo").put("amount", String.format(java.util.Locale.US, "%.2f", cents / 100f));
            }
            case "getWithdrawConfigList":
            case "listPayWithdrawConfigList":
            case "getRedPacketConfigList":
                return tiers(user(appUserId), p.optInt("typeValue", 1));
            case "getWithdrawWidgetsConfig": {
                User u = user(appUserId);
                int target = 0;
                JSONArray tiers = tiers(u, 1).getJSONArray("configs");
                for (int i = 0; i < tiers.length(); i++) {
                    int gold = Integer.parseInt(tiers.getJSONObject(i).getString("gold"));
                    target = gold;
                    if (gold > u.gold) {
                        break;
                    }
                }
                return new JSONObject().put("currentCoin", u.gold).put("targetCoin", target)
                        .put("totalWithdrawCount", u.withdrawals.size());
            }
            case "draw/getConfig":
                return new JSONObject(read(new File(dataDir, "lottery.json"))).getJSONObject("activity");
            case "draw/getPrizeConfig": {
                // Each prize also as it is won: type 0 is a miss (lotteryResult 2), any other a win (1).
                JSONArray prizes = new JSONObject(read(new File(dataDir, "lottery.json"))).getJSONArray("prizes");
                for (int i = 0; i < prizes.length(); i++) {
                    JSONObject prize = prizes.getJSONObject(i);
                    prize.put("prizeName", prize.getString("name")).put("prizeType", prize.getInt("type"))
                            .put("prizeAmount", prize.getInt("amount")).put("prizePicUrl", prize.optString("imageUrl"))
                            .put("lotteryResult", prize.getInt("type") == 0 ? 2 : 1);
                }
                return prizes;
            }
            case "draw/getProgress": {
                // The activity's goal: prizes of type 2 won, out of progressTotal.
                JSONObject lottery = new JSONObject(read(new File(dataDir, "lottery.json")));
                int won = 0;
                for (String name : user(appUserId).prizes) {
                    for (int i = 0; i < lottery.getJSONArray("prizes").length(); i++) {
                        JSONObject prize = lottery.getJSONArray("prizes").getJSONObject(i);
                        if (prize.getString("name").equals(name) && prize.getInt("type") == 2) {
                            won++;
                        }
                    }
                }
                return new JSONObject().put("current", won).put("total", lottery.getInt("progressTotal"));
            }
            case "draw/getChangeCount": {
                // curTotalCount: draws left now; limitCount: draws a day that videos can add;
                // restLimitCount: of those, how many can still be added.
                JSONObject lottery = new JSONObject(read(new File(dataDir, "lottery.json")));
                User u = user(appUserId);
                int adChances = lottery.getInt("adChances");
                return new JSONObject().put("curTotalCount", lottery.getInt("dailyChances") + u.drawChances - u.prizes.size())
                        .put("limitCount", adChances).put("restLimitCount", adChances - u.drawChances);
            }
            case "draw/addChange": {
                JSONObject lottery = new JSONObject(read(new File(dataDir, "lottery.json")));
                if (user(appUserId).drawChances >= lottery.getInt("adChances")) {
                    return new Failure(500, "no more draws can be added today");
                }
                user(appUserId).drawChances++;
                return new JSONObject().put("drawChances", user(appUserId).drawChances);
            }
            case "draw/doDraw":
                return draw(user(appUserId));
            case "draw/getPrizeMsgList": {
                JSONArray msgs = new JSONArray();
                for (User u : users.values()) {
                    for (String prize : u.prizes) {
                        msgs.put("用户" + u.sysUserId + "抽中了" + prize);
                    }
                }
                return msgs;
            }
            case "doWithdrawApply":
            case "doWithdrawApplyByThere": {
                User u = user(appUserId);
                String value = p.has("inValue") ? p.getString("inValue") : p.getString("income");
                int cents = Math.round(Float.parseFloat(value) * 100);
                int gold = p.has("gvalue") ? Integer.parseInt(p.getString("gvalue")) : 0;
                if (gold > 0) {
                    // A coin tier: paid in coins, and only while the tier has uses left.
                    JSONObject tier = tier(u, p.optString("id"));
                    if (tier == null || tier.getInt("leftCount") <= 0) {
                        return new Failure(500, "no withdraw left for this tier");
                    }
                    if (gold > u.gold) {
                        return new Failure(500, "gold not enough");
                    }
                    u.gold -= gold;
                } else if (cents <= 0 || cents > u.cents) {
                    return new Failure(500, "balance not enough");
                } else {
                    u.cents -= cents;
                }
                JSONObject record = new JSONObject().put("id", String.valueOf(u.withdrawals.size() + 1))
                        .put("tierId", p.optString("id")).put("amount", value).put("status", "审核中")
                        .put("time", System.currentTimeMillis());
                u.withdrawals.add(0, record);
                return userInfo(u).getJSONObject("userInfo").put("amount", value)
                        .put("serialNum", record.getString("id")).put("time", record.getLong("time"));
            }
            case "getAppGoldConfig": {
                // Each config with the user's uses and gold left today.
                JSONObject all = new JSONObject(read(new File(dataDir, "api/getAppGoldConfig.json")));
                JSONArray list = all.getJSONArray("configList");
                User u = user(appUserId);
                for (int i = 0; i < list.length(); i++) {
                    JSONObject config = list.getJSONObject(i);
                    int used = 0;
                    for (JSONObject r : u.goldRecords) {
                        used += r.getInt("configId") == config.getInt("id") ? 1 : 0;
                    }
                    Integer today = u.goldToday.get(config.getInt("id"));
                    config.put("timeGranularityRestCount", Math.max(0, config.optInt("timeGranularityCount") - used))
                            .put("goldDayLimitValueRest", config.optInt("goldDayLimitValue") - (today == null ? 0 : today));
                }
                return all;
            }
            case "getAppGoldConfigDetail": {
                JSONObject config = goldConfig(p.getInt("configId"));
                int limit = config.optInt("goldDayLimitValue");
                Integer today = user(appUserId).goldToday.get(config.getInt("id"));
                return config.put("goldDayLimitValueRest", limit - (today == null ? 0 : today));
            }
            case "getCumulativeGoldRecord": {
                JSONArray open = new JSONArray();
                for (JSONObject r : user(appUserId).goldRecords) {
                    if (!r.getBoolean("isAdded") && r.getInt("configId") == p.getInt("configId")) {
                        open.put(r);
                    }
                }
                return open;
            }
            case "addAppGold":
                return addGold(user(appUserId), goldConfig(p.getInt("configId")), p.getInt("awardValue"),
                        p.optInt("notAddJustReport") == 1);
            case "useGoldRecord": {
                User u = user(appUserId);
                for (JSONObject r : u.goldRecords) {
                    if (r.getInt("id") == p.getInt("recordId") && !r.getBoolean("isAdded")) {
                        u.gold += r.getInt("goldValue");
                        return r.put("isAdded", true);
                    }
                }
                return new Failure(500, "no such record");
            }
            case "getWithdrawList": {
                // Pages of 20 from page 1; a page past the end answers 100015 (no records).
                List<JSONObject> all = user(appUserId).withdrawals;
                int from = (Math.max(1, p.optInt("current", 1)) - 1) * 20;
                if (from >= all.size()) {
                    return new Failure(100015, "no records");
                }
                JSONArray list = new JSONArray();
                for (JSONObject r : all.subList(from, Math.min(all.size(), from + 20))) {
                    list.put(r);
                }
                return list;
            }
            case "getListPayCostConfig": {
                // The week's check-in days from data/checkin_week.json: status 1 while a day waits.
                JSONArray week = new JSONArray(read(new File(dataDir, "checkin_week.json")));
                User u = user(appUserId);
                for (int i = 0; i < week.length(); i++) {
                    JSONObject day = week.getJSONObject(i);
                    day.put("status", u.checkedIn.contains(day.getString("id")) ? 0 : 1);
                }
                return week;
            }
            case "doCheckIn": {
                // A day is checked in once, and one day a date; its income goes to the user's balance.
                User u = user(appUserId);
                if (u.checkInDates.contains(LocalDate.now()) || !u.checkedIn.add(p.getString("id"))) {
                    return new Failure(500, "already checked in");
                }
                u.checkInDates.add(LocalDate.now());
                u.cents += Math.round(Float.parseFloat(p.getString("awardValue")) * 100);
                return userInfo(u).getJSONObject("userInfo");
            }
            case "report":
                return weather(p.optString("area"));
            case "citiesReport": {
                // The cities known, in the order asked; the others are left out.
                Object asked = p.opt("cities");
                JSONArray cities = asked instanceof JSONArray ? (JSONArray) asked : new JSONArray(String.valueOf(asked));
                JSONArray list = new JSONArray();
                for (int i = 0; i < cities.length(); i++) {
                    JSONObject report = weather(cities.getString(i));
                    if (report.has("now")) {
                        list.put(new JSONObject().put("city", cities.getString(i)).put("now", report.get("now")));
                    }
                }
                return new JSONObject().put("reportList", list);
            }
            case "lucky":
                return lucky(p.optString("date"));
            case "getFaceSegmentConf": {
                // A category's templates, a page (from 1) of pageSize at a time; past its end an empty list.
                JSONArray all = new JSONObject(read(new File(dataDir, "api/getFaceSegmentConf.json")))
                        .getJSONObject("categories").optJSONArray(p.optString("categoryId"));
                int size = Math.max(1, p.optInt("pageSize", 20));
                JSONArray list = new JSONArray();
                for (int i = (Math.max(1, p.optInt("page", 1)) - 1) * size; all != null && i < all.length() && list.length() < size; i++) {
                    list.put(all.getJSONObject(i));
                }
                return new JSONObject().put("faceSegmentConfList", list);
            }
            case "portraitSegment":
                return segment(p.optString("imgUrl"));
            case "doDotAction":
            case "doCommonLoginHis":
            case "callbackEvent":
            case "reportAdvertiserInfo":
                events.add(new JSONObject().put("api", api).put("param", p));
                return new JSONObject();
            default:
                File f = new File(dataDir, "api/" + api.replace('/', '_') + ".json");
                return f.isFile() ? read(f) : null;
        }
    }

    /**
     * The portrait cut out of the image at imgUrl: the pixels close to its border colour (the mean
     * of its edge pixels) made transparent, kept as a PNG served at segment/<n>.png.
     */
    private Object segment(String imgUrl) throws Exception {
        BufferedImage image;
        try (InputStream in = new java.net.URL(imgUrl).openStream()) {
            image = ImageIO.read(in);
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            return new Failure(500, "no image at imgUrl");
        }
        int w = image.getWidth();
        int h = image.getHeight();
        long[] border = new long[3];
        int edge = 0;
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    int rgb = image.getRGB(x, y);
                    border[0] += rgb >> 16 & 0xff;
                    border[1] += rgb >> 8 & 0xff;
                    border[2] += rgb & 0xff;
                    edge++;
                }
            }
        }
        BufferedImage cut = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                int rgb = image.getRGB(x, y);
                long distance = Math.abs((rgb >> 16 & 0xff) - border[0] / edge) + Math.abs((rgb >> 8 & 0xff) - border[1] / edge)
                        + Math.abs((rgb & 0xff) - border[2] / edge);
                cut.setRGB(x, y, distance < 60 ? 0 : rgb | 0xff000000);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(cut, "png", png);
        String name = "segment/" + (segments.size() + 1) + ".png";
        segments.put(name, png.toByteArray());
        return new JSONObject().put("imgUrl", DEFAULT_BASE + name);
    }

    /**
     * A cut-out of segments, or a matting template's picture (face/<id>_bg.png, 360x640, or
     * face/<id>_preview.png, 180x320) filled with its colour; empty for any other name.
     */
    private synchronized byte[] image(String name) throws IOException {
        byte[] cut = segments.get(name);
        if (cut != null) {
            return cut;
        }
        Matcher m = Pattern.compile("face/(\\d+)_(bg|preview)\\.png").matcher(name);
        String color = null;
        try {
            JSONObject categories = new JSONObject(read(new File(dataDir, "api/getFaceSegmentConf.json"))).getJSONObject("categories");
            for (Iterator<String> it = categories.keys(); m.matches() && it.hasNext(); ) {
                JSONArray list = categories.getJSONArray(it.next());
                for (int i = 0; i < list.length(); i++) {
                    if (m.group(1).equals(list.getJSONObject(i).optString("id"))) {
                        color = list.getJSONObject(i).getString("color");
                    }
                }
            }
        } catch (JSONException e) {
            color = null;
        }
        if (color == null) {
            return new byte[0];
        }
        boolean bg = "bg".equals(m.group(2));
        BufferedImage picture = new BufferedImage(bg ? 360 : 180, bg ? 640 : 320, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                picture.setRGB(x, y, Integer.parseInt(color.substring(1), 16));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return png.toByteArray();
    }

    private JSONObject goldConfig(int id) throws Exception {
        JSONArray list = new JSONObject(read(new File(dataDir, "api/getAppGoldConfig.json"))).getJSONArray("configList");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("id") == id) {
                return list.getJSONObject(i);
            }
        }
        throw new IllegalArgumentException("no gold config " + id);
    }

    /**
     * Gold within the config's daily limit: a report (just reported, not yet added) grows the
     * config's open record, which useGoldRecord later adds; otherwise the gold is added at once.
     */
    private Object addGold(User u, JSONObject config, int value, boolean justReport) throws JSONException {
        int id = config.getInt("id");
        Integer today = u.goldToday.get(id);
        int rest = config.optInt("goldDayLimitValue") - (today == null ? 0 : today);
        if (rest <= 0) {
            return new Failure(1004011, "daily gold limit reached");
        }
        value = Math.min(value, rest);
        u.goldToday.put(id, (today == null ? 0 : today) + value);
        if (justReport) {
            for (JSONObject r : u.goldRecords) {
                if (!r.getBoolean("isAdded") && r.getInt("configId") == id) {
                    return r.put("goldValue", r.getInt("goldValue") + value);
                }
            }
        } else {
            u.gold += value;
        }
        JSONObject record = new JSONObject().put("id", u.goldRecords.size() + 1).put("appUserId", u.appUserId)
                .put("configId", id).put("configType", config.optInt("type")).put("goldValue", value)
                .put("isAdded", !justReport);
        u.goldRecords.add(0, record);
        return record;
    }

    /**
     * The withdraw tiers of a type from data/withdraw_tiers.json, each with the uses the user has
     * left (its count less the user's withdrawals of it).
     */
    private JSONObject tiers(User u, int typeValue) throws Exception {
        JSONArray all = new JSONArray(read(new File(dataDir, "withdraw_tiers.json")));
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject tier = new JSONObject(all.getJSONObject(i).toString());
            if (tier.optInt("typeValue", 1) != typeValue) {
                continue;
            }
            int used = 0;
            for (JSONObject w : u.withdrawals) {
                if (tier.getString("id").equals(w.optString("tierId"))) {
                    used++;
                }
            }
            list.put(tier.put("leftCount", tier.optInt("count") - used));
        }
        return new JSONObject().put("withdrawDay", 1).put("configs", list);
    }

    private JSONObject tier(User u, String id) throws Exception {
        for (int type = 1; type <= 3; type++) {
            JSONArray list = tiers(u, type).getJSONArray("configs");
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("id").equals(id)) {
                    return list.getJSONObject(i);
                }
            }
        }
        return null;
    }

    /**
     * One turn of the wheel: a prize drawn by the prizes' weights, if a chance is left today.
     */
    private Object draw(User u) throws Exception {
        JSONObject lottery = new JSONObject(read(new File(dataDir, "lottery.json")));
        if (u.prizes.size() >= lottery.getInt("dailyChances") + u.drawChances) {
            return new Failure(500, "no draw left today");
        }
        JSONArray prizes = lottery.getJSONArray("prizes");
        int total = 0;
        for (int i = 0; i < prizes.length(); i++) {
            total += prizes.getJSONObject(i).getInt("probability");
        }
        int pick = random.nextInt(total);
        JSONObject prize = prizes.getJSONObject(prizes.length() - 1);
        for (int i = 0; i < prizes.length(); i++) {
            pick -= prizes.getJSONObject(i).getInt("probability");
            if (pick < 0) {
                prize = prizes.getJSONObject(i);
                break;
            }
        }
        u.prizes.add(prize.getString("name"));
        if (prize.getInt("type") == 1) {
            u.gold += prize.getInt("amount");
        }
        return new JSONObject().put("prizeConfigId", prize.getInt("id")).put("prizeName", prize.getString("name"))
                .put("prizeType", prize.getInt("type")).put("prizeAmount", prize.getInt("amount"))
                .put("lotteryResult", prize.getInt("type") == 0 ? 2 : 1);
    }

    public synchronized User user(String appUserId) {
        User u = users.get(appUserId);
        if (u == null) {
            u = new User();
            u.appUserId = appUserId;
            u.sysUserId = "u" + (users.size() + 1);
            u.cents = settings.optInt("newUserCents");
            users.put(appUserId, u);
        }
        return u;
    }

    private JSONObject userInfo(User u) throws JSONException {
        String money = String.format(java.util.Locale.US, "%.2f", u.cents / 100f);
        return new JSONObject().put("appId", settings.optString("appId")).put("appUserId", u.appUserId)
                .put("sysUserId", u.sysUserId).put("userId", u.sysUserId)
                .put("userInfo", new JSONObject().put("money", money).put("cashBalance", money).put("level", u.loginDates.size())
                        .put("availableMoney", u.cents / 100.0).put("userStatus", String.valueOf(u.gold)).put("gold", u.gold))
                .put("userKey", u.wechat == null ? "" : u.wechat.getString("openid")).put("sessionKey", u.sessionKey)
                .put("userName", u.wechat == null ? "" : u.wechat.getString("nickname"))
                .put("avatar", u.wechat == null ? "" : u.wechat.getString("headimgurl"));
    }

    /**
     * The weather of an area (a city of data/weather_cities.json) in the shape of
     * data/weather_template.json: now, today (f1), the week's days from today, 24 hours from this
     * hour and yesterday (the week's last day). An unknown area answers {}: the client's
     * "no weather for this area".
     */
    private JSONObject weather(String area) throws Exception {
        JSONObject city = new JSONObject(read(new File(dataDir, "weather_cities.json"))).optJSONObject(area);
        if (city == null) {
            return new JSONObject();
        }
        JSONObject t = new JSONObject(read(new File(dataDir, "weather_template.json")));
        JSONArray week = city.getJSONArray("week");
        LocalDateTime hour = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
        LocalDate today = hour.toLocalDate();
        DateTimeFormatter ymd = DateTimeFormatter.BASIC_ISO_DATE;
        JSONObject now = t.getJSONObject("now").put("temperature", city.getString("now"))
                .put("weather", week.getJSONArray(0).getString(0)).put("weather_code", week.getJSONArray(0).getString(1))
                .put("temperature_time", hour.format(DateTimeFormatter.ofPattern("HH:mm")));
        JSONObject f1 = day(t.getJSONObject("f1"), week.getJSONArray(0)).put("day", today.format(ymd))
                .put("weekday", today.getDayOfWeek().getValue());
        JSONArray days = new JSONArray();
        for (int i = 0; i < week.length(); i++) {
            days.put(day(new JSONObject(t.getJSONObject("day").toString()), week.getJSONArray(i))
                    .put("daytime", today.plusDays(i).format(ymd)).put("area", area));
        }
        // Each hour between the day's low (at night) and high (at 14:00).
        JSONArray hours = new JSONArray();
        for (int i = 0; i < 24; i++) {
            LocalDateTime h = hour.plusHours(i);
            JSONArray d = week.getJSONArray((int) ChronoUnit.DAYS.between(today, h.toLocalDate()));
            boolean daytime = h.getHour() >= 6 && h.getHour() < 18;
            long temperature = Math.round(d.getInt(5) + (d.getInt(4) - d.getInt(5)) * Math.max(0, 1 - Math.abs(h.getHour() - 14) / 9.0));
            hours.put(new JSONObject(t.getJSONObject("hour").toString()).put("area", area)
                    .put("time", h.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm"))).put("temperature", String.valueOf(temperature))
                    .put("weather", d.getString(daytime ? 0 : 2)).put("weather_code", d.getString(daytime ? 1 : 3)));
        }
        JSONArray last = week.getJSONArray(week.length() - 1);
        JSONObject yesterday = t.getJSONObject("yesterdayReport").put("time", today.minusDays(1).format(ymd))
                .put("weather", last.getString(0)).put("max_temperature", String.valueOf(last.getInt(4)))
                .put("min_temperature", String.valueOf(last.getInt(5)));
        return new JSONObject().put("now", now).put("f1", f1).put("report", days).put("hourList", hours)
                .put("yesterdayReport", yesterday);
    }

    /** A day's entry of weather_cities.json: day and night weather with their codes, high, low. */
    private static JSONObject day(JSONObject o, JSONArray d) throws JSONException {
        return o.put("day_weather", d.getString(0)).put("day_weather_code", d.getString(1))
                .put("night_weather", d.getString(2)).put("night_weather_code", d.getString(3))
                .put("day_air_temperature", String.valueOf(d.getInt(4))).put("night_air_temperature", String.valueOf(d.getInt(5)));
    }

    /**
     * The almanac of a date (yyyyMMdd, today when empty): its lunar date, zodiac and sign, the
     * day's stem and branch with what it clashes with, the two-hour periods with their stems and
     * lucky or unlucky gods, and what the day suits (data/api/lucky.json, by the day's branch).
     */
    private JSONObject lucky(String date) throws Exception {
        LocalDate day = date.isEmpty() ? LocalDate.now() : LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE);
        JSONObject tables = new JSONObject(read(new File(dataDir, "api/lucky.json")));
        String stems = "甲乙丙丁戊己庚辛壬癸";
        String branches = "子丑寅卯辰巳午未申酉戌亥";
        String animals = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
        // 1949-10-01 was a 甲子 day; the days go round in sixty.
        int cycle = (int) Math.floorMod(day.toEpochDay() - LocalDate.of(1949, 10, 1).toEpochDay(), 60L);
        int stem = cycle % 10;
        int branch = cycle % 12;
        java.util.TimeZone china = java.util.TimeZone.getTimeZone("Asia/Shanghai");
        android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar(android.icu.util.TimeZone.getTimeZone("Asia/Shanghai"));
        lunar.setTimeInMillis(day.atTime(12, 0).atZone(china.toZoneId()).toInstant().toEpochMilli());
        int year = lunar.get(android.icu.util.ChineseCalendar.YEAR) - 1;
        int lunarDay = lunar.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
        String[] tens = {"初", "十", "廿", "三"};
        String digits = "十一二三四五六七八九";
        String dayName = lunarDay == 10 ? "初十" : lunarDay == 20 ? "二十" : lunarDay == 30 ? "三十"
                : tens[lunarDay / 10] + digits.charAt(lunarDay % 10);
        String nongli = "农历" + stems.charAt(year % 10) + branches.charAt(year % 12) + "年"
                + (lunar.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "")
                + "正二三四五六七八九十冬腊".charAt(lunar.get(android.icu.util.ChineseCalendar.MONTH)) + "月" + dayName;
        String[] signs = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] signStarts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int m = day.getMonthValue() - 1;
        JSONObject lucky = new JSONObject().put("gongli", day.getYear() + "年" + day.getMonthValue() + "月" + day.getDayOfMonth() + "日")
                .put("nongli", nongli).put("shengxiao", String.valueOf(animals.charAt(year % 12)))
                .put("xingzuo", signs[(day.getDayOfMonth() >= signStarts[m] ? m : m + 11) % 12])
                .put("yi", tables.getJSONArray("yi").getString(branch)).put("ji", tables.getJSONArray("ji").getString(branch))
                .put("chongsha", "冲" + animals.charAt((branch + 6) % 12) + " 煞" + "南东北西".charAt(branch % 4))
                .put("nayin", tables.getJSONArray("nayin").getString(cycle / 2))
                .put("jieri", "").put("jrhh", "").put("jsyq", "").put("pzbj", "").put("tszf", "").put("showapi_fee_code", 0);
        // The twelve gods from 青龙, whose hour the day's branch sets; 吉 for the yellow-path gods.
        String gods = "吉吉凶凶吉吉凶吉凶凶吉凶";
        int dragon = (8 + 2 * (branch % 6)) % 12;
        for (int h = 0; h < 12; h++) {
            lucky.put("t" + (h == 0 ? 23 : 2 * h - 1), "" + stems.charAt((2 * (stem % 5) + h) % 10) + branches.charAt(h)
                    + " 吉凶：" + gods.charAt((h - dragon + 12) % 12));
        }
        return new JSONObject().put("lucky", lucky);
    }

    /**
     * The client's signature: header fields and params by name, name=value joined by '&', then
     * key=<signKey>, MD5 in upper-case hex.
     */
    private String sign(JSONObject body, JSONObject param) throws Exception {
        TreeMap<String, Object> all = new TreeMap<>();
        for (String k : new String[]{"api", "caller", "requestId", "time", "traceId"}) {
            if (body.has(k)) {
                all.put(k, body.get(k));
            }
        }
        for (Iterator<String> it = param.keys(); it.hasNext(); ) {
            String k = it.next();
            all.put(k, param.get(k));
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : all.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(settings.optString("signKey"));
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    private String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(settings.getString("respKey").getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec(settings.getString("respIv").getBytes(StandardCharsets.US_ASCII)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
