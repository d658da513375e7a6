// Stand-in for the novel server the novel SDK talks to (outside code: the real server is not part
// of this project). It runs on loopback and answers from the data files under stubs/novelserver/data.
package novelserver;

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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

/**
 * POST /boxnovel?action=novel&type=T with the form field data={json}: the novel API. The reply is
 * {"errno":0,"data":{"novel":{T:{"status":0,"dataset":[...]}}}}; for T "chapter" and
 * "offlinechapter" the body is gzip-compressed (the client gunzips it itself, so no
 * Content-Encoding header is sent).
 * <ul>
 * <li>chapter: the catalog of book data.gid, from books/GID.json ("items": ctsrc, title, cid ...).</li>
 * <li>offlinechapter: the text of chapter data.cid of book data.gid, from books/GID/CID.txt, with
 * its catalog entry's title and ctsrc (source); a paid chapter ("free":"0") not bought answers its
 * pay form instead (status 102, a preview and the offer at the entry's price).</li>
 * <li>evareward: pays a reward-video reward once per chapter when data.sign is right (errno 3
 * otherwise).</li>
 * <li>buy (with data.type "chapter" or "all"): makes an order for chapter data.cid of book data.gid
 * and answers its id (status "1", na_orderid); chapters that the bean balance covers are bought from
 * it at once, and the billing behind any other order is a stand-in that never takes a payment.</li>
 * <li>buy (without data.type): the buy check of chapter data.cid of book data.gid, computed from the
 * catalog: the paid chapters not bought from data.cid on, offered by count (the next 10, 50, 100
 * and all of them) at the sum of their prices, against the bean balance of the recharge offers
 * (chapter_detail, remain_chapter_count, max_pay_chapter_count, bean_balance, need_pay_text); with
 * data.only_need_discount 1, the price of the next data.chapter_info of them alone (chapter_info,
 * need_pay_charge_beans, affordable, short_of_beans, buy_btn_text).</li>
 * <li>beanproduct: the recharge offers and the bean balance, from lists/beanproduct.json (as any
 * other type, below), less the beans that orders spent.</li>
 * <li>buyresult: the state of order data.orderid: errno 4 (not paid) for a known order, since its
 * billing stand-in always answers unpaid, unless its chapter was paid by a reward video or from the
 * bean balance (errno 0, with the order's autobuy as its status, its source and the balance left);
 * errno 2 for an unknown one.</li>
 * <li>comment: data.subType 1 keeps data.content under data.uname as a new comment of book
 * data.gid and answers its commentid; any other subType answers the book's comments, newest first
 * ("rec": uname, content, up_count, commentid, create_time; "totalnum"), data.count a page
 * (data.pagenum from 1).</li>
 * <li>shelfcloudsync: keeps the uploaded shelf books (data.infos) on the cloud shelf, each with the
 * book's name, author and newest chapter from lists/books.json and its catalog.</li>
 * <li>shelfget: the cloud shelf (at start the books of lists/shelfget.json), with the sync time.</li>
 * <li>taskrewardget: a reading reward claimed (data.taskId) answers the rewards' page (readreward) to
 * open on it (interact 1).</li>
 * <li>piratedchapter, piratedcontent: the catalog of book data.gid and the chapter data.cid (as
 * offlinechapter), each one object as {"novel":{T:{"dataset":{...}}}}.</li>
 * <li>any other type: lists/T-GID.json when the request names a gid and the file exists, else
 * lists/T.json; the file holds the dataset array, or an object used as the whole "data" value when
 * it has the key "novel" or the type reads the data object itself.</li>
 * </ul>
 * An unknown type or book gives errno 2; a malformed data field gives errno 1.
 * GET /boxnovel/PAGE (or the base url followed by /boxnovel/PAGE) serves lists/PAGE.html, the
 * novel home's web tabs, with the books of lists/books.json the query picks in place of its
 * &lt;!--books--&gt; mark: search those whose title, author or category holds the word (word or
 * query), recommend those of the gender asked (all without one), the others all; /detail (posted
 * with data={"gid":...}) serves the book's detail page, lists/detail-GID.html. GET /images/NAME serves
 * the picture images/NAME (the ads' placeholder), which the lists address as {server}/images/NAME.
 */
