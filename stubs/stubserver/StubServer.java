package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

/**
 * Stands in for the app's IoT platform server, which is not here and is not rebuilt. It runs on a
 * loopback port; the app reaches it when the system property {@code iot.server.root} is set (the
 * app's HttpUtil then replaces scheme, host and port of every request with it).
 * <p>
 * Records are held in memory per resource path, loaded at start from the JSON files under
 * {@code stubs/server-data/} (a file {@code app/users.json} is the resource {@code /app/users}, which
 * the app may name under any of its prefixes, {@code /api/users} or {@code /odaw/users} alike):
 * an array is a collection of records, anything else a single answer. GET answers a collection
 * filtered by the query parameters that name a field of its records and paged by
 * {@code currentPage} (from 1) and {@code pageSize} (an empty parameter filters nothing), or one record where the path ends in its id;
 * POST adds a record to a collection, PUT and PATCH change one, DELETE removes one. A path it does
 * not hold answers 404. The unread message counts of the home page are counted from the untreated
 * messages. Every answer carries the HTTP status as its code and a JSON body
 * {@code {"code", "message", "data", "totalCount"}}; 201 is success.
 * <p>
 * Logging in checks the account and its password hash the way the app's LoginManager builds it
 * (SHA-256 of the stored password hash followed by the random value) and answers a token with
 * the user; any other call without a valid token, but the version check, answers 403.
 */
public class StubServer {

