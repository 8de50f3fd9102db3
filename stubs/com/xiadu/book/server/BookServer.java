package com.xiadu.book.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The app's reading service on a loopback port: every answer is computed from books.json on the
 * class path; posted comments, likes and shelf changes are kept in memory.
 */
public final class BookServer {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int PAGE_SIZE = 10;
    private static BookServer instance;

    private static volatile int latestVersionCode = 1;
    private static volatile String latestVersionName = "1.0";
    private static volatile String adSource = "GDT";
    private static final Map<String, String> slotSources = new java.util.concurrent.ConcurrentHashMap<>();
    private static volatile boolean adFree;
    private static volatile boolean newUser;
    private static volatile long loginTime;
    private final Set<Integer> giftOffered = Collections.synchronizedSet(new HashSet<Integer>());
    private static final List<String> failing = Collections.synchronizedList(new ArrayList<String>());
    private static final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    /** One request as the server saw it: its path and its query/form parameters. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String body;
        public final boolean known;

        Request(String method, String path, Map<String, String> params, String body, boolean known) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
            this.body = body;
            this.known = known;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params + (known ? "" : " (unknown)");
        }
    }

    private final HttpServer server;
    private final String url;
    private final Map<String, JsonObject> books = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> chaptersByBook = new HashMap<>();
    private final Map<String, JsonObject> chapters = new HashMap<>();
    private final JsonObject data;
    private final List<JsonObject> comments = new ArrayList<>();
    private final Set<String> thumbs = new HashSet<>();
    private final Map<String, Map<String, JsonObject>> shelves = new HashMap<>();
    private final Set<String> signedDays = Collections.synchronizedSet(new HashSet<String>());
    private final List<JsonObject> coinRecords = Collections.synchronizedList(new ArrayList<JsonObject>());
    private final Set<String> doneTasks = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, Integer> signCoins = Collections.synchronizedMap(new HashMap<String, Integer>());
    private final Map<String, Integer> activityVideos = Collections.synchronizedMap(new HashMap<String, Integer>());
    private final Map<String, String> preferences = Collections.synchronizedMap(new HashMap<String, String>());
    private long nextCommentId = 5001;
    private int nextGuestId = 90001;
    private final Set<Integer> bound = Collections.synchronizedSet(new HashSet<Integer>());
    /** The days on which each account (by id) logged in. */
    private final Map<Integer, Set<String>> loginDays = new HashMap<>();
    /** The account the one-tap line of this device (operator STANDIN) is bound to. */
    private volatile Integer lineOwner;