public final class NovelServer {
    /** The salt RewardRequest signs with. */
    private static final String REWARD_SIGN_SALT = "SIGN_SALT_PLACEHOLDER";
    private final File dataDir;
    private final Set<String> rewardedChapters = new HashSet<>();
    private final Map<String, Integer> rewardTotals = new HashMap<>();
    private final Map<String, List<JSONObject>> comments = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    /** The chapters bought from the bean balance (gid/N), and the beans they cost. */
    private final Set<String> boughtChapters = new HashSet<>();
    private int spentBeans;
    private final Map<String, JSONObject> cloudShelf = new HashMap<>();
    private HttpServer server;

    public NovelServer(File dataDir) {
        this.dataDir = dataDir;
        try {
            JSONArray start = new JSONObject(read(new File(new File(dataDir, "lists"), "shelfget.json")))
                    .getJSONObject("novel").getJSONObject("shelfget").getJSONArray("dataset");
            for (int i = 0; i < start.length(); i++) {
                cloudShelf.put(start.getJSONObject(i).optString("gid"), start.getJSONObject(i));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("bad data file lists/shelfget.json", e);
        }
    }

    /** Starts on a free loopback port and returns the base url the app's setting takes. */
    public String start() throws IOException {
        return start(0);
    }

    /** Starts on the given loopback port (0: a free one) and returns the base url the app's setting takes. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/boxnovel?action=novel";
    }

    /** The reward-video rewards paid so far for the chapters of a book. */
    public int rewardTotal(String book) {
        synchronized (rewardedChapters) {
            return rewardTotals.getOrDefault(book, 0);
        }
    }

    /** The cloud shelf's book of a gid as last uploaded (shelfcloudsync), or null. */
    public JSONObject cloudBook(String gid) {
        synchronized (cloudShelf) {
            return cloudShelf.get(gid);
        }
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            params.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            // A page path appended to the base url lands in its action parameter.
            String action = params.getOrDefault("action", "");
            String pageName = path.startsWith("/boxnovel/") ? path.substring("/boxnovel/".length())
                    : action.contains("/boxnovel/") ? action.substring(action.lastIndexOf("/boxnovel/") + "/boxnovel/".length()) : null;
            if (pageName != null) {
                File page = new File(new File(dataDir, "lists"), safeName(pageName) + ".html");
                if (!page.isFile()) {
                    send(exchange, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
                } else {
                    String html = read(page).replace("<!--books-->", bookList(safeName(pageName), params));
                    send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (path.startsWith("/images/")) {
                File image = new File(new File(dataDir, "images"), safeName(path.substring("/images/".length())));
                if (!image.isFile()) {
                    send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
                }
                return;
            }
            if ("/detail".equals(path)) {
                sendDetailPage(exchange, params.get("data"));
                return;
            }
            String type = params.get("type");
            JSONObject reply = answer(type, params.get("data"));
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            if ("chapter".equals(type) || "offlinechapter".equals(type)) {
                send(exchange, 200, "application/octet-stream", gzip(body));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", body);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The book detail page of the gid in the data field: lists/detail-GID.html. */
    private void sendDetailPage(HttpExchange exchange, String data) throws IOException {
        String gid;
        try {
            gid = data == null || data.isEmpty() ? "" : safeName(new JSONObject(data).optString("gid"));
        } catch (JSONException e) {
            gid = "";
        }
        File page = new File(new File(dataDir, "lists"), "detail-" + gid + ".html");
        if (gid.isEmpty() || !page.isFile()) {
            send(exchange, 404, "text/plain", "no such book".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(page.toPath()));
        }
    }

    private JSONObject answer(String type, String data) throws IOException {
        JSONObject request;
        try {
            request = data == null || data.isEmpty() ? new JSONObject() : new JSONObject(data);
        } catch (JSONException e) {
            return envelope(1, null);
        }
        String gid = safeName(request.optString("gid"));
        try {
            if ("chapter".equals(type)) {
                File catalog = new File(new File(dataDir, "books"), gid + ".json");
                if (gid.isEmpty() || !catalog.isFile()) {
                    return envelope(2, null);
                }
                return envelope(0, section(type, new JSONArray().put(new JSONObject(read(catalog)))));
            }
            if ("offlinechapter".equals(type)) {
                JSONObject chapter = gid.isEmpty() ? null : chapter(gid, request.optString("cid"));
                if (chapter == null) {
                    return envelope(2, null);
                }
                if ("0".equals(chapter.optString("free")) && !bought(gid, chapter.optString("cid"))) {
                    chapter = payForm(chapter);
                }
                return envelope(0, section(type, new JSONArray().put(chapter)));
            }
            if ("piratedchapter".equals(type) || "piratedcontent".equals(type)) {
                // a pirated site's catalog and chapters: the book's own, one object as the dataset
                File catalog = new File(new File(dataDir, "books"), gid + ".json");
                JSONObject dataset = gid.isEmpty() || !catalog.isFile() ? null
                        : "piratedchapter".equals(type) ? new JSONObject(read(catalog)) : chapter(gid, request.optString("cid"));
                if (dataset == null) {
                    return envelope(2, null);
                }
                return envelope(0, new JSONObject().put("novel", new JSONObject().put(type, new JSONObject().put("dataset", dataset))));
            }
            if ("evareward".equals(type)) {
                return reward(request);
            }
            if ("comment".equals(type)) {
                return comment(gid, request);
            }
            if ("buy".equals(type) && request.has("type")) {
                return order(gid, request);
            }
            if ("buy".equals(type)) {
                return buyCheck(gid, request);
            }
            if ("shelfcloudsync".equals(type)) {
                return cloudSync(request);
            }
            if ("shelfget".equals(type)) {
                return cloudShelf();
            }
            if ("taskrewardget".equals(type)) {
                // a reading reward claimed (data.taskId, empty for all waiting): the rewards' page opens on it
                String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/boxnovel/readreward?taskId="
                        + java.net.URLEncoder.encode(request.optString("taskId"), "UTF-8");
                return envelope(0, new JSONObject().put("novel", new JSONObject().put("taskrewardget",
                        new JSONObject().put("interact", 1).put("url", url))));
            }
            if ("buyresult".equals(type)) {
                JSONObject order;
                synchronized (orders) {
                    order = orders.get(request.optString("orderid"));
                }
                if (order == null || !bought(order.optString("gid"), order.optString("cid"))) {
                    return envelope(order == null ? 2 : 4, null);
                }
                return envelope(0, new JSONObject().put("novel", new JSONObject().put("buyresult", new JSONObject().put("data",
                        new JSONObject().put("status", order.optString("autobuy")).put("source", order.optString("source"))
                                .put("bean_balance", beanBalance())))));
            }
            File lists = new File(dataDir, "lists");
            File file = new File(lists, safeName(type) + "-" + gid + ".json");
            if (gid.isEmpty() || !file.isFile()) {
                file = new File(lists, safeName(type) + ".json");
            }
            if (type == null || !file.isFile()) {
                return envelope(2, null);
            }
            // an address in the file starting {server} is one of this server's (its pictures, images/)
            String text = read(file).trim().replace("{server}", "http://127.0.0.1:" + server.getAddress().getPort());
            if (text.startsWith("[")) {
                return envelope(0, section(type, new JSONArray(text)));
            }
            if ("beanproduct".equals(type)) {
                JSONObject offers = new JSONObject(text);
                offers.getJSONObject("novel").getJSONObject("beanproduct").getJSONObject("data")
                        .put("recharge_beans", String.valueOf(beanBalance()));
                return envelope(0, offers);
            }
            return envelope(0, new JSONObject(text));
        } catch (JSONException e) {
            throw new IllegalStateException("bad data file for " + type, e);
        }
    }

    /** Chapter cid (GID|N) of book gid: its text (books/GID/N.txt) with its catalog entry's title and ctsrc; null when missing. */
    private JSONObject chapter(String gid, String cid) throws IOException, JSONException {
        File text = new File(new File(new File(dataDir, "books"), gid), safeName(cid.substring(cid.indexOf('|') + 1)) + ".txt");
        if (!text.isFile()) {
            return null;
        }
        JSONObject chapter = new JSONObject().put("gid", gid).put("cid", cid).put("content", read(text));
        File catalog = new File(new File(dataDir, "books"), gid + ".json");
        JSONArray items = catalog.isFile() ? new JSONObject(read(catalog)).optJSONArray("items") : null;
        for (int i = 0; items != null && i < items.length(); i++) {
            if (cid.equals(items.getJSONObject(i).optString("cid"))) {
                chapter.put("title", items.getJSONObject(i).optString("title"))
                        .put("ctsrc", items.getJSONObject(i).optString("ctsrc"))
                        .put("free", items.getJSONObject(i).optString("free", "1"))
                        .put("price", items.getJSONObject(i).optInt("price"));
            }
        }
        return chapter;
    }

    /** Whether chapter cid of book gid was bought: paid by a reward video (evareward) or from the bean balance; the billing pays none. */
    private boolean bought(String gid, String cid) {
        synchronized (rewardedChapters) {
            return rewardedChapters.contains(gid + "/" + cid) || boughtChapters.contains(gid + "/" + cid.substring(cid.indexOf('|') + 1));
        }
    }

    /**
     * The "pay" form of a paid chapter not bought (status 102): its title, the start of its text as
     * the preview, and the purchase offer (buy_info) at the chapter's catalog price, which a reward
     * video (evareward, the price as its reward) also pays.
     */
    private static JSONObject payForm(JSONObject chapter) throws JSONException {
        String text = chapter.optString("content");
        int price = chapter.optInt("price");
        JSONObject buyInfo = new JSONObject().put("buy_type", "chapter").put("cost_beans", price)
                .put("need_pay_beans", price).put("affordable", 1).put("reward", price)
                .put("need_pay_text", "本章价格：");
        return new JSONObject().put("gid", chapter.optString("gid")).put("cid", chapter.optString("cid"))
                .put("title", chapter.optString("title")).put("ctsrc", chapter.optString("ctsrc"))
                .put("status", 102).put("content", text.substring(0, Math.min(text.length(), text.indexOf('.') + 1)))
                .put("buy_info", buyInfo.toString());
    }

    /**
     * Pays a reward-video reward once per book and chapter when the sign matches
     * base64(salt + book_id + chapter_id + reward); the reply carries the reward and the book's total.
     */
    private JSONObject reward(JSONObject request) throws JSONException {
        String book = request.optString("book_id");
        String chapter = request.optString("chapter_id");
        int amount = request.optInt("reward");
        String expected = Base64.getEncoder().encodeToString(
                (REWARD_SIGN_SALT + book + chapter + amount).getBytes(StandardCharsets.UTF_8));
        if (book.isEmpty() || chapter.isEmpty() || amount <= 0 || !expected.equals(request.optString("sign"))) {
            return envelope(3, null);
        }
        synchronized (rewardedChapters) {
            boolean first = rewardedChapters.add(book + "/" + chapter);
            int total = rewardTotals.getOrDefault(book, 0) + (first ? amount : 0);
            rewardTotals.put(book, total);
            return envelope(0, new JSONObject().put("reward", first ? amount : 0).put("total", total));
        }
    }

    /**
     * Keeps the uploaded books (data.infos, one a gid) on the cloud shelf; operate_status "delete"
     * takes a book off. errno 2 when no book is named.
     */
    private JSONObject cloudSync(JSONObject request) throws JSONException {
        JSONArray infos = request.optJSONArray("infos");
        if (infos == null || infos.length() == 0) {
            return envelope(2, null);
        }
        synchronized (cloudShelf) {
            for (int i = 0; i < infos.length(); i++) {
                JSONObject info = infos.getJSONObject(i);
                if ("del".equals(info.optString("operate_status"))) {
                    cloudShelf.remove(info.optString("gid"));
                } else {
                    cloudShelf.put(info.optString("gid"), shelfBook(info));
                }
            }
        }
        return envelope(0, section("shelfcloudsync", new JSONArray()));
    }

    /** An uploaded book as the cloud shelf answers it: the upload with the book's data. */
    private JSONObject shelfBook(JSONObject info) throws JSONException {
        JSONObject row = new JSONObject(info.toString()).put("content_type", "1").put("status", "1");
        JSONObject book = book(info.optString("gid"));
        if (book != null) {
            row.put("bookname", book.optString("title")).put("author", book.optString("author"));
        }
        File catalog = new File(new File(dataDir, "books"), safeName(info.optString("gid")) + ".json");
        try {
            JSONObject chapters = catalog.isFile() ? new JSONObject(read(catalog)) : null;
            JSONArray items = chapters == null ? null : chapters.optJSONArray("items");
            if (items != null && items.length() > 0) {
                row.put("chapter_count", String.valueOf(items.length()))
                        .put("last_chapter_index", String.valueOf(items.length()))
                        .put("book_new_chapter_name", items.getJSONObject(items.length() - 1).optString("title"))
                        .put("book_update_time", chapters.optString("updateTime"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return row;
    }

    /** The cloud shelf's books, with the time of this answer as the next sync time. */
    private JSONObject cloudShelf() throws JSONException {
        JSONArray books = new JSONArray();
        synchronized (cloudShelf) {
            for (JSONObject book : cloudShelf.values()) {
                books.put(book);
            }
        }
        JSONObject reply = section("shelfget", books);
        reply.getJSONObject("novel").getJSONObject("shelfget").put("isVip", 0)
                .put("synctime", String.valueOf(System.currentTimeMillis() / 1000))
                .put("totalCount", String.valueOf(books.length()));
        return envelope(0, reply);
    }

    /** The book of a gid in lists/books.json, or null. */
    private JSONObject book(String gid) throws JSONException {
        JSONArray books = books();
        for (int i = 0; i < books.length(); i++) {
            if (gid.equals(books.getJSONObject(i).optString("gid"))) {
                return books.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONArray books() throws JSONException {
        try {
            return new JSONArray(read(new File(new File(dataDir, "lists"), "books.json")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The list items of the books a page shows, each opening its book in the reader: search the
     * books whose title, author or category holds the word, recommend those of the gender asked.
     */
    private String bookList(String page, Map<String, String> params) {
        String word = params.getOrDefault("word", params.getOrDefault("query", "")).trim().toLowerCase(Locale.ROOT);
        String gender = params.getOrDefault("gender", "");
        StringBuilder list = new StringBuilder();
        try {
            JSONArray books = books();
            for (int i = 0; i < books.length(); i++) {
                JSONObject book = books.getJSONObject(i);
                String text = (book.optString("title") + " " + book.optString("author") + " "
                        + book.optString("category")).toLowerCase(Locale.ROOT);
                if ("search".equals(page) && (word.isEmpty() || !text.contains(word))
                        || "recommend".equals(page) && !gender.isEmpty() && !gender.equals(book.optString("gender"))) {
                    continue;
                }
                String name = book.optString("title").replaceAll("[^A-Za-z0-9 .,-]", "");
                list.append("<li><a href=\"#\" onclick=\"Bdbox_android_novel.openReader(JSON.stringify({gid:'")
                        .append(safeName(book.optString("gid"))).append("',name:'").append(name).append("'}))\">")
                        .append(name).append("</a></li>\n");
            }
        } catch (JSONException e) {
            throw new IllegalStateException("bad data file lists/books.json", e);
        }
        return list.length() == 0 ? "<li>No books found.</li>" : list.toString();
    }

    /**
     * A new order for a chapter (or the rest) of a book in the catalog; errno 2 for an unknown book.
     * Where the bean balance covers them, its chapters are bought from it at once: from data.cid on,
     * the next data.chapter_info paid chapters not bought, all of them for "all", the first for any
     * other value. Otherwise the order waits on the billing, which pays none.
     */
    private JSONObject order(String gid, JSONObject request) throws IOException, JSONException {
        if (gid.isEmpty() || !new File(new File(dataDir, "books"), gid + ".json").isFile()) {
            return envelope(2, null);
        }
        List<JSONObject> paid = paidFrom(gid, request.optString("cid"));
        int count = paid == null ? 0 : "all".equals(request.optString("chapter_info")) ? paid.size()
                : Math.max(1, request.optInt("chapter_info"));
        synchronized (rewardedChapters) {
            int cost = 0;
            for (JSONObject chapter : count > 0 && count <= paid.size() ? paid.subList(0, count) : new ArrayList<JSONObject>()) {
                cost += chapter.optInt("price");
            }
            if (cost > 0 && cost <= beanBalance()) {
                spentBeans += cost;
                for (JSONObject chapter : paid.subList(0, count)) {
                    String cid = chapter.optString("cid");
                    boughtChapters.add(gid + "/" + cid.substring(cid.indexOf('|') + 1));
                }
            }
        }
        synchronized (orders) {
            String id = "order-" + (orders.size() + 1);
            JSONObject order = new JSONObject().put("status", "1").put("na_orderid", id)
                    .put("source", request.optString("source")).put("gid", gid).put("cid", request.optString("cid"))
                    .put("autobuy", request.optString("autobuy"));
            orders.put(id, order);
            return envelope(0, new JSONObject().put("novel", new JSONObject().put("buy", new JSONObject().put("data", order))));
        }
    }

    /** The beans left: the balance of the recharge offers (lists/beanproduct.json) less what orders spent. */
    public int beanBalance() throws IOException, JSONException {
        synchronized (rewardedChapters) {
            return new JSONObject(read(new File(new File(dataDir, "lists"), "beanproduct.json"))).getJSONObject("novel")
                    .getJSONObject("beanproduct").getJSONObject("data").optInt("recharge_beans") - spentBeans;
        }
    }

    /** The paid chapters not bought of book gid, from chapter cid on in its catalog; null when the book or chapter is unknown. */
    private List<JSONObject> paidFrom(String gid, String cid) throws IOException, JSONException {
        File catalog = new File(new File(dataDir, "books"), gid + ".json");
        JSONArray items = gid.isEmpty() || !catalog.isFile() ? new JSONArray() : new JSONObject(read(catalog)).optJSONArray("items");
        List<JSONObject> paid = new ArrayList<>();
        boolean found = false;
        for (int i = 0; i < items.length(); i++) {
            String id = items.getJSONObject(i).optString("cid");
            found |= id.substring(id.indexOf('|') + 1).equals(cid.substring(cid.indexOf('|') + 1));
            if (found && "0".equals(items.getJSONObject(i).optString("free")) && !bought(gid, id)) {
                paid.add(items.getJSONObject(i));
            }
        }
        return found ? paid : null;
    }

    /**
     * The buy check from chapter cid of book gid: its paid chapters not bought, from cid on in the
     * catalog, offered as their next 10, 50 and 100 (each fewer than all) and all of them, each at
     * the sum of its chapters' prices against the bean balance of the recharge offers
     * (lists/beanproduct.json): bought at once (type 1) where the balance covers it, else after a
     * recharge (type 2). With only_need_discount 1 it prices the next chapter_info of them alone and
     * answers that row itself with its chapter_info. errno 2 for an unknown book or chapter, or a
     * count beyond them.
     */
    private JSONObject buyCheck(String gid, JSONObject request) throws IOException, JSONException {
        int asked = request.optInt("only_need_discount") == 1 ? request.optInt("chapter_info") : 0;
        List<JSONObject> paid = paidFrom(gid, request.optString("cid"));
        if (paid == null) {
            return envelope(2, null);
        }
        List<Integer> prices = new ArrayList<>();
        for (JSONObject chapter : paid) {
            prices.add(chapter.optInt("price"));
        }
        int balance = beanBalance();
        JSONArray detail = new JSONArray();
        for (int count : asked > 0 ? new int[]{asked} : new int[]{10, 50, 100, prices.size()}) {
            if (count < prices.size() || count == prices.size() && count > 0) {
                int cost = 0;
                for (int price : prices.subList(0, count)) {
                    cost += price;
                }
                boolean covered = cost <= balance;
                detail.put(new JSONObject().put("type", covered ? 1 : 2)
                        .put("text", (count < prices.size() ? "后" : "剩余") + count + "章")
                        .put("chapter_count", count).put("need_pay_charge_beans", cost).put("affordable", covered ? 1 : 0)
                        .put("short_of_beans", Math.max(0, cost - balance)).put("buy_btn_text", covered ? "购买所选章节" : "充值并购买"));
            }
        }
        if (asked > 0) {
            JSONObject price = detail.optJSONObject(0);
            return price == null ? envelope(2, null) : envelope(0, new JSONObject().put("novel",
                    new JSONObject().put("buy", new JSONObject().put("data", price.put("chapter_info", asked)))));
        }
        JSONObject check = new JSONObject().put("chapter_detail", new JSONObject().put("detail", detail).toString())
                .put("remain_chapter_count", prices.size()).put("max_pay_chapter_count", prices.size())
                .put("bean_balance", balance).put("need_pay_text", "需支付：");
        return envelope(0, new JSONObject().put("novel", new JSONObject().put("buy", new JSONObject().put("data", check))));
    }

    /** The comment list of a book, or a new comment on it (subType 1); errno 2 without a book. */
    private JSONObject comment(String gid, JSONObject request) throws JSONException {
        String content = request.optString("content").trim();
        if (gid.isEmpty() || (request.optInt("subType") == 1 && content.isEmpty())) {
            return envelope(2, null);
        }
        synchronized (comments) {
            List<JSONObject> book = comments.computeIfAbsent(gid, k -> new ArrayList<>());
            if (request.optInt("subType") == 1) {
                String id = gid + "-" + (book.size() + 1);
                book.add(0, new JSONObject().put("uname", request.optString("uname")).put("content", content)
                        .put("up_count", 0).put("commentid", id)
                        .put("create_time", String.valueOf(System.currentTimeMillis() / 1000)));
                return envelope(0, section("comment", new JSONArray().put(new JSONObject().put("commentid", id))));
            }
            int count = request.optInt("count", 20);
            int from = Math.max(request.optInt("pagenum", 1) - 1, 0) * count;
            JSONArray rec = new JSONArray();
            for (int i = from; i < book.size() && i < from + count; i++) {
                rec.put(book.get(i));
            }
            return envelope(0, section("comment", new JSONArray().put(
                    new JSONObject().put("totalnum", book.size()).put("rec", rec))));
        }
    }

    private static JSONObject section(String type, JSONArray dataset) throws JSONException {
        JSONObject part = new JSONObject().put("status", 0).put("dataset", dataset);
        return new JSONObject().put("novel", new JSONObject().put(type, part));
    }

    private static JSONObject envelope(int errno, JSONObject data) {
        try {
            JSONObject reply = new JSONObject().put("errno", errno)
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            if (data != null) {
                reply.put("data", data);
            }
            return reply;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps names inside the data folder. */
    private static String safeName(String name) {
        return name == null ? "" : name.replaceAll("[^A-Za-z0-9_.-]", "").replace("..", "");
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] gzip(byte[] body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(body);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