    /** The app names one resource under several prefixes: each of them is the same resource. */
    static final String PREFIXES = "^/(api|app|odaw|service|platform|iot)(?=/)";
    static final String USERS = "/users";
    static final String LOGIN = "/users/login";
    static final String LOGIN_USER = "/users/login_user_info";
    static final String MESSAGES = "/message_center/untreated";
    static final String MESSAGE_COUNTS = "/message_center/message_display";
    /** Paths answered without a token: logging in and the version check that runs before it. */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList(LOGIN, "/version/check"));
    static final String PAGE = "currentPage";
    static final String PAGE_SIZE = "pageSize";

    private final File dataDir;
    private final Map<String, Object> resources = new LinkedHashMap<>();
    private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private PrintStream log;

    /** Reads its data from stubs/server-data under the working directory (the repo root). */
    public StubServer() {
        this(new File("stubs/server-data"));
    }

    public StubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Prints one line per request to the given stream (null: silent). */
    public void setLog(PrintStream log) {
        this.log = log;
    }

    /** Loads the data and listens on 127.0.0.1 at the given port (0: a free one); returns the root. */
    public synchronized String start(int port) throws IOException {
        load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return root();
    }

    public String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer();
        stub.setLog(System.out);
        System.out.println(stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    private void load() throws IOException {
        resources.clear();
        sessions.clear();
        Path base = dataDir.toPath();
        try (Stream<Path> files = Files.walk(base)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".json"))::iterator) {
                String name = base.relativize(file).toString().replace(File.separatorChar, '/');
                String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                String path = resourcePath("/" + name.substring(0, name.length() - ".json".length()));
                if (resources.put(path, JSON.parse(text, Feature.OrderedField)) != null) {
                    throw new IOException("more than one seed file for " + path);
                }
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        // A file of the data folder that is no seed (a document the app downloads) is served as it is.
        File file = new File(dataDir, path);
        if ("GET".equals(method) && !path.endsWith(".json") && file.isFile()
                && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator)) {
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
            return;
        }
        try {
            Map<String, List<String>> query = parseForm(exchange.getRequestURI().getRawQuery());
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JSONObject fields = body.startsWith("{") ? JSON.parseObject(body, Feature.OrderedField) : new JSONObject(true);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                for (Map.Entry<String, List<String>> e : parseForm(body).entrySet()) {
                    fields.put(e.getKey(), e.getValue().get(0));
                }
            }
            answer = answer(method, path, query, fields, token(exchange));
        } catch (RuntimeException e) {
            answer = new Answer(500, String.valueOf(e), null);
        }
        if (log != null) {
            log.println("stub server: " + method + " " + exchange.getRequestURI() + " -> " + answer.code);
        }
        JSONObject json = new JSONObject(true);
        json.put("code", answer.code);
        json.put("message", answer.message);
        json.put("data", answer.data);
        if (answer.totalCount != null) {
            json.put("totalCount", answer.totalCount);
        }
        byte[] bytes = JSON.toJSONString(json, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer.code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    synchronized Answer answer(String method, String fullPath, Map<String, List<String>> query, JSONObject fields, String token) {
        String path = resourcePath(fullPath);
        if (LOGIN.equals(path) && "POST".equals(method)) {
            return login(fields);
        }
        JSONObject user = token == null ? null : sessions.get(token);
        if (user == null && !OPEN.contains(path)) {
            return new Answer(403, "登录已失效，请重新登录！", null);
        }
        if (LOGIN_USER.equals(path) && "GET".equals(method)) {
            return ok(shown(user));
        }
        if (MESSAGE_COUNTS.equals(path) && "GET".equals(method) && resources.get(MESSAGES) instanceof JSONArray) {
            return messageCounts((JSONArray) resources.get(MESSAGES), query);
        }
        Object resource = resources.get(path);
        if (resource instanceof JSONArray) {
            JSONArray collection = (JSONArray) resource;
            if ("GET".equals(method)) {
                return list(collection, query);
            }
            if ("POST".equals(method)) {
                JSONObject added = new JSONObject(true);
                added.put("id", nextId(collection));
                added.putAll(fields);
                collection.add(added);
                return ok(shown(added));
            }
            String id = fields.containsKey("id") ? fields.getString("id") : first(query, "id");
            return change(method, collection, find(collection, id, "id"), fields);
        }
        if (resource != null) {
            return "GET".equals(method) ? ok(resource) : new Answer(405, "不支持 " + method, null);
        }
        // A path that ends in the id of a record of its parent collection names that record.
        int cut = path.lastIndexOf('/');
        Object parent = cut > 0 ? resources.get(path.substring(0, cut)) : null;
        JSONObject record = parent instanceof JSONArray ? find((JSONArray) parent, path.substring(cut + 1), "id") : null;
        if (record == null) {
            return new Answer(404, "没有找到 " + path, null);
        }
        return "GET".equals(method) ? ok(shown(record)) : change(method, (JSONArray) parent, record, fields);
    }

    /** PUT and PATCH change the record's fields, DELETE removes it. */
    private static Answer change(String method, JSONArray collection, JSONObject record, JSONObject fields) {
        if (record == null) {
            return new Answer(404, "没有找到记录", null);
        }
        switch (method) {
            case "PUT":
            case "PATCH":
                fields.remove("id");
                record.putAll(fields);
                return ok(shown(record));
            case "DELETE":
                collection.remove(record);
                return ok(shown(record));
            default:
                return new Answer(405, "不支持 " + method, null);
        }
    }

    private Answer login(JSONObject form) {
        JSONObject user = find((JSONArray) resources.get(USERS), form.getString("loginName"), "loginName");
        String randVal = form.getString("randVal");
        if (user == null || randVal == null
                || !sha256(user.getString("password") + randVal).equals(form.getString("pwdHash"))) {
            return new Answer(401, "用户名或密码错误！", null);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        JSONObject data = new JSONObject(true);
        data.put("token", token);
        data.put("depInfo", shown(user).toJSONString());
        return ok(data);
    }

    /** The untreated messages the query selects, counted by their msgType, and in all as totalCount. */
    private static Answer messageCounts(JSONArray messages, Map<String, List<String>> query) {
        JSONArray found = (JSONArray) list(messages, query).data;
        JSONObject counts = new JSONObject(true);
        for (Object o : found) {
            String type = ((JSONObject) o).getString("msgType");
            counts.put(type, counts.getIntValue(type) + 1);
        }
        Answer answer = ok(counts);
        answer.totalCount = found.size();
        return answer;
    }

    /** Filters the records by the query parameters that name one of their fields, then pages them. */
    private static Answer list(JSONArray records, Map<String, List<String>> query) {
        Set<String> named = new HashSet<>();
        for (Object o : records) {
            named.addAll(((JSONObject) o).keySet());
        }
        List<Object> found = new ArrayList<>();
        for (Object o : records) {
            JSONObject record = (JSONObject) o;
            boolean match = true;
            for (Map.Entry<String, List<String>> e : query.entrySet()) {
                // An empty parameter (a search box left blank) filters nothing.
                if (named.contains(e.getKey()) && !e.getValue().equals(Collections.singletonList(""))
                        && !e.getValue().contains(String.valueOf(record.get(e.getKey())))) {
                    match = false;
                }
            }
            if (match) {
                found.add(shown(record));
            }
        }
        int size = number(first(query, PAGE_SIZE), 0);
        int from = size > 0 ? Math.min(found.size(), (Math.max(1, number(first(query, PAGE), 1)) - 1) * size) : 0;
        int to = size > 0 ? Math.min(found.size(), from + size) : found.size();
        Answer answer = ok(new JSONArray(found.subList(from, to)));
        answer.totalCount = found.size();
        return answer;
    }

    /** The path without the prefix under which the app names it. */
    static String resourcePath(String path) {
        return path.replaceFirst(PREFIXES, "");
    }

    private static JSONObject find(JSONArray records, String value, String field) {
        if (records == null || value == null) {
            return null;
        }
        for (Object o : records) {
            if (value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static long nextId(JSONArray records) {
        long max = 0;
        for (Object o : records) {
            Object id = ((JSONObject) o).get("id");
            if (id instanceof Number) {
                max = Math.max(max, ((Number) id).longValue());
            }
        }
        return max + 1;
    }

    /** A copy of the record without its password hash, which is never answered. */
    private static JSONObject shown(JSONObject record) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(record);
        copy.remove("password");
        return copy;
    }

    private static String token(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        return token == null ? null : token.replaceFirst("^Bearer ", "");
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, List<String>> parseForm(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    private static String first(Map<String, List<String>> query, String key) {
        List<String> values = query.get(key);
        return values == null ? null : values.get(0);
    }

    private static int number(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Answer ok(Object data) {
        return new Answer(201, "成功", data);
    }

    static class Answer {
        final int code;
        final String message;
        final Object data;
        Integer totalCount;

        Answer(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }
}