    private BookServer() throws IOException {
        data = load();
        // The setting "reader.server" (the app's hosts, see UrlManager.host) names the port; without it any free port.
        String setting = System.getProperty("reader.server");
        int port = setting == null ? 0 : java.net.URI.create(setting).getPort();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), Math.max(port, 0)), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "book-server");
                t.setDaemon(true);
                return t;
            }
        }));
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        indexBooks();
        // The user's earlier points (earned, and spent on books), oldest first.
        for (JsonElement e : welfare().getAsJsonArray("history")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("time", day(-num(r, "daysAgo")));
            coinRecords.add(r);
        }
        server.start();
    }

    /** Starts the server once per JVM and returns it; later calls return the running one. */
    public static synchronized BookServer start() {
        if (instance == null) {
            try {
                instance = new BookServer();
            } catch (IOException e) {
                throw new IllegalStateException("book server failed to start", e);
            }
        }
        return instance;
    }

    public String url() {
        return url;
    }

    public void stop() {
        synchronized (BookServer.class) {
            server.stop(0);
            if (instance == this) instance = null;
        }
    }

    /** The requests received so far, oldest first. */
    public static List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static void clearRequests() {
        requests.clear();
    }

    /** The ids of the books on one owner's (the app's uuid, else its uid) server shelf, with their group names. */
    public static Map<String, String> shelfOf(String owner) {
        Map<String, String> ids = new LinkedHashMap<>();
        synchronized (instance.shelves) {
            for (JsonObject entry : instance.shelf(owner).values()) ids.put(str(entry, "bookId"), str(entry, "groupName"));
        }
        return ids;
    }

    /** The version the update check reports; the default equals the app's own (versionCode 1). */
    public static void setLatestVersion(int versionCode, String versionName) {
        latestVersionCode = versionCode;
        latestVersionName = versionName;
    }

    /** The next request to path answers a server error (code 500) instead of its data; called n times, the next n requests. */
    public static void failNext(String path) {
        failing.add(path);
    }

    /** The ad sources ("GDT", "TT_SDK", "API", ...; several in fallback order: "GDT,API") of the slots that the data
     *  gives none (adSlots' sdkId); null answers no ad for any slot. Drops the sources that setAdSource(posKey, ..) set. */
    public static void setAdSource(String sdkId) {
        adSource = sdkId;
        slotSources.clear();
    }

    /** The ad sources of one slot, in place of setAdSource's for that slot. */
    public static void setAdSource(String posKey, String sdkIds) {
        slotSources.put(posKey, sdkIds);
    }

    /** Whether the data's user counts as new, so the sidebar offers the new-user gift (once); off by default. */
    public static void setNewUser(boolean fresh) {
        newUser = fresh;
    }

    /** The time (ms) the server records each login at, standing for an earlier login; 0, the default, records each at its own time. */
    public static void setLoginTime(long millis) {
        loginTime = millis;
    }

    /** Days the user signed in a row before today, standing for earlier visits (no coins); none by default. */
    public static void setSignedBefore(int days) {
        for (int i = 1; i <= days; i++) instance.signedDays.add(day(-i));
    }

    /** Whether the user has ad-free time (the account's shieldAd); off by default. */
    public static void setAdFree(boolean free) {
        adFree = free;
    }

    // ---- data ----

    private static JsonObject load() throws IOException {
        InputStream in = BookServer.class.getResourceAsStream("/com/xiadu/book/server/books.json");
        if (in == null) throw new IOException("books.json is not on the class path");
        try {
            return JsonParser.parseReader(new InputStreamReader(in, UTF8)).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    private void indexBooks() {
        for (JsonElement e : data.getAsJsonArray("books")) {
            JsonObject book = e.getAsJsonObject();
            String bookId = str(book, "bookId");
            books.put(bookId, book);
            List<JsonObject> list = new ArrayList<>();
            int seq = 0;
            for (JsonElement v : book.getAsJsonArray("volumes")) {
                for (JsonElement c : v.getAsJsonObject().getAsJsonArray("chapters")) {
                    JsonObject chapter = c.getAsJsonObject();
                    seq++;
                    String id = String.valueOf(Long.parseLong(bookId) * 1000 + seq);
                    chapter.addProperty("_id", id);
                    chapter.addProperty("_book", bookId);
                    chapter.addProperty("_seq", seq);
                    list.add(chapter);
                    chapters.put(id, chapter);
                }
            }
            chaptersByBook.put(bookId, list);
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject seed = e.getAsJsonObject();
            JsonObject c = newComment(str(seed, "topicId"), seed.get("userId").getAsLong(), str(seed, "nickName"),
                    str(seed, "content"), 0, "", seed.has("paraIndex") ? seed.get("paraIndex").getAsInt() : -1);
            c.addProperty("createTime", str(seed, "createTime"));
            c.addProperty("commentTime", str(seed, "createTime"));
            c.addProperty("thumbupCount", seed.get("thumbupCount").getAsInt());
            comments.add(c);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** A JSON object from key/value pairs. */
    private static JsonObject o(Object... kv) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String key = (String) kv[i];
            Object value = kv[i + 1];
            if (value == null) obj.add(key, JsonNull.INSTANCE);
            else if (value instanceof JsonElement) obj.add(key, (JsonElement) value);
            else if (value instanceof Number) obj.addProperty(key, (Number) value);
            else if (value instanceof Boolean) obj.addProperty(key, (Boolean) value);
            else obj.addProperty(key, value.toString());
        }
        return obj;
    }

    private static JsonObject ok(JsonElement data) {
        return o("code", 0, "msg", "", "data", data);
    }

    private static JsonObject error(int code, String msg) {
        return o("code", code, "error_code", String.valueOf(code), "msg", msg, "errorMsg", msg, "message", msg, "data", null);
    }

    private JsonObject category(JsonObject book) {
        int id = num(book, "categoryId");
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (num(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    private String cover(String bookId) {
        return url + "/cover/" + bookId + ".png";
    }

    /** A book's status as the app's lists read it: "03" finished (the data's 完结), else "01" ongoing. */
    private static String statusCode(JsonObject book) {
        return "完结".equals(str(book, "status")) ? "03" : "01";
    }

    /** A popularity as the app reads it: a count of 万 with its decimal point ("15.8万" as "15.8"), a smaller count as it is. */
    private static String popularity(JsonObject book) {
        String p = str(book, "popularity");
        if (!p.endsWith("万")) return p;
        return String.format(Locale.US, "%.1f", Double.parseDouble(p.substring(0, p.length() - 1)));
    }

    /** A book as the lists, cards and the detail page read it (all the key spellings they use). */
    private JsonObject card(JsonObject book) {
        String id = str(book, "bookId");
        JsonObject cat = category(book);
        List<JsonObject> list = chaptersByBook.get(id);
        JsonObject last = list.get(list.size() - 1);
        return o("bookId", id, "bookid", id, "bookName", str(book, "bookName"), "newBookName", str(book, "bookName"),
                "authorName", str(book, "authorName"), "cover", cover(id), "bookImg", cover(id),
                "intro", str(book, "intro"), "introduction", str(book, "intro"),
                "bookStatue", statusCode(book), "bookStatus", statusCode(book),
                "categoryName", str(cat, "name"), "categoryColor", str(cat, "color"), "secCategoryNumber", num(cat, "id"),
                "wordCount", str(book, "wordCount"), "popularity", popularity(book), "online", str(book, "online"),
                "grade", str(book, "grade"), "updateDate", str(book, "updateDate"), "updateDateTime", str(book, "updateDate") + " 08:00:00",
                "bookChapterCount", list.size(), "freeChapterNumber", num(book, "freeChapterNumber"),
                "listenBookState", num(book, "listen"), "lastChapterId", str(last, "_id"), "lastChapterName", str(last, "name"),
                "firstChapterId", str(list.get(0), "_id"), "commentCount", topicComments("book_" + id, 0).size());
    }

    private JsonArray cards(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject book : list) array.add(card(book));
        return array;
    }

    private List<JsonObject> booksOf(JsonObject group) {
        List<JsonObject> list = new ArrayList<>();
        if (group != null && group.has("books")) {
            for (JsonElement e : group.getAsJsonArray("books")) {
                JsonObject book = books.get(e.getAsString());
                if (book != null) list.add(book);
            }
        }
        return list;
    }

    private JsonObject find(String arrayName, int id) {
        return byId(data.getAsJsonArray(arrayName), "id", id);
    }

    /** The entry of an array whose number under key is id, or null. */
    private static JsonObject byId(JsonArray array, String key, int id) {
        for (JsonElement e : array) {
            if (num(e.getAsJsonObject(), key) == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static <T> List<T> page(List<T> list, int pageNo, int size) {
        int from = Math.max(pageNo - 1, 0) * size;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    // ---- chapters ----

    private JsonObject chapterRef(JsonObject c) {
        return o("id", str(c, "_id"), "i", str(c, "_id"), "bookId", str(c, "_book"), "name", str(c, "name"),
                "isVip", num(c, "vip") == 1 ? "1" : "0");
    }

    private JsonObject chapterJson(JsonObject c, boolean withContent) {
        boolean vip = num(c, "vip") == 1;
        String mp3 = str(c, "mp3");
        JsonObject json = chapterRef(c);
        json.addProperty("free", !vip);
        json.addProperty("cdn", false);
        json.addProperty("cdnUrl", "");
        json.addProperty("s3Exist", 0);
        json.addProperty("version", "1");
        json.addProperty("balance", "0");
        json.addProperty("contentStatus", "0");
        json.addProperty("payUrl", "");
        json.addProperty("price", vip ? "20" : "0");
        json.addProperty("mp3Exist", mp3.isEmpty() ? 0 : 1);
        json.addProperty("mp3Path", mp3);
        json.addProperty("mp3Time", num(c, "mp3Time"));
        json.addProperty("mp3CreateDate", mp3.isEmpty() ? "" : "2026-12-08");
        if (withContent) {
            json.addProperty("content", text(c));
            List<JsonObject> list = chaptersByBook.get(str(c, "_book"));
            int index = num(c, "_seq") - 1;
            if (index > 0) json.add("preChapter", chapterRef(list.get(index - 1)));
            if (index + 1 < list.size()) json.add("nextChapter", chapterRef(list.get(index + 1)));
        }
        return json;
    }

    private static String text(JsonObject c) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement p : c.getAsJsonArray("text")) {
            if (sb.length() > 0) sb.append('\n');
            sb.append("\u3000\u3000").append(p.getAsString());
        }
        return sb.toString();
    }

    private JsonArray volumes(JsonObject book) {
        JsonArray array = new JsonArray();
        for (JsonElement v : book.getAsJsonArray("volumes")) {
            JsonArray list = new JsonArray();
            for (JsonElement c : v.getAsJsonObject().getAsJsonArray("chapters")) list.add(chapterJson(c.getAsJsonObject(), false));
            array.add(o("name", str(v.getAsJsonObject(), "name"), "buyout", 0, "chapters", list));
        }
        return array;
    }

    /** {"error_code":"0","msg":"","data":{chapter}}; "2" withholds a paid chapter's text. */
    private JsonObject chapterAnswer(Map<String, String> p) {
        String bookId = p.get("bookId");
        List<JsonObject> list = chaptersByBook.get(bookId);
        if (list == null) return error(1, "书籍不存在");
        String chapterId = p.get("chapterId");
        JsonObject c = chapterId == null || chapterId.isEmpty() || "0".equals(chapterId) ? list.get(0) : chapters.get(chapterId);
        if (c == null || !bookId.equals(str(c, "_book"))) return error(1, "章节不存在");
        if (num(c, "vip") == 1) {
            JsonObject withheld = o("error_code", "2", "code", 2, "msg", "本章为付费章节，购买后才能阅读");
            withheld.add("data", chapterJson(c, false));
            return withheld;
        }
        JsonObject answer = o("error_code", "0", "code", 0, "msg", "", "data", chapterJson(c, true));
        answer.add("chapterList", chapterList(c));
        return answer;
    }

    /** The reader's form of a chapter answer: the chapter ("curr", with its text) and its neighbours ("pre", "next"). */
    private JsonArray chapterList(JsonObject c) {
        List<JsonObject> list = chaptersByBook.get(str(c, "_book"));
        int index = num(c, "_seq") - 1;
        JsonArray array = new JsonArray();
        String[] flags = {"pre", "curr", "next"};
        for (int i = -1; i <= 1; i++) {
            if (index + i < 0 || index + i >= list.size()) continue;
            JsonObject n = list.get(index + i);
            JsonObject item = o("id", str(n, "_id"), "name", str(n, "name"), "isVip", num(n, "vip") == 1 ? "1" : "0", "cdnUrl", "",
                    "contentStatus", "0", "flag", flags[i + 1], "s3exist", 0, "version", 1);
            if (i == 0) item.addProperty("content", text(n));
            array.add(item);
        }
        return array;
    }

    /** The binary batch answer: int 0, int count, then per chapter long id, long length, UTF-8 text. */
    private byte[] chapterBatch(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        String bookId = ex.getRequestHeaders().getFirst("bookId");
        String ids = ex.getRequestHeaders().getFirst("chapterId");
        List<byte[]> texts = new ArrayList<>();
        List<Long> found = new ArrayList<>();
        if (bookId != null && ids != null) {
            for (String id : ids.split(",")) {
                JsonObject c = chapters.get(id.trim());
                if (c != null && bookId.equals(str(c, "_book")) && num(c, "vip") == 0) {
                    found.add(Long.parseLong(id.trim()));
                    texts.add(text(c).getBytes(UTF8));
                }
            }
        }
        if (bookId == null || !books.containsKey(bookId)) {
            byte[] msg = "书籍不存在".getBytes(UTF8);
            out.writeInt(-1);
            out.writeLong(msg.length);
            out.write(msg);
        } else {
            out.writeInt(0);
            out.writeInt(found.size());
            for (int i = 0; i < found.size(); i++) {
                out.writeLong(found.get(i));
                out.writeLong(texts.get(i).length);
                out.write(texts.get(i));
            }
        }
        out.flush();
        return bytes.toByteArray();
    }

    // ---- comments ----

    private JsonObject newComment(String topicId, long userId, String nickName, String content, long parentId,
                                  String bookId, int paraIndex) {
        long id = nextCommentId++;
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        JsonObject c = o("id", id, "commentId", id, "topicId", topicId, "commentType", topicId.startsWith("chapter_") ? 2 : 1,
                "content", content, "createTime", now, "commentTime", now, "commentUser", nickName,
                "user", o("id", userId, "nickName", nickName, "logo", ""), "isEssence", 0, "isTop", 0, "replyCount", 0,
                "thumbupCount", 0, "thumbupStatus", 0, "userType", 0, "vipLevel", 0, "parentId", parentId,
                "paraIndex", paraIndex);
        String[] parts = topicId.split("_");
        String book = parts.length > 1 ? parts[1] : bookId;
        c.addProperty("bookId", book);
        if (books.containsKey(book)) {
            JsonObject b = books.get(book);
            JsonArray list = new JsonArray();
            list.add(o("bookId", book, "bookName", str(b, "bookName"), "authorName", str(b, "authorName"), "cover", cover(book),
                    "categoryName", str(category(b), "name"), "bookStatus", str(b, "status")));
            c.add("books", list);
        }
        return c;
    }

    /** A paragraph's topic "para_<book>_<chapter>_<paragraph>" is its chapter's topic and paragraph index. */
    private static String[] paragraphTopic(String topicId) {
        String[] parts = topicId == null ? new String[0] : topicId.split("_");
        return parts.length == 4 && "para".equals(parts[0]) && parts[3].matches("\\d+")
                ? new String[]{"chapter_" + parts[1] + "_" + parts[2], parts[3]} : null;
    }

    private List<JsonObject> topicComments(String topicId, long parentId) {
        List<JsonObject> list = new ArrayList<>();
        String[] para = paragraphTopic(topicId);
        if (para != null) {
            topicId = para[0];
        }
        synchronized (comments) {
            for (JsonObject c : comments) {
                if (para != null && !para[1].equals(String.valueOf(num(c, "paraIndex")))) {
                    continue;
                }
                if (parentId != 0 ? c.get("parentId").getAsLong() == parentId
                        : topicId.equals(str(c, "topicId")) && c.get("parentId").getAsLong() == 0) {
                    list.add(c);
                }
            }
        }
        return list;
    }

    private JsonObject commentList(Map<String, String> p, boolean replies) {
        String topicId = p.containsKey("topicId") ? p.get("topicId") : "";
        long parent = 0;
        if (replies || "2".equals(p.get("dataType"))) {
            try {
                parent = Long.parseLong(topicId);
            } catch (NumberFormatException e) {
                parent = 0;
            }
        }
        List<JsonObject> list = topicComments(topicId, parent);
        if ("1".equals(p.get("sort"))) {
            Collections.sort(list, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return num(b, "thumbupCount") - num(a, "thumbupCount");
                }
            });
        } else {
            Collections.reverse(list);
        }
        int start = Math.max(0, intParam(p, 0, "start"));
        int limit = Math.max(1, intParam(p, PAGE_SIZE, "limit", "pageSize"));
        String userId = p.get("userId");
        JsonArray array = new JsonArray();
        for (int i = start; i < list.size() && i < start + limit; i++) {
            JsonObject c = list.get(i).deepCopy();
            c.addProperty("thumbupStatus", thumbs.contains(str(c, "commentId") + "/" + userId) ? 1 : 0);
            array.add(c);
        }
        return o("code", 0, "msg", "", "count", list.size(), "data", array);
    }

    private JsonObject addComment(Map<String, String> p) {
        String topicId = p.get("topicId");
        String content = p.get("content");
        if (content != null && content.contains("%")) {
            try {
                content = URLDecoder.decode(content, "UTF-8");
            } catch (Exception e) {
                // not encoded after all
            }
        }
        if (topicId == null || topicId.isEmpty() || content == null || content.trim().isEmpty()) {
            return error(1, "评论内容不能为空");
        }
        long userId = longParam(p, -1, "userId", "uid");
        JsonObject user = data.getAsJsonObject("user");
        String nick = userId == num(user, "id") ? str(user, "nickName") : "书友" + userId;
        long parentId = longParam(p, 0, "parentId");
        String[] para = paragraphTopic(topicId);
        JsonObject c = newComment(para != null ? para[0] : topicId, userId, nick, content.trim(), parentId,
                p.containsKey("bookId") ? p.get("bookId") : "",
                para != null ? Integer.parseInt(para[1]) : intParam(p, -1, "paraIndex"));
        synchronized (comments) {
            comments.add(c);
            for (JsonObject other : comments) {
                if (parentId != 0 && other.get("commentId").getAsLong() == parentId) {
                    other.addProperty("replyCount", num(other, "replyCount") + 1);
                }
            }
        }
        JsonObject answer = o("code", 0, "msg", "发布成功", "message", "发布成功", "commentId", str(c, "commentId"));
        answer.add("data", c);
        return answer;
    }

    private JsonObject thumb(Map<String, String> p, boolean like) {
        String commentId = p.get("commentId");
        String key = commentId + "/" + p.get("userId");
        synchronized (comments) {
            for (JsonObject c : comments) {
                if (str(c, "commentId").equals(commentId)) {
                    boolean had = thumbs.contains(key);
                    if (like && !had) {
                        thumbs.add(key);
                        c.addProperty("thumbupCount", num(c, "thumbupCount") + 1);
                    } else if (!like && had) {
                        thumbs.remove(key);
                        c.addProperty("thumbupCount", Math.max(0, num(c, "thumbupCount") - 1));
                    }
                    return ok(o("thumbupCount", num(c, "thumbupCount"), "thumbupStatus", like ? 1 : 0));
                }
            }
        }
        return error(1, "评论不存在");
    }

    private JsonObject commentCount(Map<String, String> p) {
        String topicId = p.get("topicId");
        if (topicId == null || topicId.isEmpty()) {
            String chapterId = p.get("chapterId");
            topicId = chapterId == null || chapterId.isEmpty() ? "book_" + p.get("bookId") : "chapter_" + p.get("bookId") + "_" + chapterId;
        }
        List<JsonObject> list = topicComments(topicId, 0);
        JsonObject paragraphs = new JsonObject();
        for (JsonObject c : list) {
            int para = num(c, "paraIndex");
            if (para >= 0) {
                String k = String.valueOf(para);
                paragraphs.addProperty(k, (paragraphs.has(k) ? paragraphs.get(k).getAsInt() : 0) + 1);
            }
        }
        return o("code", 0, "msg", "", "count", list.size(), "data", o("count", list.size(), "paragraphs", paragraphs));
    }

    // ---- shelf ----

    private String shelfOwner(HttpExchange ex, Map<String, String> p) {
        String uuid = ex.getRequestHeaders().getFirst("uuid");
        if (uuid != null && !uuid.isEmpty()) return uuid;
        String uid = p.get("uid");
        return uid == null || uid.isEmpty() ? "default" : uid;
    }

    private JsonObject shelfSync(String owner, String body) {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(body == null ? "" : body);
        } catch (RuntimeException e) {
            return error(1, "参数错误");
        }
        JsonArray ops = parsed.isJsonArray() ? parsed.getAsJsonArray()
                : parsed.isJsonObject() && parsed.getAsJsonObject().has("list") ? parsed.getAsJsonObject().getAsJsonArray("list") : new JsonArray();
        synchronized (shelves) {
            Map<String, JsonObject> shelf = shelf(owner);
            for (JsonElement e : ops) {
                JsonObject op = e.getAsJsonObject();
                String bookId = str(op, "bookId");
                String operate = str(op, "operate").toLowerCase(Locale.US);
                if (operate.contains("del") || operate.contains("remove") || "2".equals(operate)) {
                    shelf.remove(bookId);
                } else if (books.containsKey(bookId)) {
                    shelf.put(bookId, o("bookId", bookId, "groupId", str(op, "groupId"), "groupName", str(op, "groupName"),
                            "operateTime", op.has("operateTime") ? op.get("operateTime").getAsLong() : System.currentTimeMillis()));
                }
            }
        }
        return shelfList(owner);
    }

    /**
     * The app's cloud shelf upload: form fields action ("full"/"sync": the whole shelf, "book": books added or
     * read, "delete": books removed, "group:NAME": books moved to a group) and books (a JSON array of shelf books).
     */
    private JsonObject shelfUpload(String owner, Map<String, String> p) {
        String action = p.get("action");
        JsonArray list;
        try {
            list = JsonParser.parseString(p.containsKey("books") ? p.get("books") : "[]").getAsJsonArray();
        } catch (RuntimeException e) {
            return error(1, "参数错误");
        }
        synchronized (shelves) {
            Map<String, JsonObject> shelf = shelf(owner);
            if ("full".equals(action) || "sync".equals(action)) shelf.clear();
            for (JsonElement e : list) {
                JsonObject b = e.getAsJsonObject();
                String bookId = str(b, "bookId");
                if ("delete".equals(action)) {
                    shelf.remove(bookId);
                } else if (books.containsKey(bookId)) {
                    boolean toGroup = action != null && action.startsWith("group:");
                    shelf.put(bookId, o("bookId", bookId, "groupId", str(b, "groupId"),
                            "groupName", toGroup ? action.substring(6) : str(b, "groupName"), "operateTime", System.currentTimeMillis()));
                }
            }
        }
        return shelfList(owner);
    }

    private Map<String, JsonObject> shelf(String owner) {
        Map<String, JsonObject> shelf = shelves.get(owner);
        if (shelf == null) {
            shelf = new LinkedHashMap<>();
            shelves.put(owner, shelf);
        }
        return shelf;
    }

    private JsonObject shelfList(String owner) {
        JsonArray array = new JsonArray();
        synchronized (shelves) {
            for (JsonObject entry : shelf(owner).values()) {
                JsonObject item = card(books.get(str(entry, "bookId")));
                for (Map.Entry<String, JsonElement> e : entry.entrySet()) item.add(e.getKey(), e.getValue());
                array.add(item);
            }
        }
        return ok(array);
    }

    /** body {"books":[{bookId,chapterId,lastChapterId}]} -> the chapters each book has past lastChapterId. */
    private JsonObject shelfUpdate(String body) {
        JsonArray answer = new JsonArray();
        try {
            JsonArray list = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("books");
            for (JsonElement e : list) {
                String bookId = str(e.getAsJsonObject(), "bookId");
                List<JsonObject> chs = chaptersByBook.get(bookId);
                if (chs == null) continue;
                JsonObject known = chapters.get(str(e.getAsJsonObject(), "lastChapterId"));
                int count = known == null || !bookId.equals(str(known, "_book")) ? 0 : chs.size() - num(known, "_seq");
                answer.add(o("bookId", bookId, "firstChapter", str(chs.get(0), "_id"), "lastChapter", str(chs.get(chs.size() - 1), "_id"),
                        "count", count, "status", statusCode(books.get(bookId)), "buyout", 0, "readFlag", 0));
            }
        } catch (RuntimeException e) {
            return error(1, "参数错误");
        }
        return ok(answer);
    }

    // ---- store ----

    private JsonArray titles() {
        JsonArray array = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            array.add(o("id", num(s, "id"), "tagId", num(s, "id"), "tagName", str(s, "tagName"), "tagType", num(s, "tagType"),
                    "tagPlace", num(s, "tagPlace"), "tagGroup", num(s, "tagGroup"), "appname", "xiadu"));
        }
        return array;
    }

    /** A board in its style (flag): a carousel of its banners (10), its tags as text tags (9), else its books. */
    private JsonObject boardJson(JsonObject board, int index) {
        int flag = num(board, "flag");
        JsonArray items = new JsonArray();
        if (flag == 10) {
            for (JsonElement e : board.getAsJsonArray("banners")) {
                JsonObject b = find("banners", e.getAsInt());
                items.add(o("id", num(b, "id"), "adImgUrl", cover(str(b, "bookId")), "adUrl", url + "/h5/bookDetail?bookId=" + str(b, "bookId")));
            }
        } else if (flag == 9) {
            for (JsonElement e : board.getAsJsonArray("tags")) {
                JsonObject t = find("tags", e.getAsInt());
                items.add(o("id", num(t, "id"), "tagName", str(t, "tagName"), "tagUrl", tagUrl(t), "tagImgUrl", ""));
            }
        } else {
            items = cards(booksOf(board));
        }
        boolean more = flag != 10 && flag != 9;
        return o("id", num(board, "id"), "index", index, "flag", flag, "name", str(board, "name"),
                "nameText", str(board, "desc"), "actionName", more ? "更多" : "", "actionUrl",
                more ? "client://board?bdId=" + num(board, "id") + "&name=" + str(board, "name") : "",
                "showCount", items.size(), "show", 0, "list", items);
    }

    private JsonObject section(int tagId) {
        JsonObject s = find("sections", tagId);
        return s != null ? s : data.getAsJsonArray("sections").get(0).getAsJsonObject();
    }

    private JsonArray sectionBoards(JsonObject section) {
        JsonArray array = new JsonArray();
        int index = 0;
        for (JsonElement e : section.getAsJsonArray("boards")) {
            JsonObject board = find("boards", e.getAsInt());
            if (board != null) array.add(boardJson(board, index++));
        }
        return array;
    }

    private JsonArray banners(JsonObject section) {
        JsonArray array = new JsonArray();
        for (JsonElement e : section.getAsJsonArray("banners")) {
            JsonObject b = find("banners", e.getAsInt());
            if (b == null) continue;
            String bookId = str(b, "bookId");
            array.add(o("id", num(b, "id"), "bannerName", str(b, "bannerName"), "bannerImg", cover(bookId),
                    "bannerUrl", url + "/h5/bookDetail?bookId=" + bookId, "bookId", bookId));
        }
        return array;
    }

    /** A tag's link: the full list of its books, which the board page serves under the tag's boardId. */
    private static String tagUrl(JsonObject tag) {
        return "client://board?bdId=" + num(tag, "boardId") + "&name=" + str(tag, "tagName");
    }

    /** The book list the board page serves under an id: a board's, else the tag's whose boardId it is. */
    private JsonObject bookList(int id) {
        JsonObject board = find("boards", id);
        if (board != null) return board;
        for (JsonElement e : data.getAsJsonArray("tags")) {
            if (num(e.getAsJsonObject(), "boardId") == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonArray tagsJson() {
        JsonArray array = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("tags")) {
            JsonObject t = e.getAsJsonObject();
            List<JsonObject> list = booksOf(t);
            array.add(o("id", num(t, "id"), "tagName", str(t, "tagName"), "tagUrl", tagUrl(t), "imgUrl",
                    list.isEmpty() ? "" : cover(str(list.get(0), "bookId")), "tagImgUrl", list.isEmpty() ? "" : cover(str(list.get(0), "bookId")),
                    "bookCount", list.size()));
        }
        return array;
    }

    /** BookListBean-shaped group answer: {"code":0,"data":{id,bdName,bdDesc,bdUrl,bookImg,list}}. */
    private JsonObject groupAnswer(String arrayName, int id, int pageNo) {
        JsonObject group = find(arrayName, id);
        if (group == null) return error(1, "榜单不存在");
        List<JsonObject> list = booksOf(group);
        String name = group.has("name") ? str(group, "name") : str(group, "tagName");
        return ok(o("id", id, "bdName", name, "bdDesc", str(group, "desc"), "bdUrl", "",
                "bookImg", list.isEmpty() ? "" : cover(str(list.get(0), "bookId")), "total", list.size(),
                "list", cards(page(list, pageNo, PAGE_SIZE))));
    }

    private JsonArray ranks() {
        JsonArray array = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ranks")) {
            JsonObject r = e.getAsJsonObject();
            array.add(o("id", num(r, "id"), "name", str(r, "name"), "list", cards(booksOf(r))));
        }
        return array;
    }

    /** The book stacks: a tab per rank (its books, type 10 cells opening their detail), then the categories (type 11). */
    private JsonArray bookStacks() {
        JsonArray array = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ranks")) {
            JsonObject r = e.getAsJsonObject();
            JsonArray cells = new JsonArray();
            for (JsonObject b : booksOf(r)) {
                cells.add(o("type", 10, "tag", 0, "name", str(b, "bookName"), "author", str(b, "authorName"), "image", cover(str(b, "bookId")),
                        "action", url + "/h5/bookDetail?bookId=" + str(b, "bookId")));
            }
            array.add(o("name", str(r, "name"), "list", cells));
        }
        JsonArray cells = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            List<JsonObject> list = booksInCategory(num(c, "id"));
            cells.add(o("type", 11, "tag", 0, "name", str(c, "name"), "image", list.isEmpty() ? "" : cover(str(list.get(0), "bookId")),
                    "action", "client://store_child?flid=" + num(c, "id") + "&mChannelType=" + str(c, "name")));
        }
        array.add(o("name", "分类", "list", cells));
        return array;
    }

    /** Words of a "1.2万字" count. */
    private static int words(JsonObject book) {
        String w = str(book, "wordCount").replace("字", "");
        try {
            return w.endsWith("万") ? (int) (Double.parseDouble(w.substring(0, w.length() - 1)) * 10000) : Integer.parseInt(w);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A store category's books (flid 0: all), narrowed by sub-category (thirdCateId), status and words, sorted, paged. */
    private JsonObject storeList(Map<String, String> p) {
        int flid = intParam(p, 0, "flid");
        int third = intParam(p, 0, "thirdCateId");
        int status = intParam(p, 0, "status");
        int sort = intParam(p, 1, "sortType");
        int min = intParam(p, 0, "minWords");
        int max = intParam(p, 0, "maxWords");
        if (max <= 0) max = Integer.MAX_VALUE;
        final String key = sort == 2 ? "updateDate" : sort == 3 ? "grade" : "popularity";
        List<JsonObject> list = new ArrayList<>();
        JsonArray thirdList = new JsonArray();
        thirdList.add(o("id", 0, "name", "全部"));
        for (JsonElement e : data.getAsJsonArray("categories")) {
            thirdList.add(o("id", num(e.getAsJsonObject(), "id"), "name", str(e.getAsJsonObject(), "name")));
        }
        for (JsonObject b : books.values()) {
            int cat = num(b, "categoryId");
            if (flid > 0 && cat != flid) continue;
            if (third > 0 && find("categories", third) != null && cat != third) continue;
            if (status == 3 && !"完结".equals(str(b, "status")) || status == 1 && !"连载".equals(str(b, "status"))) continue;
            if (words(b) < min || words(b) > max) continue;
            list.add(b);
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                if (key.equals("updateDate")) return str(b, key).compareTo(str(a, key));
                return Double.compare(Double.parseDouble(str(b, key).replace("万", "")), Double.parseDouble(str(a, key).replace("万", "")));
            }
        });
        JsonArray rows = new JsonArray();
        for (JsonObject b : page(list, intParam(p, 1, "pageNo"), PAGE_SIZE)) {
            rows.add(o("bookId", str(b, "bookId"), "bookName", str(b, "bookName"), "authorName", str(b, "authorName"),
                    "bookImg", cover(str(b, "bookId")), "introduction", str(b, "intro"), "bookStatue", statusCode(b),
                    "categoryName", str(category(b), "name"), "wordCount", str(b, "wordCount"), "grade", str(b, "grade")));
        }
        return o("code", 0, "msg", "", "dataList", rows, "cateListTwo",
                o("thirdCateId", third, "sortType", sort, "bookStatus", status, "thirdCateList", thirdList));
    }

    private JsonArray categories() {
        JsonArray array = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            List<JsonObject> list = booksInCategory(num(c, "id"));
            array.add(o("id", num(c, "id"), "name", str(c, "name"), "categoryName", str(c, "name"), "categoryColor", str(c, "color"),
                    "bookCount", list.size(), "imgUrl", list.isEmpty() ? "" : cover(str(list.get(0), "bookId"))));
        }
        return array;
    }

    private List<JsonObject> booksInCategory(int id) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : books.values()) if (num(b, "categoryId") == id) list.add(b);
        return list;
    }

    private List<JsonObject> othersThan(String bookId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : books.values()) if (!str(b, "bookId").equals(bookId)) list.add(b);
        return list;
    }

    // ---- search ----

    private List<JsonObject> search(String keyword) {
        List<JsonObject> list = new ArrayList<>();
        String[] words = keyword == null ? new String[0] : keyword.trim().toLowerCase(Locale.CHINA).split("\\s+");
        if (keyword == null || keyword.trim().isEmpty()) return list;
        for (JsonObject b : books.values()) {
            StringBuilder hay = new StringBuilder();
            hay.append(str(b, "bookName")).append(' ').append(str(b, "authorName")).append(' ').append(str(category(b), "name"));
            for (JsonElement t : data.getAsJsonArray("tags")) {
                if (t.getAsJsonObject().getAsJsonArray("books").contains(b.get("bookId"))) hay.append(' ').append(str(t.getAsJsonObject(), "tagName"));
            }
            String text = hay.toString().toLowerCase(Locale.CHINA);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (all) list.add(b);
        }
        return list;
    }

    private JsonObject searchAnswer(Map<String, String> p) {
        List<JsonObject> found = search(param(p, "keyword", "keywords", "keyWord", "key", "word", "searchKey", "kw"));
        int pageNo = Math.max(1, intParam(p, 1, "pageNo", "page", "curpage", "pageIndex"));
        int size = Math.max(1, intParam(p, 20, "pageSize", "limit", "count"));
        List<JsonObject> part = page(found, pageNo, size);
        JsonObject answer = ok(o("total", found.size(), "pageNo", pageNo, "hasNext", pageNo * size < found.size(),
                "list", cards(part)));
        answer.addProperty("count", found.size());
        if (found.isEmpty()) {
            // no match: the first rank's books as recommendations
            // each with its share of the readers among them ("35%", shown as "35%的人在看")
            List<JsonObject> recommended = booksOf(data.getAsJsonArray("ranks").get(0).getAsJsonObject());
            double readers = 0;
            for (JsonObject b : recommended) readers += Double.parseDouble(popularity(b));
            JsonArray results = new JsonArray();
            for (JsonObject b : recommended) {
                results.add(o("bookId", str(b, "bookId"), "bookName", str(b, "bookName"), "authorName", str(b, "authorName"),
                        "cover", cover(str(b, "bookId")), "readPv", popularity(b),
                        "readRate", Math.round(100 * Double.parseDouble(popularity(b)) / readers) + "%"));
            }
            answer.getAsJsonObject("data").add("recommend", o("title", "", "recommendation",
                    str(data.getAsJsonArray("ranks").get(0).getAsJsonObject(), "name"), "results", results));
        }
        return answer;
    }

    private JsonObject suggestions(Map<String, String> p) {
        JsonArray array = new JsonArray();
        for (JsonObject b : search(param(p, "keyword", "keywords", "keyWord", "key", "word", "searchKey", "kw"))) {
            array.add(o("keyword", str(b, "bookName"), "bookId", str(b, "bookId")));
        }
        return ok(array);
    }

    // ---- welfare ----

    private JsonObject welfare() {
        return data.getAsJsonObject("welfare");
    }

    private static String day(int offset) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /** Days signed in a row, ending today or yesterday. */
    private int streak() {
        int n = 0;
        int start = signedDays.contains(day(0)) ? 0 : -1;
        while (signedDays.contains(day(start - n))) n++;
        return n;
    }

    private int coins() {
        int sum = 0;
        synchronized (coinRecords) {
            for (JsonObject r : coinRecords) sum += num(r, "coin");
        }
        return sum;
    }

    /** The coins earned today. */
    private int todayIncome() {
        int sum = 0;
        synchronized (coinRecords) {
            for (JsonObject r : coinRecords) if (num(r, "coin") > 0 && day(0).equals(str(r, "time"))) sum += num(r, "coin");
        }
        return sum;
    }

    private void earn(int coin, String name) {
        coinRecords.add(o("coin", coin, "name", name, "time", day(0)));
    }

    private JsonObject signHome() {
        int days = streak();
        int nextDays = 0, nextCoin = 0;
        for (JsonElement e : welfare().getAsJsonArray("rewards")) {
            JsonObject r = e.getAsJsonObject();
            if (nextDays == 0 && days < num(r, "signInDays")) {
                nextDays = num(r, "signInDays") - days;
                nextCoin = num(r, "rewardCoin");
            }
        }
        // the cycle's seven days, each with its coins and whether it is signed (its coins paid: 1)
        JsonArray cycle = new JsonArray();
        JsonArray dates = new JsonArray();
        int first = signedDays.contains(day(0)) ? days - 1 : days;
        for (int i = 0; i < 7; i++) {
            int coin = welfare().getAsJsonArray("signCoins").get(i).getAsInt();
            int signed = signedDays.contains(day(i - first)) ? 1 : 0;
            cycle.add(o("rewardId", i + 1, "signInDays", i + 1, "rewardCoin", coin, "status", signed));
            dates.add(o("date", day(i - first), "day", i + 1, "status", signed, "coin", coin));
        }
        return o("todaySignStatus", signedDays.contains(day(0)), "signInDays", days, "missSignInDays", 0,
                "nextRewardDays", nextDays, "nextRewardCoin", nextCoin, "cycleNo", 0, "list", cycle, "dateList", dates,
                "rewardList", streakRewards());
    }

    /** The data's streak rewards, each claimed (1) once paid in this run of days, claimable (3) once the run reaches its days, else 0. */
    private JsonArray streakRewards() {
        JsonArray list = new JsonArray();
        for (JsonElement e : welfare().getAsJsonArray("rewards")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("status", doneTasks.contains(streakKey(num(r, "rewardId"))) ? 1 : streak() >= num(r, "signInDays") ? 3 : 0);
            list.add(r);
        }
        return list;
    }

    private JsonObject streakReward(int rewardId) {
        return byId(welfare().getAsJsonArray("rewards"), "rewardId", rewardId);
    }

    /** A streak reward's mark in the current run of days in a row (named by its first day): a reward pays once a run. */
    private String streakKey(int rewardId) {
        int start = signedDays.contains(day(0)) ? 0 : -1;
        return "streak" + rewardId + "/" + day(start - streak() + 1);
    }

    /** Pays a reached streak reward once a run; a video may pay its coins again (againGetCoin). */
    private JsonObject claimStreakReward(int rewardId) {
        JsonObject r = streakReward(rewardId);
        if (r == null || streak() < num(r, "signInDays")) return error(1, "连续签到天数未达到");
        if (!doneTasks.add(streakKey(rewardId))) return error(1, "奖励已领取");
        earn(num(r, "rewardCoin"), "连续签到" + num(r, "signInDays") + "天");
        return ok(o("getCoin", num(r, "rewardCoin"), "againGetCoin", num(r, "rewardCoin")));
    }

    private JsonObject signIn() {
        if (signedDays.contains(day(0))) return error(1, "今日已签到");
        JsonArray dayCoins = welfare().getAsJsonArray("signCoins");
        int coin = dayCoins.get(Math.min(streak(), dayCoins.size() - 1)).getAsInt();
        signedDays.add(day(0));
        signCoins.put(day(0), coin);
        earn(coin, "签到");
        return ok(o("getCoin", coin, "againGetCoin", coin));
    }

    /** One page (10 a page) of a record list: {"result":1,"totalPage":..,"datalist":[..]}. */
    private static JsonObject records(List<JsonObject> all, int pageNo) {
        JsonArray list = new JsonArray();
        for (JsonObject r : page(all, pageNo, 10)) list.add(r);
        return o("result", 1, "totalPage", (all.size() + 9) / 10, "datalist", list);
    }

    private JsonArray taskGroups() {
        JsonArray groups = new JsonArray();
        for (JsonElement g : welfare().getAsJsonArray("taskGroups")) {
            JsonArray tasks = new JsonArray();
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("tasks")) {
                JsonObject task = t.getAsJsonObject().deepCopy();
                task.addProperty("status", taskStatus(task));
                tasks.add(task);
            }
            groups.add(o("groupName", str(g.getAsJsonObject(), "groupName"), "taskList", tasks));
        }
        return groups;
    }

    private JsonObject task(int taskId) {
        for (JsonElement g : welfare().getAsJsonArray("taskGroups")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("tasks")) {
                if (num(t.getAsJsonObject(), "id") == taskId) return t.getAsJsonObject();
            }
        }
        return null;
    }

    private int taskByAd(String advId) {
        for (JsonElement g : welfare().getAsJsonArray("taskGroups")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("tasks")) {
                JsonObject task = t.getAsJsonObject();
                if (taskStatus(task) == 2 && str(task, "advId").equals(advId) && !doneTasks.contains("video" + num(task, "id"))) return num(task, "id");
            }
        }
        return 0;
    }

    /** 0 to do, 1 done and claimable, 2 claimed. A "signIn" task is done once today is signed. */
    private int taskStatus(JsonObject task) {
        if (doneTasks.contains("claim" + num(task, "id"))) return 2;
        return "signIn".equals(str(task, "doneWhen")) && signedDays.contains(day(0)) ? 1 : 0;
    }

    /** The reader's reading-time tasks of the day, each with its status (0 reading, 1 read and claimable, 2 rewarded). */
    private JsonArray readTasks() {
        JsonArray tasks = new JsonArray();
        for (JsonElement t : welfare().getAsJsonArray("readTasks")) {
            JsonObject task = t.getAsJsonObject().deepCopy();
            task.addProperty("status", readTaskStatus(num(task, "id")));
            tasks.add(task);
        }
        return tasks;
    }

    private JsonObject readTask(int taskId) {
        return byId(welfare().getAsJsonArray("readTasks"), "id", taskId);
    }

    private int readTaskStatus(int taskId) {
        return doneTasks.contains("readPaid" + taskId) ? 2 : doneTasks.contains("read" + taskId) ? 1 : 0;
    }

    /** The reader reports a reading task's time read: the task becomes claimable. */
    private JsonObject finishReadTask(int taskId) {
        if (readTaskStatus(taskId) != 0) return error(1, "任务已完成");
        doneTasks.add("read" + taskId);
        return ok(o("taskId", taskId));
    }

    /** Pays a finished reading task's award once. */
    private JsonObject rewardReadTask(int taskId) {
        JsonObject task = readTask(taskId);
        if (task == null || readTaskStatus(taskId) != 1) return error(3001, "任务未完成");
        doneTasks.add("readPaid" + taskId);
        earn(num(task, "taskAward"), str(task, "taskName"));
        return ok(o("taskId", taskId, "coin", num(task, "taskAward")));
    }

    private JsonObject claimTask(int taskId) {
        if (readTask(taskId) != null) return finishReadTask(taskId);
        JsonObject task = task(taskId);
        // A "notification" task is done on the app's word (it checks the phone's setting itself).
        if (task == null || taskStatus(task) == 2 || taskStatus(task) == 0 && !"notification".equals(str(task, "doneWhen"))) return error(1, "任务未完成");
        doneTasks.add("claim" + taskId);
        return ok(o("taskId", taskId));
    }

    /** Pays a claimed task's award (taskAward, or videoAward after its reward video) once. */
    private JsonObject taskCoins(int taskId, String award, String kind) {
        JsonObject task = task(taskId);
        if (task == null || taskStatus(task) != 2 || !doneTasks.add(kind + taskId)) return error(1, "奖励已领取");
        earn(num(task, award), str(task, "taskName"));
        return ok(o("taskId", taskId, "coin", num(task, award)));
    }

    /**
     * Pays what a watched reward video promises, once: opt 1 today's sign-in (its coins again), 2 a claimed
     * streak reward (extra: its id; its coins again), 6 an activity (extra: its id; its videoAward, reqNum
     * times a day) or a claimed task by its video's ad id (extra), 7 a claimed task (extra: its id).
     */
    private synchronized JsonObject videoReward(int opt, String extra, int id) {
        if (opt == 1 && signCoins.containsKey(day(0)) && doneTasks.add("signVideo" + day(0))) {
            earn(signCoins.get(day(0)), "签到看视频");
            return ok(o("coin", signCoins.get(day(0))));
        }
        JsonObject reward = opt == 2 ? streakReward(id) : null;
        if (reward != null && doneTasks.contains(streakKey(id)) && doneTasks.add("video" + streakKey(id))) {
            earn(num(reward, "rewardCoin"), "连续签到" + num(reward, "signInDays") + "天看视频");
            return ok(o("coin", num(reward, "rewardCoin")));
        }
        JsonObject activity = opt == 6 ? activity(id) : null;
        if (activity != null && watched(id) < num(activity, "reqNum")) {
            activityVideos.put(id + "/" + day(0), watched(id) + 1);
            earn(num(activity, "videoAward"), str(activity, "name"));
            return ok(o("coin", num(activity, "videoAward")));
        }
        if (opt == 6 && activity == null) return taskCoins(taskByAd(extra), "videoAward", "video");
        if (opt == 7) return taskCoins(id, "videoAward", "video");
        return error(1, "没有可领的视频奖励");
    }

    private JsonObject activity(int id) {
        return byId(welfare().getAsJsonArray("activities"), "id", id);
    }

    /** The videos of an activity watched today. */
    private int watched(int activityId) {
        Integer n = activityVideos.get(activityId + "/" + day(0));
        return n == null ? 0 : n;
    }

    /** The activities as their cards read them: their images and links on this server, today's videos left of reqNum (residueNum). */
    private JsonArray activities() {
        JsonArray list = new JsonArray();
        for (JsonElement e : welfare().getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            for (String key : new String[]{"imageUrl", "imageUrl1", "imageUrl2", "linkAddress"}) a.addProperty(key, local(str(a, key)));
            a.addProperty("residueNum", num(a, "reqNum") - watched(num(a, "id")));
            list.add(a);
        }
        return list;
    }

    /** A path of this server ("/image/..") as its address; any other value as it is. */
    private String local(String value) {
        return value.startsWith("/") ? url + value : value;
    }

    // ---- user ----

    private JsonObject user() {
        JsonObject user = data.getAsJsonObject("user").deepCopy();
        user.addProperty("isVip", 0);
        user.addProperty("shieldAd", adFree ? 1 : 0);
        user.addProperty("lastLoginTime", lastLogin());
        return loggedIn(user);
    }

    /** An account handed out logs in: today counts once among its login days, whose number it carries as loginNum. */
    private JsonObject loggedIn(JsonObject user) {
        synchronized (loginDays) {
            Set<String> days = loginDays.get(num(user, "id"));
            if (days == null) loginDays.put(num(user, "id"), days = new HashSet<>());
            days.add(day(0));
            user.addProperty("loginNum", days.size());
        }
        return user;
    }

    /** The time of the login an account is handed out at, as the app reads it on its next start ("yyyy-MM-dd HH:mm:ss"). */
    private static String lastLogin() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(loginTime != 0 ? loginTime : System.currentTimeMillis()));
    }

    /** The account a uid names: a guest made at logout keeps its own id; any other uid is the data's user. */
    private JsonObject user(Map<String, String> p) {
        int uid = intParam(p, -1, "uid");
        JsonObject user = uid >= 90001 && uid < nextGuestId
                ? loggedIn(o("id", uid, "nickName", "游客", "tel", "", "isBind", 0, "isVip", 0, "lastLoginTime", lastLogin())) : user();
        if (bound.contains(num(user, "id"))) user.addProperty("isBind", 1);
        return user;
    }

    /** A new user (no uid yet) gets the first three books as the shelf's default books; a known user gets none. */
    private JsonObject sidebar(Map<String, String> p) {
        boolean newUser = intParam(p, -1, "uid") <= 0;
        JsonArray defaults = new JsonArray();
        for (JsonObject b : newUser ? books.values() : Collections.<JsonObject>emptyList()) {
            defaults.add(o("bookId", str(b, "bookId"), "bookName", str(b, "bookName"), "bookAuthor", str(b, "authorName"),
                    "imgUrl", cover(str(b, "bookId")), "bookStatus", statusCode(b), "status", 1, "resourceCreater", 0));
            if (defaults.size() == 3) break;
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("sidebar")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (str(item, "url").startsWith("/")) item.addProperty("url", url + str(item, "url"));
            items.add(item);
        }
        JsonObject user = user(p);
        // A new user is offered the new-user gift once.
        if (BookServer.newUser && giftOffered.add(num(user, "id"))) user.addProperty("showRedEnvelopeForm", 1);
        return o("code", 0, "msg", "", "user", user, "data", items, "defaultBooklist", defaults, "packageFlag", false,
                "intervalTime", 30, "hotWords", data.getAsJsonArray("hotWords"), "festivalActivities", "");
    }

    private static JsonObject vipInfo() {
        return o("code", 0, "msg", "", "isVip", 0, "chargeVipDate", "", "buyout", 0, "vipPrice", 0, "vipMarkPrice", 0,
                "data", o("isVip", 0, "vipType", 0, "memberType", 0, "chargeVipDate", "", "buyout", 0));
    }

    private static JsonObject unpaid() {
        JsonObject answer = error(1, "订单未支付");
        answer.add("data", o("status", 0, "payStatus", 0, "isVip", 0, "orderStatus", 0));
        return answer;
    }

    private JsonObject version(HttpExchange ex, Map<String, String> p) {
        String vcode = param(p, "vcode", "versionCode");
        if (vcode == null) vcode = ex.getRequestHeaders().getFirst("vcode");
        int current = 1;
        try {
            if (vcode != null) current = Integer.parseInt(vcode.trim());
        } catch (NumberFormatException e) {
            current = 1;
        }
        int update = latestVersionCode > current ? 1 : 0;
        return ok(o("isUpdate", update, "isShowDialog", update, "type", update == 1 ? 1 : 0,
                "url", update == 1 ? url + "/apk/latest.apk" : "", "versionInfo", update == 1 ? "新版本 " + latestVersionName : "",
                "versionCode", latestVersionCode, "versionName", latestVersionName));
    }

    /**
     * One ad for the slot from the configured sources (setAdSource): a request names in adType the
     * id of the ad that failed (the app's fallback) or that showed (its next turn, a banner's
     * reload), and is answered the source after it, the first for none and after the last. An SDK
     * source answers the SDK's name (adtype 4, the app loads it through that SDK); the source "API"
     * is the server's own image ad for a book of the data (its cover, title and detail page, or the
     * web page or app download that the data's apiAdLinks name), which names no SDK (an empty
     * sdkId: the app labels it 广告, not with a source name).
     * The data's adSlots give a slot's own sources (sdkId, in place of setAdSource's but not of null) and values,
     * which its ad carries (a path as this server's address);
     * a slot with texts is a text ad (the shelf's marquee, which shows its sdkId) that answers its texts in
     * turn, each after the one whose id adType names.
     */
    private JsonObject ad(Map<String, String> p) {
        String posKey = param(p, "posKey", "advId", "adPosition");
        JsonObject slot = posKey == null || !data.has("adSlots") || !data.getAsJsonObject("adSlots").has(posKey) ? new JsonObject()
                : data.getAsJsonObject("adSlots").getAsJsonObject(posKey);
        String source = posKey != null && slotSources.containsKey(posKey) ? slotSources.get(posKey)
                : adSource != null && slot.has("sdkId") ? str(slot, "sdkId") : adSource;
        String[] sources = source == null || source.isEmpty() ? new String[0] : source.split(",");
        int index = Math.max(intParam(p, 0, "adType"), 0);
        JsonArray texts = slot.has("texts") ? slot.getAsJsonArray("texts") : null;
        if (sources.length == 0 || posKey == null || posKey.isEmpty()) return o("code", 0, "msg", "");
        index %= texts != null ? texts.size() : sources.length;
        String sdk = texts != null ? texts.get(index).getAsString() : sources[index];
        boolean api = "API".equals(sdk);
        List<JsonObject> all = new ArrayList<>(books.values());
        JsonObject book = all.get(Math.abs(posKey.hashCode()) % all.size());
        String bookId = str(book, "bookId");
        // the data's apiAdLinks name the slots whose API ad opens a web page or downloads an app
        JsonObject links = data.getAsJsonObject("apiAdLinks");
        String link = links != null && links.has(posKey) ? links.get(posKey).getAsString() : "book";
        String target = "page".equals(link) ? url + "/h5/ad?advId=" + posKey
                : "download".equals(link) ? url + "/apk/ad-" + bookId + ".apk" : url + "/h5/bookDetail?bookId=" + bookId;
        JsonObject ad = o("advId", posKey, "sdkId", api ? "" : sdk, "adId", index + 1, "id", index + 1,
                "adname", api ? str(book, "bookName") : "", "adtext", api ? str(book, "intro") : "", "adtype", api ? 1 : 4,
                "adurltype", 0, "imageUrl", api ? cover(bookId) : "", "iconUrl", api ? cover(bookId) : "",
                "quoteUrl", api ? target : "", "showTime", 0, "adCount", 1, "netState", 0, "adStatus", 1);
        JsonObject insert = data.getAsJsonObject("insertAd"); // the insert slot: pages between its ads, its bid price
        boolean isInsert = posKey.equals(str(insert, "posKey"));
        if (isInsert) {
            ad.addProperty("cyynum", insert.get("pages").getAsInt());
            ad.addProperty("price", insert.get("price").getAsInt());
        }
        for (Map.Entry<String, JsonElement> e : slot.entrySet()) {
            JsonElement v = e.getValue();
            if (!e.getKey().equals("texts") && !e.getKey().equals("sdkId")) ad.add(e.getKey(), v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()
                    ? new com.google.gson.JsonPrimitive(local(v.getAsString())) : v);
        }
        JsonArray list = new JsonArray();
        list.add(ad.deepCopy());
        ad.add("adList", list);
        ad.addProperty("code", 0);
        return ad;
    }

    // ---- files ----

    private static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0);
                boolean band = y > height / 3 && y < height / 3 + height / 8;
                for (int x = 0; x < width; x++) {
                    int c = band ? 0xF5F0E6 : rgb;
                    raw.write((c >> 16) & 0xFF);
                    raw.write((c >> 8) & 0xFF);
                    raw.write(c & 0xFF);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
            deflater.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(width);
            d.writeInt(height);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(body.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt((int) crc.getValue());
    }

    /** One second of 8 kHz 8-bit mono silence. */
    private static byte[] silentWav() {
        int samples = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write("RIFF".getBytes("US-ASCII"));
            le(out, 36 + samples, 4);
            out.write("WAVEfmt ".getBytes("US-ASCII"));
            le(out, 16, 4);
            le(out, 1, 2);
            le(out, 1, 2);
            le(out, 8000, 4);
            le(out, 8000, 4);
            le(out, 1, 2);
            le(out, 8, 2);
            out.write("data".getBytes("US-ASCII"));
            le(out, samples, 4);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (int i = 0; i < samples; i++) out.write(0x80);
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((value >> (8 * i)) & 0xFF);
    }

    private static String page(String title) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3></body></html>";
    }

    // ---- requests ----

    private static String param(Map<String, String> p, String... names) {
        for (String n : names) {
            String v = p.get(n);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    private static int intParam(Map<String, String> p, int def, String... names) {
        String v = param(p, names);
        try {
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static long longParam(Map<String, String> p, long def, String... names) {
        String v = param(p, names);
        try {
            return v == null ? def : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static void parseQuery(String query, Map<String, String> into) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!into.containsKey(k)) into.put(k, v);
        }
    }

    /** Text fields of a multipart/form-data body. */
    private static void parseMultipart(String body, String contentType, Map<String, String> into) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int nameAt = part.indexOf("name=\"");
            int head = part.indexOf("\r\n\r\n");
            if (nameAt < 0 || head < 0 || part.contains("filename=\"")) continue;
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            if (!into.containsKey(name)) into.put(name, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> p = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), p);
            String body = new String(readAll(ex.getRequestBody()), UTF8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type.toLowerCase(Locale.US);
            if (type.contains("application/x-www-form-urlencoded")) parseQuery(body, p);
            else if (type.contains("multipart/form-data")) parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"), p);

            if (path.startsWith("/cover/")) {
                String id = path.substring(7).replace(".png", "");
                JsonObject book = books.get(id);
                int rgb = book == null ? 0x888888 : Integer.parseInt(str(book, "color").substring(1), 16);
                record(ex, path, p, body, true);
                send(ex, 200, "image/png", png(60, 80, rgb));
                return;
            }
            if (path.startsWith("/image/")) {
                // the data's named images (welfare activities, ad images): a picture of its colour and size
                JsonObject image = data.getAsJsonObject("images").getAsJsonObject(path.substring(7).replace(".png", ""));
                record(ex, path, p, body, image != null);
                if (image == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, "image/png", png(num(image, "width"), num(image, "height"), Integer.parseInt(str(image, "color").substring(1), 16)));
                return;
            }
            if (path.startsWith("/audio/")) {
                record(ex, path, p, body, true);
                send(ex, 200, "audio/wav", silentWav());
                return;
            }
            if ("/cx/itf/loadingChapter".equals(path)) {
                record(ex, path, p, body, true);
                send(ex, 200, "application/octet-stream", chapterBatch(ex));
                return;
            }
            if ("/apk/latest.apk".equals(path)) {
                record(ex, path, p, body, true);
                send(ex, 200, "application/vnd.android.package-archive", latestApk());
                return;
            }
            String html = h5(path);
            if (html != null) {
                record(ex, path, p, body, true);
                send(ex, 200, "text/html; charset=utf-8", page(html).getBytes(UTF8));
                return;
            }
            JsonObject answer = failing.remove(path) ? error(500, "服务繁忙") : route(ex, path, p, body);
            record(ex, path, p, body, answer != null);
            if (answer == null) answer = error(404, "未知接口: " + path);
            send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(UTF8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", new Gson().toJson(error(500, String.valueOf(e))).getBytes(UTF8));
        }
    }

    /** The update package: a zip naming the latest version (no real app inside). */
    private static byte[] latestApk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes);
        zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
        zip.write((latestVersionCode + " " + latestVersionName).getBytes(UTF8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }

    private static void record(HttpExchange ex, String path, Map<String, String> p, String body, boolean known) {
        requests.add(new Request(ex.getRequestMethod(), path, new LinkedHashMap<>(p), body, known));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The h5 pages' titles; the app opens these in its web view. */
    private static String h5(String path) {
        if (path.startsWith("/h5/bookDetail")) return "书籍详情";
        if (path.equals("/h5/ad")) return "广告";
        if (path.equals("/vip/center") || path.equals("/vip/cowCard")) return "会员中心（本地服务不提供开通）";
        if (path.equals("/user/loginByTel") || path.equals("/user/bindMobile") || path.equals("/user/changePass")) return "账号";
        if (path.equals("/welfare/sign")) return "签到";
        if (path.equals("/integral/shop") || path.equals("/integral/rules")) return "积分";
        if (path.equals("/feedback")) return "意见反馈";
        if (path.equals("/clause")) return "用户服务协议";
        if (path.equals("/privacyPolicy")) return "隐私政策";
        if (path.equals("/childrenPrivacy")) return "儿童隐私保护指引";
        if (path.startsWith("/share/")) return "分享";
        return null;
    }

    private JsonObject route(HttpExchange ex, String path, Map<String, String> p, String body) {
        String bookId = param(p, "bookId", "bookid", "bid");
        JsonObject book = bookId == null ? null : books.get(bookId);
        switch (path) {
            // reading
            case "/cx/itf/packageBookInfo":
                if (book == null) return error(1, "书籍不存在");
                return o("error_code", "0", "code", 0, "msg", "", "list", volumes(book));
            case "/cx/itf/getvolume": {
                if (book == null) return error(1, "书籍不存在");
                long since = longParam(p, 0, "updatetime", "updateTime");
                return ok(since >= book.get("updateTime").getAsLong() ? new JsonArray() : volumes(book));
            }
            case "/cx/itf/getchapter":
            case "/cx/itf/getChapterContentByCid":
            case "/cx/itf/getChapterContentPreAndNextChapterIdByCid":
                return chapterAnswer(p);
            case "/cx/itf/getCDNVolume":
                return ok(o("cdnUrl", "", "version", ""));
            case "/cx/bookDetailYS": {
                if (book == null) return o("code", "FAIL", "msg", "书籍不存在", "data", null);
                JsonObject answer = o("code", "SUCCESS", "msg", "");
                answer.add("data", o("bookVo", card(book), "everyoneLookBookList", cards(othersThan(bookId))));
                return answer;
            }
            case "/cx/book/recommend":
                if (book == null) return error(1, "书籍不存在");
                return ok(o("thisBookInfo", card(book), "otherBookInfo", cards(othersThan(bookId))));
            case "/cx/book/lastAndAuthorRecommend":
                return ok(o("otherBookInfo", cards(othersThan(bookId))));
            case "/book/returnUserRecommend":
                return ok(cards(othersThan(bookId)));
            case "/recommand/getRecommandBooksByBookId":
            case "/recommand/getBookByBookId":
                return o("code", 0, "info", "", "msg", "", "data", o("title", "读过这本书的人还在读", "bookVoList", cards(othersThan(bookId)),
                        "startChapterNum", 1, "endChapterNum", 3));
            // welfare: sign-in, coins, tasks
            case "/api/signin/getHomeView":
                return ok(signHome());
            case "/api/signin/todaySignIn":
                return ok(new com.google.gson.JsonPrimitive(signedDays.contains(day(0))));
            case "/api/signin/click":
                return signIn();
            case "/api/user-coin/getTotalCoin":
                return ok(o("totalCoin", coins(), "aboutRmb", String.format(Locale.US, "%.2f", coins() / 10000.0)));
            case "/api/user-coin/getTodayIncomeCoin":
                return ok(new com.google.gson.JsonPrimitive(String.valueOf(todayIncome())));
            case "/user/getUserTaskListWithGroup":
                return ok(taskGroups());
            case "/welfare/activitylist": {
                JsonArray acts = activities();
                return ok(o("activityCount", acts.size(), "welfareActivities", acts));
            }
            case "/api/reward/getContinuitySignInReward":
                return claimStreakReward(intParam(p, 0, "rewardId"));
            case "/cx/integral/earnList": {
                List<JsonObject> earned = new ArrayList<>();
                synchronized (coinRecords) {
                    for (int i = coinRecords.size() - 1; i >= 0; i--) {
                        JsonObject r = coinRecords.get(i);
                        earned.add(o("comment", str(r, "name"), "time", str(r, "time"), "integral", num(r, "coin")));
                    }
                }
                return records(earned, intParam(p, 1, "curpage"));
            }
            case "/cx/integral/bookRecord": {
                List<JsonObject> bought = new ArrayList<>();
                synchronized (coinRecords) {
                    for (int i = coinRecords.size() - 1; i >= 0; i--) {
                        JsonObject r = coinRecords.get(i);
                        JsonObject b = r.has("bookId") ? books.get(str(r, "bookId")) : null;
                        if (b != null) bought.add(o("bookName", str(b, "bookName"), "bookCover", cover(str(b, "bookId")),
                                "price", str(r, "price"), "createTime", str(r, "time"), "integral", -num(r, "coin")));
                    }
                }
                return records(bought, intParam(p, 1, "curpage"));
            }
            case "/cx/withdrawDeposit/historyList":
                return records(new ArrayList<JsonObject>(), intParam(p, 1, "curpage"));
            case "/user/tasklist":
                return ok(readTasks());
            case "/cx/userscore/taskStatusUpdate":
                return rewardReadTask(intParam(p, 0, "taskId"));
            case "/user/finish/task":
                return claimTask(intParam(p, 0, "taskId"));
            case "/api/user-coin/addCoin":
                return taskCoins(intParam(p, 0, "taskId"), "taskAward", "paid");
            case "/api/getAdViode/reward":
                return videoReward(intParam(p, 0, "opt"), p.get("extra"), intParam(p, 0, "extra"));
            case "/cx/book/getListenState": {
                int listen = book == null ? 0 : num(book, "listen");
                JsonObject answer = ok(o("bookId", bookId, "listenBookState", listen));
                answer.addProperty("type", listen);
                answer.addProperty("totalNum", book == null ? 0 : chaptersByBook.get(bookId).size());
                return answer;
            }
            case "/book/getAdHikeBook":
                return ok(new JsonObject());
            // shelf
            case "/cx/itf/shelfUpdate":
                return shelfUpdate(body);
            case "/api/v1/bookshelf/syncUserBookshelf":
                return p.containsKey("action") ? shelfUpload(shelfOwner(ex, p), p) : shelfSync(shelfOwner(ex, p), body);
            case "/api/v1/bookshelf/getUserBookshelf":
            case "/api/v1/bookshelf/getUserSyncRecord":
            case "/cx/itf/bookshelflist":
                return shelfList(shelfOwner(ex, p));
            case "/api/bookShelf/bookList": {
                if (p.containsKey("bdid")) {
                    JsonObject board = find("boards", intParam(p, 0, "bdid"));
                    return ok(cards(page(booksOf(board), intParam(p, 1, "pageIndex"), PAGE_SIZE)));
                }
                return ok(cards(new ArrayList<>(books.values()).subList(0, Math.min(3, books.size()))));
            }
            // ads
            case "/getAd":
            case "/getAds":
            case "/cx/getAdv":
                return ad(p);
            case "/getDefaultRecommend":
                return o("code", 0, "msg", "");
            case "/adConfigure/getAdConfigure":
                return ok(data.getAsJsonObject("adConfig"));
            case "/adConfigure/getInitAdConfigure":
            case "/interface/list":
                return ok(new JsonObject());
            case "/cx/adSwitch":
                return ok(o("advId", new JsonArray()));
            // store
            case "/cx/new/indexys":
            case "/cx/index/getConfigList":
            case "/cx/indexys":
                return ok(titles());
            case "/cx/index/getConfigItems": {
                JsonObject s = section(intParam(p, 1, "tagId"));
                boolean first = intParam(p, 1, "curpage") <= 1;
                return ok(o("banner", first ? banners(s) : new JsonArray(), "tags", first ? tagsJson() : new JsonArray(),
                        "bangdan", first ? sectionBoards(s) : new JsonArray()));
            }
            case "/cx/totalRankingPageResult": {
                JsonObject s = section(intParam(p, 1, "tagId"));
                if (p.containsKey("type")) return ok(sectionBoards(s));
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement e : s.getAsJsonArray("boards")) {
                    for (JsonObject b : booksOf(find("boards", e.getAsInt()))) if (!all.contains(b)) all.add(b);
                }
                return ok(cards(page(all, intParam(p, 1, "curpage"), PAGE_SIZE)));
            }
            case "/cx/new/flindexys":
            case "/cx/indexysLikeMore": {
                JsonObject board = bookList(intParam(p, 0, "bdId"));
                int pageNo = intParam(p, 1, "pageNo");
                JsonArray list = board == null ? cards(new ArrayList<>(books.values())) : cards(page(booksOf(board), pageNo, PAGE_SIZE));
                JsonObject answer = ok(list);
                answer.add("list", list);
                answer.addProperty("pageNo", pageNo);
                return answer;
            }
            case "/cx/refreshbd":
            case "/cx/change/books": {
                List<JsonObject> all = new ArrayList<>(books.values());
                Collections.rotate(all, (int) (System.nanoTime() % all.size()));
                JsonArray list = cards(all.subList(0, Math.min(4, all.size())));
                JsonObject answer = ok(list);
                answer.add("list", list);
                return answer;
            }
            case "/cx/morebdbooks":
                return groupAnswer("boards", intParam(p, 0, "bdId", "bdid"), intParam(p, 1, "pageNo", "pageIndex"));
            case "/cx/index/getMore":
                return groupAnswer("boards", intParam(p, 0, "type"), 1);
            case "/tag/getTagBooks":
                return groupAnswer("tags", intParam(p, 0, "type", "tagId"), intParam(p, 1, "pageNo", "curpage"));
            case "/tag/getAllTags":
            case "/cx/index/tagList":
                return ok(tagsJson());
            case "/cx/new/rankList":
                return ok(ranks());
            case "/bookstore/list":
                return storeList(p);
            case "/bookstack/list":
                return ok(bookStacks());
            case "/cx/new/catelistnew":
                return ok(categories());
            case "/cx/new/catelogue": {
                int id = intParam(p, 0, "categoryId", "cateId", "id", "type");
                List<JsonObject> list = booksInCategory(id);
                JsonObject answer = ok(cards(page(list, intParam(p, 1, "pageNo", "curpage"), PAGE_SIZE)));
                answer.addProperty("total", list.size());
                return answer;
            }
            case "/cx/index/getShowStatus":
                return ok(o("isShow", "1"));
            case "/cx/popupInit":
            case "/cx/index/flotatingWindow":
            case "/cx/popup":
                return ok(null);
            case "/userpreference/getUserPreference":
                return ok(o("preference", preferences.containsKey(shelfOwner(ex, p)) ? preferences.get(shelfOwner(ex, p)) : ""));
            case "/userpreference/updateUserPreference":
                preferences.put(shelfOwner(ex, p), String.valueOf(param(p, "preference", "prenence", "type")));
                return ok(null);
            // search
            case "/cx/search":
            case "/cx/searchbooks":
            case "/search/book":
                return searchAnswer(p);
            case "/cx/searchassociationwords":
            case "/search/suggest":
                return suggestions(p);
            case "/cx/searchChange": {
                JsonObject answer = ok(o("hotWords", data.getAsJsonArray("hotWords"), "list", cards(new ArrayList<>(books.values()))));
                answer.add("hotWords", data.getAsJsonArray("hotWords"));
                return answer;
            }
            // comments
            case "/cx/bookComment/list":
            case "/cx/bookComment/list2":
            case "/cx/comment/getComments":
                return commentList(p, false);
            case "/cx/bookComment/replyList":
                return commentList(p, true);
            case "/cx/bookComment/add":
            case "/cx/comment/addComment":
                return addComment(p);
            case "/cx/bookComment/thumbup":
                return thumb(p, true);
            case "/cx/bookComment/thumbup/cancel":
                return thumb(p, false);
            case "/cx/bookComment/thumbUp":
                return thumb(p, !"1".equals(p.get("cancel")));
            case "/cx/bookComment/count":
            case "/cx/bookComment/count2":
            case "/cx/bookComment/chapterCommentCount":
                return commentCount(p);
            // user
            case "/cx/itf/mySidebar":
                return sidebar(p);
            case "/user/comments": {
                // a user's own comments, newest first, each with the book it is on
                long uid = longParam(p, -1, "uid");
                List<JsonObject> mine = new ArrayList<>();
                synchronized (comments) {
                    for (JsonObject c : comments) {
                        if (c.getAsJsonObject("user").get("id").getAsLong() == uid && c.get("parentId").getAsLong() == 0) mine.add(0, c);
                    }
                }
                return o("code", 0, "msg", "", "count", mine.size(), "data", new Gson().toJsonTree(page(mine, intParam(p, 1, "pageNo"), PAGE_SIZE)));
            }
            case "/message/list": {
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("messages")) all.add(e.getAsJsonObject());
                // newest first, the order MessageListCallback reads each page in
                Collections.sort(all, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(b.get("sendTime").getAsLong(), a.get("sendTime").getAsLong());
                    }
                });
                JsonObject answer = ok(null);
                answer.add("dataList", new Gson().toJsonTree(page(all, intParam(p, 1, "pageNo"), intParam(p, PAGE_SIZE, "pageSize"))));
                return answer;
            }
            case "/cx/user/login":
            case "/cx/itf/regUser":
            case "/cx/itf/regUserByHttps":
            case "/cx/itf/userbyinfo":
            case "/cx/applet/getUserInfo":
            case "/cx/zb/userInfo": {
                JsonObject answer = ok(user());
                answer.add("user", user());
                return answer;
            }
            case "/api/v1/auth/getLogoutSwitch":
                return ok(o("isShow", 0, "status", 0, "logoutSwitch", 1));
            case "/cx/user/oneClickBind": {
                // the operator's token proves the phone: the account named by uid is bound to it
                if (param(p, "token") == null || param(p, "token").isEmpty() || param(p, "operator") == null) return error(1, "验证失败");
                Map<String, String> q = new HashMap<>(p);
                if (!q.containsKey("uid") && ex.getRequestHeaders().getFirst("uid") != null) q.put("uid", ex.getRequestHeaders().getFirst("uid"));
                JsonObject user = user(q);
                Integer owner = lineOwner;
                if (owner != null && owner != num(user, "id")) {
                    // this device's line is bound to another account: the app may switch to it
                    JsonObject other = owner == num(user(), "id") ? user() : loggedIn(o("id", owner, "nickName", "游客", "tel", "", "lastLoginTime", lastLogin()));
                    other.addProperty("isBind", 1);
                    JsonObject answer = error(1009, "该手机号已绑定其他账号");
                    answer.add("data", other);
                    return answer;
                }
                lineOwner = num(user, "id");
                bound.add(num(user, "id"));
                user.addProperty("isBind", 1);
                return ok(user);
            }
            case "/api/v1/auth/logout":
                // the device goes on as a new guest account
                return ok(loggedIn(o("id", nextGuestId++, "nickName", "游客", "tel", "", "isBind", 0, "isVip", 0, "lastLoginTime", lastLogin())));
            case "/api/v1/init/saveUserInfo":
                return ok(null);
            case "/cx/itf/checkVersion":
            case "/cx/itf/checkVersionUpdate":
                return version(ex, p);
            // payment and VIP: always unpaid
            case "/cx/user/vipInfo":
            case "/cx/applet/vipMessage":
                return vipInfo();
            case "/cx/itf/weChatPay":
            case "/cx/itf/weChatPayCallback":
            case "/cx/vip/order/status":
            case "/cx/itf/giveUserVip":
            case "/cx/popup/giveUserVip":
            case "/cx/itf/addVipToCache":
            case "/cx/applet/orderInfo":
            case "/cx/vip/insertSwitch":
            case "/book/buy":
                return unpaid();
            // reports: accepted and dropped
            case "/log/report":
            case "/log/error":
            case "/log/ads":
            case "/log/event":
            case "/pvuvreport":
            case "/sa":
            case "/cx/event":
            case "/cx/itf/clickAdLog":
            case "/cx/insertContendAppLog":
            case "/push/registerId":
            case "/push/wakeUp":
            case "/push/pushMsgToUser":
                return ok(null);
            default:
                return null;
        }
    }
}
