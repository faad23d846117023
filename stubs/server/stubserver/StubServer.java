package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which can't be had: a small working replacement that holds its state in memory,
 * loaded at start from the seed files in seed/, serves files by their path (files/ and uploads) and answers the API
 * paths that the area classes (AccountApi, NewsApi, ...) register. Every host the app names reaches it through the
 * JVM's proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=its port), so it answers by path alone.
 */
public class StubServer {

    public interface Handler {
        /** A JsonElement is sent as JSON, a String as HTML, byte[] as a file; null gives 404. */
        Object handle(Request req) throws Exception;
    }

    public static class Upload {
        public String fileName;
        public byte[] data;
    }

    public static class Request {
        public String method;
        public String path;
        public String remote;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Upload> uploads = new HashMap<>();

        public String param(String name) {
            return params.get(name);
        }

        /** The parameter's value, or "" when it was not sent. */
        public String str(String name) {
            return params.getOrDefault(name, "");
        }
    }

    public static final Gson GSON = new Gson();

    /** The whole state: the seed files' top-level keys, changed by what the app posts. */
    public final JsonObject db = new JsonObject();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> stored = new ConcurrentHashMap<>();
    private final File dataDir;
    private HttpServer http;
    private ExecutorService pool;

    /** dataDir holds seed/ and files/ (stubs/server). */
    public StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        File[] seeds = new File(dataDir, "seed").listFiles((d, n) -> n.endsWith(".json"));
        if (seeds != null) {
            Arrays.sort(seeds);
            for (File f : seeds) {
                JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet())
                    db.add(e.getKey(), e.getValue());
            }
        }
        AccountApi.register(this);
        NewsApi.register(this);
        RecommendApi.register(this);
        SurveyApi.register(this);
        GroupApi.register(this);
        HomeworkApi.register(this);
        LeaveApi.register(this);
        NoticeApi.register(this);
        QuestionApi.register(this);
    }

    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- helpers for the area classes ----

    /** {"status":"0","msg":"success","obj":obj} (obj left out when null). */
    public static JsonObject ok(Object obj) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.addProperty("msg", "success");
        if (obj != null)
            o.add("obj", obj instanceof JsonElement ? (JsonElement) obj : GSON.toJsonTree(obj));
        return o;
    }

    /** {"status":status,"msg":msg}. */
    public static JsonObject fail(String status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    /** The seed array under key (a new empty one if there is none). */
    public JsonArray table(String key) {
        if (!db.has(key))
            db.add(key, new JsonArray());
        return db.getAsJsonArray(key);
    }

    /** The first row of table whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value))
                return row;
        }
        return null;
    }

    /** The string value of field in row, or "" when absent. */
    public static String str(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    /** Whether value is null or "". */
    public static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** value as a number above 0, else dflt. */
    public static int number(String value, int dflt) {
        try {
            int n = Integer.parseInt(value);
            return n > 0 ? n : dflt;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The time now, as the rows keep it. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The string values of fields in row ("" when absent). */
    public static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields)
            o.addProperty(f, str(row, f));
        return o;
    }

    /** A copy of row without the fields. */
    public static JsonObject without(JsonObject row, String... fields) {
        JsonObject o = row.deepCopy();
        for (String f : fields)
            o.remove(f);
        return o;
    }

    /** Whether array holds the string value. */
    public static boolean has(JsonArray array, String value) {
        for (JsonElement e : array)
            if (e.getAsString().equals(value))
                return true;
        return false;
    }

    /** rows (objects) sorted newest first by their time field. */
    public static <T extends JsonElement> List<T> newestFirst(List<T> rows, String field) {
        rows.sort((a, b) -> str(b.getAsJsonObject(), field).compareTo(str(a.getAsJsonObject(), field)));
        return rows;
    }

    /** {"status":"0","msg":"success","list":list}. */
    public static JsonObject okList(JsonArray list) {
        JsonObject o = ok(null);
        o.add("list", list);
        return o;
    }

    /** {status, msg, allPageNum, allRowNum, curPageNum, rowOfPage, list} of page curPageNum (rowOfPage rows). */
    public static JsonObject page(List<? extends JsonElement> rows, Request req) {
        return page(rows, number(req.param("curPageNum"), 1), number(req.param("rowOfPage"), 10));
    }

    /** The same of page cur (from 1) of per rows. */
    public static JsonObject page(List<? extends JsonElement> rows, int cur, int per) {
        JsonArray list = new JsonArray();
        for (int i = (cur - 1) * per; i < Math.min(rows.size(), cur * per); i++)
            list.add(rows.get(i));
        JsonObject o = ok(null);
        o.addProperty("allPageNum", String.valueOf((rows.size() + per - 1) / per));
        o.addProperty("allRowNum", String.valueOf(rows.size()));
        o.addProperty("curPageNum", String.valueOf(cur));
        o.addProperty("rowOfPage", String.valueOf(per));
        o.add("list", list);
        return o;
    }

    /** The teacher whose idcode is idcode, or null. */
    public JsonObject teacher(String idcode) {
        return idcode == null ? null : find("teachers", "idcode", idcode);
    }

    /** Whether course (an idcode of hw_courses; none when empty or "null") is none or one that teacher teaches. */
    public boolean teaches(String teacher, String course) {
        if (empty(course) || course.equals("null"))
            return true;
        JsonObject c = find("hw_courses", "idcode", course);
        return c != null && teacher.equals(str(c, "teacher"));
    }

    /** Keeps an uploaded file; returns the path it is then served under. */
    public String store(Upload upload) {
        String name = upload.fileName == null ? "file" : upload.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/upload/" + UUID.randomUUID().toString().replace("-", "") + "_" + name;
        stored.put(path, upload.data);
        return path;
    }

    // ---- the HTTP side ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            Request req = parse(ex);
            Handler handler = routes.get(req.path);
            Object answer;
            if (handler != null) {
                synchronized (this) {
                    answer = handler.handle(req);
                }
            } else {
                answer = file(req.path);
            }
            System.err.println("[stub server] " + req.method + " " + req.path + " " + req.params.keySet() + (answer == null ? " -> 404" : ""));
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                send(ex, 200, req.path.endsWith(".png") ? "image/png" : "application/octet-stream", (byte[]) answer);
            } else if (answer instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private byte[] file(String path) throws IOException {
        if (stored.containsKey(path))
            return stored.get(path);
        File f = new File(new File(dataDir, "files"), path);
        if (!path.contains("..") && f.isFile())
            return Files.readAllBytes(f.toPath());
        return null;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod();
        req.remote = ex.getRemoteAddress().getAddress().getHostAddress();
        // through the proxy setting the request line carries the whole address: keep the path alone
        String path = ex.getRequestURI().getRawPath();
        req.path = URLDecoder.decode(path.replaceAll("/+", "/"), "UTF-8");
        form(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data"))
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        else if (body.length > 0)
            form(new String(body, StandardCharsets.UTF_8), req.params);
        return req;
    }

    private static void form(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty())
            return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Request req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delim, 0);
        while (start >= 0) {
            int partStart = start + delim.length + 2; // past CRLF
            int next = indexOf(body, delim, partStart);
            if (next < 0)
                break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String head = new String(body, partStart, headEnd - partStart, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2); // before CRLF
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) {
                Upload u = new Upload();
                u.fileName = fileName;
                u.data = data;
                req.uploads.put(name, u);
            } else if (name != null) {
                req.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0)
            i = head.indexOf(";" + key + "=\"");
        if (i < 0)
            return null;
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++)
                if (data[i + j] != what[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the server alone: java stubserver.StubServer PORT [DATA_DIR]. */
    public static void main(String[] args) throws IOException {
        new StubServer(new File(args.length > 1 ? args[1] : "stubs/server")).start(Integer.parseInt(args[0]));
        System.err.println("[stub server] listening on 127.0.0.1:" + args[0]);
    }
}
