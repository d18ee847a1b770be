// Stand-in for the app's IoT platform server, on a loopback port with the records of stubs/server-data.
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
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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
 * filtered by the query parameters that name a field of its records (a plural one, {@code systemForms=2,4},
 * by any of the values of its singular field) and paged by
 * {@code currentPage} (from 1) and {@code pageSize} (50 where a page names none; an empty parameter filters nothing), or one record where the path ends in its id;
 * POST adds a record to a collection (with an id that none of its records holds), PUT and PATCH change
 * one (as does POST or PUT to an action below the collection, such as {@code /repair_records/update}, for the
 * record whose id it sends), DELETE removes one. A path it does not hold answers 404. The unread message counts of the home
 * page are counted from the untreated messages, and the counts and sums that the seed files name
 * ({@link #COUNT}) from the records they name. Every answer carries the HTTP status as its code and a JSON body
 * {@code {"code", "message", "data", "totalCount"}}; 201 is success.
 * <p>
 * Logging in checks the account and its password hash the way the app's LoginManager builds it
 * (SHA-256 of the stored password hash followed by the random value) and answers a token with
 * the user; any other call without a valid token, but the version check and the forgotten account or
 * password ({@link #forget}), answers 403.
 */
public class StubServer {

    /** The app names one resource under several prefixes: each of them is the same resource. */
    static final String PREFIXES = "^/(api|app|odaw|service|platform|iot|svc)(?=/)";
    static final String USERS = "/users";
    static final String LOGIN = "/users/login";
    static final String LOGIN_USER = "/users/login_user_info";
    static final String MESSAGES = "/message_center/untreated";
    static final String MESSAGE_COUNTS = "/message_center/message_display";
    static final String CODE = "/users/verification_code";
    static final String FORGET = "/users/forget/verify";
    /** Paths answered without a token (beside the forgotten account or password): logging in and the version check. */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList(LOGIN, "/version/check"));
    /** In an answer, {"$count": "/collection", field: value or [values]...} stands for the number of its records
     * that the fields and the request's query select; with "$sum": "field", for the sum of that field over them. */
    static final String COUNT = "$count";
    static final String SUM = "$sum";
    /** The field that PATCH /{resource}/{id}/{value} sets, by resource. */
    static final Map<String, String> PATCHED = Collections.singletonMap("/device_parts", "mainStatus");
    static final String PAGE = "currentPage";
    static final String PAGE_SIZE = "pageSize";
    /** The size of a page that names no size: the app's lists take a shorter page as their last. */
    static final int DEFAULT_PAGE_SIZE = 50;
    /** Handling a message, marking it read, blocking a device's push and subscribing it again. */
    static final String HANDLE = "/message_center/handle";
    static final String KNOW = "/message_center/know";
    /** A violation acknowledged (已知晓) from its detail, by the ids of its detail records, which name their message by tid. */
    static final String CONFIRM = "/popup_window/alarm_confirm";
    static final String DETAILS = "/message_center/details";
    static final String NO_PUSH = "/message_center/no_push";
    static final String SUBSCRIBE = "/message_center/subscribe";
    static final String UNSUBSCRIBED = "/message_center/devices";
    static final String DEVICES = "/devices";
    /** The collections whose records are devices (the archives, the power supply's devices, the transmission devices). */
    static final List<String> DEVICE_LISTS = Arrays.asList(DEVICES, "/ipsw_devices", "/transmission_devices");
    /** The lists of the message centre, and among them the lists of the messages handled or read (the hidden hazards too). */
    static final String MESSAGE_LISTS = "^/(message_center/\\w+|hidden_hazard)$";
    static final String RECORD_LISTS = "^/(message_center/\\w+_record|hidden_hazard)$";
    /** A message's type is its code (MessageType); a word that a list of messages is asked for in type names a class of
     * them, by their msgTypeFlag: fire 火警 (0) and 报警 (1), violation and violations 违规 (8). */
    static final Map<String, List<String>> MESSAGE_CLASSES = stamps("fire", "0 1", "violation", "8", "violations", "8");
    static final String LOGIN_NAME = "/users/update/login_name";
    static final String RENEW_PASSWORD = "/users/renewPsw/";

    private final File dataDir;
    private final Map<String, Object> resources = new LinkedHashMap<>();
    private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    /** The code last sent to each phone number, and the phone number each verified code's token stands for. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> verified = new ConcurrentHashMap<>();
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
        codes.clear();
        verified.clear();
        Path base = dataDir.toPath();
        try (Stream<Path> files = Files.walk(base)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".json"))::iterator) {
                String name = base.relativize(file).toString().replace(File.separatorChar, '/');
                String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                String path = resourcePath("/" + name.substring(0, name.length() - ".json".length()));
                if (resources.put(path, dated(JSON.parse(text, Feature.OrderedField))) != null) {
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

    /** The answer, with the counts and sums it names computed from the records the query selects. */
    synchronized Answer answer(String method, String fullPath, Map<String, List<String>> query, JSONObject fields, String token) {
        Answer answer = respond(method, resourcePath(fullPath), query, fields, token);
        answer.data = computed(answer.data, query);
        return answer;
    }

    private Answer respond(String method, String path, Map<String, List<String>> query, JSONObject fields, String token) {
        if (LOGIN.equals(path) && "POST".equals(method)) {
            return login(fields);
        }
        if (CODE.equals(path) || FORGET.equals(path)) {
            return forget(method, path, first(query, "phoneNum"), fields);
        }
        JSONObject user = token == null ? null : sessions.get(token);
        if (user == null && !OPEN.contains(path)) {
            return new Answer(403, "登录已失效，请重新登录！", null);
        }
        if (LOGIN_USER.equals(path) && "GET".equals(method)) {
            return ok(shown(user));
        }
        Answer settled = settle(method, path, query, fields, user);
        if (settled != null) {
            return settled;
        }
        if (MESSAGE_COUNTS.equals(path) && "GET".equals(method) && resources.get(MESSAGES) instanceof JSONArray) {
            return messageCounts((JSONArray) held(MESSAGES), query);
        }
        Answer listed = records(method, path, query);
        if (listed != null) {
            return listed;
        }
        Answer derived = derived(method, path, query, fields, user);
        if (derived != null) {
            return derived;
        }
        written(method, path, fields, user);
        Object resource = resources.get(path);
        // A list whose items are no records (a list of lists) is one answer.
        if (resource instanceof JSONArray && !((JSONArray) resource).isEmpty() && !(((JSONArray) resource).get(0) instanceof JSONObject)) {
            return "GET".equals(method) ? ok(resource) : new Answer(405, "不支持 " + method, null);
        }
        if (resource instanceof JSONArray) {
            JSONArray collection = (JSONArray) resource;
            if ("GET".equals(method)) {
                return list((JSONArray) held(path), query);
            }
            if ("POST".equals(method)) {
                return ok(shown(parts(path, add(collection, fields), fields)));
            }
            String id = fields.containsKey("id") ? fields.getString("id") : first(query, "id");
            return change(method, collection, parts(path, find(collection, id, "id"), fields), fields);
        }
        // A single answer: PUT and PATCH change it, POST (an action such as /air_switch_operation/bath_switch) is answered by it.
        if (resource != null) {
            if ("PUT".equals(method) || "PATCH".equals(method)) {
                ((JSONObject) resource).putAll(fields);
            }
            return "DELETE".equals(method) ? new Answer(405, "不支持 " + method, null) : ok(resource);
        }
        // A path that ends in the id of a record of its parent collection names that record.
        int cut = path.lastIndexOf('/');
        Object parent = cut > 0 ? resources.get(path.substring(0, cut)) : null;
        JSONObject record = parent instanceof JSONArray ? find((JSONArray) parent, path.substring(cut + 1), "id") : null;
        // One that ends in an action (POST or PUT /repair_records/update) changes the record whose id it
        // sends; a POST that sends no id (/repair_records/public_repairs) adds one.
        if (record == null && parent instanceof JSONArray && "POST".equals(method) && !fields.containsKey("id")) {
            return ok(shown(add((JSONArray) parent, fields)));
        }
        if (record == null && parent instanceof JSONArray && ("POST".equals(method) || "PUT".equals(method))) {
            record = find((JSONArray) parent, fields.getString("id"), "id");
            method = "PUT";
        }
        // One that ends in a field and a value (GET /cameras/code/CAM-111) names the record that holds
        // it; PATCH /device_parts/91/2 gives record 91 the value 2 of the field that its resource patches.
        int mid = cut > 0 ? path.lastIndexOf('/', cut - 1) : -1;
        Object grand = mid > 0 ? resources.get(path.substring(0, mid)) : null;
        if (record == null && grand instanceof JSONArray) {
            String name = path.substring(mid + 1, cut);
            String value = path.substring(cut + 1);
            String patched = PATCHED.get(path.substring(0, mid));
            record = "PATCH".equals(method) ? find((JSONArray) grand, name, "id") : find((JSONArray) grand, value, name);
            if ("PATCH".equals(method) && patched != null) {
                fields.put(patched, value);
            }
            parent = grand;
        }
        if (record == null) {
            Answer named = named(path);
            return named != null ? named : unheld(method, path);
        }
        return "GET".equals(method) ? ok(shown(record)) : change(method, (JSONArray) parent, record, fields);
    }

    /**
     * A path that names a device that no record of its resource holds (the position of a device that has none): GET
     * answers none, as a server does for a device without that record; any other path that it does not hold, 404.
     */
    private Answer unheld(String method, String path) {
        String id = path.substring(path.lastIndexOf('/') + 1);
        String parent = path.substring(0, path.lastIndexOf('/'));
        boolean device = false;
        for (String devices : DEVICE_LISTS) {
            device |= resources.get(devices) instanceof JSONArray && find((JSONArray) resources.get(devices), id, "id") != null;
        }
        boolean held = resources.containsKey(parent) || parent.lastIndexOf('/') > 0 && resources.containsKey(parent.substring(0, parent.lastIndexOf('/')));
        return "GET".equals(method) && device && held ? ok(null) : new Answer(404, "没有找到 " + path, null);
    }

    /** Adds a record with the given fields under a fresh id. */
    private static JSONObject add(JSONArray collection, JSONObject fields) {
        JSONObject added = new JSONObject(true);
        added.put("id", nextId(collection));
        fields.remove("id");
        added.putAll(fields);
        collection.add(added);
        return added;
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

    /**
     * The forgotten account or password: GET sends a code to the phone number (to the log, as an SMS gateway
     * would), POST checks it and answers a token for it, PUT with that token answers the phone's accounts
     * (verifyType "lgn") or sets the password of one of them (the hash that the app sends).
     */
    private Answer forget(String method, String path, String phone, JSONObject fields) {
        JSONArray users = (JSONArray) resources.get(USERS);
        if (CODE.equals(path) && "GET".equals(method)) {
            if (find(users, phone, "phoneNum") == null) {
                return new Answer(404, "该手机号未绑定账号", null);
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            codes.put(phone, code);
            if (log != null) {
                log.println("stub server: SMS to " + phone + ": verification code " + code);
            }
            return new Answer(201, "验证码已发送", null);
        }
        phone = fields.getString("phoneNum");
        if (CODE.equals(path)) {
            JSONObject result = new JSONObject(true);
            result.put("success", phone != null && Objects.equals(codes.get(phone), fields.getString("verificationCode")));
            if (result.getBooleanValue("success")) {
                codes.remove(phone);
                result.put("token", UUID.randomUUID().toString());
                verified.put(result.getString("token"), phone);
            }
            return ok(result);
        }
        if (phone == null || !phone.equals(verified.get(String.valueOf(fields.get("token"))))) {
            return new Answer(403, "验证已失效，请重新获取验证码", null);
        }
        if ("lgn".equals(fields.getString("verifyType"))) {
            JSONArray accounts = new JSONArray();
            for (Object o : users) {
                if (phone.equals(((JSONObject) o).getString("phoneNum"))) {
                    accounts.add(new JSONObject(Collections.singletonMap("loginName", ((JSONObject) o).get("loginName"))));
                }
            }
            return ok(accounts);
        }
        JSONObject user = find(users, fields.getString("loginName"), "loginName");
        if (user == null || !phone.equals(user.getString("phoneNum"))) {
            return new Answer(404, "该手机号下没有此登录名", null);
        }
        verified.remove(fields.getString("token"));
        user.put("password", fields.getString("password"));
        return new Answer(201, "密码已重置，请用新密码登录", null);
    }

    /**
     * The sends that name the records they change beyond a collection's own POST, PUT and DELETE (handling and
     * reading messages, blocking and subscribing devices, the account's name and password, a list of items); null for
     * any other request.
     */
    private Answer settle(String method, String path, Map<String, List<String>> query, JSONObject fields, JSONObject user) {
        JSONObject sent = new JSONObject(true);
        for (Map.Entry<String, List<String>> e : query.entrySet()) {
            sent.put(e.getKey(), e.getValue().get(0));
        }
        sent.putAll(fields);
        Object resource = resources.get(path);
        if (HANDLE.equals(path)) {
            // The messages are named by ids, busiId or the tid of the aggDetails, the state by state, handleState or handleType.
            Object details = sent.get("aggDetails");
            JSONObject named = details instanceof String ? JSON.parseObject((String) details) : (JSONObject) details;
            String ids = firstOf(sent, "ids", "busiId");
            // A false report sent from a message's detail (handleState 1) handles it: the message is processed (2).
            String state = "1".equals(sent.getString("handleState")) ? "2" : firstOf(sent, "state", "handleState", "handleType");
            return mark(ids == null && named != null ? named.getString("tid") : ids, "state", state, user);
        }
        if (CONFIRM.equals(path) && "PUT".equals(method)) {
            List<String> messages = new ArrayList<>();
            for (String id : String.valueOf(sent.get("ids")).split(",")) {
                JSONObject record = find((JSONArray) resources.get(DETAILS), id.trim(), "id");
                if (record != null) {
                    messages.add(record.getString("tid"));
                }
            }
            return mark(String.join(",", messages), "state", "2", user);
        }
        if (KNOW.equals(path) && "PUT".equals(method)) {
            return mark(sent.getString("messageId"), "readFlag", "1", null);
        }
        if (NO_PUSH.equals(path) && "PUT".equals(method)) {
            return block(sent);
        }
        if (SUBSCRIBE.equals(path) && "DELETE".equals(method)) {
            return subscribe(sent.getString("ids"));
        }
        if (LOGIN_NAME.equals(path) && "PUT".equals(method)) {
            return rename(user, sent.getString("loginName"));
        }
        if (path.startsWith(RENEW_PASSWORD) && "PUT".equals(method)) {
            String[] hashes = path.substring(RENEW_PASSWORD.length()).split("/");
            return renew(user, hashes[0], hashes.length > 1 ? hashes[1] : null);
        }
        if ("PUT".equals(method) && isRecords(resource) && !sent.containsKey("id")) {
            for (Object value : fields.values()) {
                if (isRecords(value) && !((JSONArray) value).isEmpty()) {
                    return changeItems((JSONArray) resource, (JSONArray) value);
                }
            }
        }
        return null;
    }

    /**
     * Handling or reading messages: each message of the message centre's lists that the ids name takes the value of
     * the field; one of the untreated list leaves it for the list of handled or read messages of its msgTypeFlag. A
     * message handled by a session's account (user; null for one read) takes its name as its handler (userName).
     */
    private Answer mark(String ids, String field, String value, JSONObject user) {
        if (ids == null || value == null) {
            return new Answer(400, "缺少消息或状态", null);
        }
        JSONArray marked = new JSONArray();
        for (String id : ids.split(",")) {
            for (Map.Entry<String, Object> list : resources.entrySet()) {
                JSONObject record = list.getKey().matches(MESSAGE_LISTS) && isRecords(list.getValue())
                        ? find((JSONArray) list.getValue(), id.trim(), "id") : null;
                if (record != null) {
                    record.put(field, value);
                    if (user != null) {
                        record.put("userName", user.get("name"));
                    }
                    JSONArray records = MESSAGES.equals(list.getKey()) ? recordList(record.getString("msgTypeFlag")) : null;
                    if (records != null) {
                        ((JSONArray) list.getValue()).remove(record);
                        records.add(record);
                        // A list of read messages (its records read, readFlag 1) takes it as read, with the state
                        // its records hold: an offline message handled or read is known (1), as its list asks.
                        JSONObject read = find(records, "1", "readFlag");
                        if (read != null) {
                            record.put("readFlag", "1");
                            if (read.containsKey("state")) {
                                record.put("state", read.get("state"));
                            }
                        }
                    }
                    marked.add(shown(record));
                    break;
                }
            }
        }
        return marked.isEmpty() ? new Answer(404, "没有找到消息 " + ids, null) : ok(marked);
    }

    /** The list of handled or read messages ({@link #RECORD_LISTS}) whose records carry the msgTypeFlag, or null. */
    private JSONArray recordList(String flag) {
        for (Map.Entry<String, Object> list : resources.entrySet()) {
            if (list.getKey().matches(RECORD_LISTS) && isRecords(list.getValue())
                    && find((JSONArray) list.getValue(), flag, "msgTypeFlag") != null) {
                return (JSONArray) list.getValue();
            }
        }
        return null;
    }

    /** Blocking a device's push: the device joins the unsubscribed list (once) with the fields sent and its name. */
    private Answer block(JSONObject sent) {
        JSONArray unsubscribed = (JSONArray) resources.get(UNSUBSCRIBED);
        JSONObject device = find((JSONArray) resources.get(DEVICES), sent.getString("deviceId"), "id");
        if (unsubscribed == null || device == null) {
            return new Answer(404, "没有找到设备 " + sent.getString("deviceId"), null);
        }
        sent.remove("id");
        sent.put("deviceName", device.get("deviceName"));
        JSONObject record = find(unsubscribed, device.getString("id"), "deviceId");
        if (record == null) {
            record = add(unsubscribed, sent);
        } else {
            record.putAll(sent);
        }
        return new Answer(201, "退订成功", shown(record));
    }

    /** Subscribing again: the named records leave the unsubscribed list. */
    private Answer subscribe(String ids) {
        JSONArray unsubscribed = (JSONArray) resources.get(UNSUBSCRIBED);
        JSONArray removed = new JSONArray();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            JSONObject record = find(unsubscribed, id.trim(), "id");
            if (record != null) {
                unsubscribed.remove(record);
                removed.add(shown(record));
            }
        }
        return removed.isEmpty() ? new Answer(404, "没有找到退订的设备", null) : new Answer(201, "已恢复推送", removed);
    }

    /** The session's account takes the login name, unless another account holds it. */
    private Answer rename(JSONObject user, String loginName) {
        JSONObject holder = find((JSONArray) resources.get(USERS), loginName, "loginName");
        if (loginName == null || loginName.trim().isEmpty()) {
            return new Answer(400, "请输入用户名", null);
        }
        if (holder != null && holder != user) {
            return new Answer(409, "该用户名已被使用", null);
        }
        user.put("loginName", loginName);
        return new Answer(201, "修改成功", null);
    }

    /** The session's account takes the new password hash when the old one is its own. */
    private Answer renew(JSONObject user, String old, String renewed) {
        if (renewed == null || renewed.isEmpty() || !user.getString("password").equals(old)) {
            return new Answer(400, "原密码错误", null);
        }
        user.put("password", renewed);
        return new Answer(201, "密码修改成功", null);
    }

    /**
     * A PUT of a collection with a list of items (the push settings' lstPushConfig) changes, for each item, the
     * records that hold its id fields (id or ...Id: eventId, userId) by its other fields.
     */
    private static Answer changeItems(JSONArray collection, JSONArray items) {
        JSONArray changed = new JSONArray();
        for (Object o : items) {
            JSONObject ids = new JSONObject(true);
            JSONObject values = new JSONObject(true);
            for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) {
                (e.getKey().equals("id") || e.getKey().endsWith("Id") ? ids : values).put(e.getKey(), e.getValue());
            }
            for (Object r : collection) {
                JSONObject record = (JSONObject) r;
                if (!ids.isEmpty() && ids.entrySet().stream()
                        .allMatch(e -> String.valueOf(e.getValue()).equals(String.valueOf(record.get(e.getKey()))))) {
                    record.putAll(values);
                    changed.add(shown(record));
                }
            }
        }
        return changed.isEmpty() ? new Answer(404, "没有找到记录", null) : ok(changed);
    }

    /** A list of records (objects), as a collection holds them. */
    private static boolean isRecords(Object value) {
        return value instanceof JSONArray && (((JSONArray) value).isEmpty() || ((JSONArray) value).get(0) instanceof JSONObject);
    }

    /** The first of the fields that the send holds. */
    private static String firstOf(JSONObject sent, String... names) {
        for (String name : names) {
            if (sent.getString(name) != null) {
                return sent.getString(name);
            }
        }
        return null;
    }

    /** The value with each count or sum it names ({@link #COUNT}) replaced by its number; the records stay. */
    private Object computed(Object value, Map<String, List<String>> query) {
        if (value instanceof JSONArray) {
            JSONArray copy = new JSONArray();
            for (Object o : (JSONArray) value) {
                copy.add(computed(o, query));
            }
            return copy;
        }
        if (!(value instanceof JSONObject)) {
            return value;
        }
        JSONObject object = (JSONObject) value;
        JSONObject copy = new JSONObject(true);
        for (Map.Entry<String, Object> e : object.entrySet()) {
            copy.put(e.getKey(), computed(e.getValue(), query));
        }
        if (!object.containsKey(COUNT)) {
            return copy;
        }
        // The request's query filters as it filters a list, but neither pages nor overrides the fields named here.
        Map<String, List<String>> selected = new LinkedHashMap<>(query);
        selected.keySet().removeAll(Arrays.asList(PAGE, PAGE_SIZE));
        selected.keySet().removeAll(object.keySet());
        Object records = resources.get(object.getString(COUNT));
        int count = 0;
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : (JSONArray) list(records instanceof JSONArray ? (JSONArray) records : new JSONArray(), selected).data) {
            JSONObject record = (JSONObject) o;
            boolean match = true;
            for (Map.Entry<String, Object> e : object.entrySet()) {
                List<?> wanted = e.getValue() instanceof JSONArray ? (JSONArray) e.getValue() : Collections.singletonList(e.getValue());
                match &= e.getKey().startsWith("$") || wanted.stream().anyMatch(v -> matches(v, record.get(e.getKey())));
            }
            if (match) {
                count++;
                Object add = record.get(String.valueOf(object.get(SUM)));
                sum = add == null ? sum : sum.add(new BigDecimal(add.toString()));
            }
        }
        return object.containsKey(SUM) ? sum : count;
    }

    /** The counts name the warnings, which the lists ask for as msgType warn, event. */
    static final Map<String, String> COUNTED_AS = Collections.singletonMap("warn", "event");

    /** The untreated messages the query selects, counted by their msgType, and in all as totalCount. */
    private static Answer messageCounts(JSONArray messages, Map<String, List<String>> query) {
        JSONArray found = (JSONArray) list(messages, query).data;
        JSONObject counts = new JSONObject(true);
        for (Object o : found) {
            String held = ((JSONObject) o).getString("msgType");
            String type = COUNTED_AS.getOrDefault(held, held);
            counts.put(type, counts.getIntValue(type) + 1);
        }
        Answer answer = ok(counts);
        answer.totalCount = found.size();
        return answer;
    }

    /** In a seed, {"$date": days from today, "time": "HH:mm:ss", "format": pattern} stands for that moment of the day
     * the stand-in starts, in milliseconds, or as text in the pattern when one is given; "months": N moves it N months first. */
    static final String DATE = "$date";
    /** A seed written {"$record": "/collection", field: value or "$parameter"...} answers the first record of that
     * collection that these fields (a "$parameter" takes the value that the request sends under that name) and the
     * query select ({} where none does, and a change answers 404); {"$set": {field: value or "$parameter"}} in it names what a change (POST, PUT) sets in that record. */
    static final String RECORD = "$record";
    static final String SET = "$set";
    /** In a {@link #RECORD} seed, {"$field": name} answers that field of the record (a month's report page, a device's curves), null where none is selected. */
    static final String FIELD = "$field";
    /** A query parameter that keeps the records of the field of its name at or after its value (see list). */
    static final String SINCE = "beginTime";
    /** The query parameters that the app fills from a search box: they select the records that hold a part of them. */
    static final List<String> SEARCHED = Arrays.asList("name", "deviceName", "pressNum");
    static final String PASSWORD = "passWord";
    static final String CARDS = "/patrol_cards";
    static final String CARD = "cardCode";
    /** POST /{collection}/bind/{card}/{device} binds a card to a device. */
    static final Pattern BIND = Pattern.compile("(/.+)/bind/([^/]+)/([^/]+)");

    /**
     * The answers that follow from the records beyond a plain resource, null where none applies: a query that names a
     * patrol card (cardId) names the card's device (deviceId) too; a command that sends a password (a switch or a
     * door) is refused unless it is the session account's; a card is bound to a device; a resource written as
     * {@link #RECORD} answers or changes its record.
     */
    private Answer derived(String method, String path, Map<String, List<String>> query, JSONObject fields, JSONObject user) {
        String card = first(query, "cardId");
        if (card != null && !query.containsKey("deviceId")) {
            JSONObject bound = find((JSONArray) resources.get(CARDS), card, CARD);
            // a card that no record holds names no device
            query.put("deviceId", Collections.singletonList(bound == null ? card : bound.getString("deviceId")));
        }
        String password = fields.containsKey(PASSWORD) ? fields.getString(PASSWORD) : first(query, PASSWORD);
        if (password != null && user != null && !password.equals(user.getString("password"))
                && !sha256(password).equals(user.getString("password"))) {
            return new Answer(400, "操作密码错误，请重新输入", null);
        }
        if (CURRENT_TASK.equals(path) && "POST".equals(method)) {
            return currentTask(fields.getString(CARD));
        }
        if (VALIDATE.equals(path) && !"GET".equals(method)) {
            return validate(fields);
        }
        Matcher bind = BIND.matcher(path);
        if ("POST".equals(method) && bind.matches() && resources.get(bind.group(1)) instanceof JSONArray) {
            return bind((JSONArray) resources.get(bind.group(1)), bind.group(2), bind.group(3));
        }
        Object resource = resources.get(path);
        if (resource instanceof JSONObject && ((JSONObject) resource).containsKey(RECORD)) {
            JSONObject seed = (JSONObject) resource;
            JSONObject record = selected(seed, query, fields);
            if ("GET".equals(method)) {
                return ok(answered(seed, record));
            }
            if (record == null) {
                return new Answer(404, "没有找到记录", null);
            }
            if (!seed.containsKey(SET)) {
                return new Answer(405, "不支持 " + method, null);
            }
            for (Map.Entry<String, Object> e : seed.getJSONObject(SET).entrySet()) {
                record.put(String.valueOf(sent(e.getKey(), query, fields)), sent(e.getValue(), query, fields));
            }
            return ok(shown(record));
        }
        return null;
    }

    /** What a GET of a {@link #RECORD} seed answers: its record ({} where none), or the field of it that "$field" names (null where none). */
    private static Object answered(JSONObject seed, JSONObject record) {
        if (seed.containsKey(FIELD)) {
            return record == null ? null : record.get(seed.getString(FIELD));
        }
        return record == null ? new JSONObject() : shown(record);
    }

    /** The check of a timing task before it is saved (PUT air_switch_operation/validate). */
    static final String VALIDATE = "/air_switch_operation/validate";
    /** A time that the timing lists show by its hours and minutes ("08:30:00", "2026-12-14 08:30:00"). */
    static final String CLOCK = ".*\\d:\\d\\d.*";

    /**
     * The server's check of a timing task, from what it sends: its lists show a task by its start time, a period (type 2)
     * by its start and end, and a repeating one (periodType 1) by its weekdays; a task that lacks one of them is refused
     * (code false) with a message, any other passes.
     */
    private static Answer validate(JSONObject task) {
        boolean timed = String.valueOf(task.get("startTime")).matches(CLOCK)
                && (!"2".equals(task.getString("type")) || String.valueOf(task.get("endTime")).matches(CLOCK));
        String refused = !timed ? "请选择起止时间"
                : "1".equals(task.getString("periodType")) && !String.valueOf(task.get("week")).matches(".*[1-7].*") ? "请选择重复执行周期" : null;
        JSONObject check = new JSONObject(true);
        check.put("code", refused == null);
        check.put("message", refused == null ? "校验通过" : refused);
        return ok(check);
    }

    /** POST patrol_plan_records/current_task asks for the current task of a card (cardCode). */
    static final String CURRENT_TASK = "/patrol_plan_records/current_task";

    /**
     * The current task of a card: the first of the current tasks whose device is the one that the card's record holds,
     * with that device's record; none (null) for a card that no record holds or whose device has no current task.
     */
    private Answer currentTask(String code) {
        JSONObject card = find((JSONArray) resources.get(CARDS), code, CARD);
        JSONObject device = card == null ? null : find((JSONArray) resources.get(DEVICES), card.getString("deviceId"), "id");
        for (Object o : device == null ? new JSONArray() : (JSONArray) resources.get(CURRENT_TASK)) {
            JSONObject task = shown((JSONObject) o);
            if (task.getJSONObject("device") != null && device.getString("id").equals(task.getJSONObject("device").getString("id"))) {
                task.put("device", shown(device));
                return ok(task);
            }
        }
        return ok(null);
    }

    /** The fields of the time and of the person (name, phone) that a server sets, by collection, on a record that a POST
     * adds and on one that a change marks done (dataState 2). */
    static final Map<String, List<String>> ADDED = stamps("/device_repair", "reportTime reportUser reportUserPhone",
            "/maintenance_records", "maintenanceTime maintenanceUserName maintenanceUserTel",
            "/detection_records", "detectionTime operatorName operatorPhone", "/patrol_records", "patrolTime patrolName");
    static final Map<String, List<String>> DONE = stamps("/device_repair", "repairTime repairUserName repairUserTel",
            "/maintenance_records", "maintenanceTime maintenanceUserName maintenanceUserTel",
            "/detection_records", "detectionTime operatorName operatorPhone");
    static final String DONE_STATE = "2";
    /** The timing tasks: one that a POST adds is not issued yet (status 0, 未下发). */
    static final String TASKS = "/air_switch_operation";
    static final String UNISSUED = "0";
    /** The part records of a collection's records (a timing task's devices): the collection that holds them, the field
     * in which each names its record, and the field of the record that holds their number. */
    static final Map<String, List<String>> PARTS = stamps(TASKS, "/air_switch_operation/airSwitch/part operationId num");

    /**
     * A record of a collection of {@link #PARTS} that a POST or PUT writes with a list of ids (partIds) has, in place of
     * the part records it had, one for each id that a record below its collection holds (partId: a device of
     * common/part), with that record's fields; and it holds their number. Answers the record.
     */
    private JSONObject parts(String path, JSONObject record, JSONObject fields) {
        List<String> parts = PARTS.get(path);
        for (Map.Entry<String, Object> list : parts == null || record == null ? new JSONObject().entrySet() : fields.entrySet()) {
            String field = list.getKey().replaceFirst("Ids$", "Id");
            if (field.equals(list.getKey()) || !(list.getValue() instanceof JSONArray)) {
                continue;
            }
            List<JSONObject> named = new ArrayList<>();
            for (Object id : (JSONArray) list.getValue()) {
                JSONObject part = below(path, String.valueOf(id), field);
                if (part != null) {
                    named.add(shown(part));
                }
            }
            JSONArray held = (JSONArray) resources.get(parts.get(0));
            held.removeIf(part -> record.getString("id").equals(((JSONObject) part).getString(parts.get(1))));
            for (JSONObject part : named) {
                part.put(parts.get(1), record.get("id"));
                add(held, part);
            }
            record.put(parts.get(2), String.valueOf(named.size()));
        }
        return record;
    }

    /** The first record whose field holds the value in a collection below the path other than its part records. */
    private JSONObject below(String path, String value, String field) {
        return resources.entrySet().stream().filter(e -> e.getKey().startsWith(path + "/") && !e.getKey().equals(PARTS.get(path).get(0))
                && isRecords(e.getValue())).map(e -> find((JSONArray) e.getValue(), value, field)).filter(Objects::nonNull).findFirst().orElse(null);
    }

    /** The repair orders: 接单 (PATCH /device_repair/{id}/{user}) makes one 待维修 (TAKEN). */
    static final String REPAIRS = "/device_repair";
    /** A repair report and its repair order are one record: the reports (/repair_records) are the orders' records. */
    static final Map<String, String> ALIASES = Collections.singletonMap("/repair_records", REPAIRS);
    /** The state of a report that a POST adds: 待派工, listed by 设备认领. */
    static final String REPORTED = "0";
    static final String TAKEN = "11";
    /** The state that starts a repair (开始维修): its order takes the repair's time (repairTime), a later one its end (updateTime) and hours (disposeTime). */
    static final String REPAIRING = "1";

    private static Map<String, List<String>> stamps(String... pairs) {
        Map<String, List<String>> stamps = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            stamps.put(pairs[i], Arrays.asList(pairs[i + 1].split(" ")));
        }
        return stamps;
    }

    /**
     * What a server sets on a write, put in the fields that the write then stores: a record that a POST adds ({@link
     * #ADDED}) or that a change marks done ({@link #DONE}) takes the time and the session's person; a posted record that
     * names a card (cardCode) takes the card's device, and one that names a device the device's name and unit; a repair report
     * that a POST adds is 待派工, and its order takes the state of each step: 接单 makes it 待维修 and the session's person
     * its assignor, a PUT that sends a state (开始维修 1, 完成维修 3) makes that its state, the end with the hours since the start. A code sent in a field that
     * names a dictionary (rectificationStateCode: /dictionary_datas/rectificationStateCode/data) gives the record its
     * name there too (rectificationStateName).
     */
    private void written(String method, String path, JSONObject fields, JSONObject user) {
        long now = System.currentTimeMillis();
        String collection = resources.get(path) instanceof JSONArray ? path : path.substring(0, Math.max(0, path.lastIndexOf('/')));
        List<String> stamp = "POST".equals(method) && !fields.containsKey("id") ? ADDED.get(collection)
                : !"GET".equals(method) && DONE_STATE.equals(fields.getString("dataState")) ? DONE.get(collection) : null;
        if (stamp != null) {
            fields.put(stamp.get(0), now);
            fields.put(stamp.get(1), user.get("name"));
            if (stamp.size() > 2) {
                fields.put(stamp.get(2), user.get("phoneNum"));
            }
        }
        JSONObject card = "POST".equals(method) && !fields.containsKey("deviceId") && fields.getString(CARD) != null
                ? find((JSONArray) resources.get(CARDS), fields.getString(CARD), CARD) : null;
        if (card != null) {
            fields.put("deviceId", card.get("deviceId"));
        }
        JSONObject device = "POST".equals(method) && !fields.containsKey("id") && !fields.containsKey("deviceName")
                ? find((JSONArray) resources.get(DEVICES), fields.getString("deviceId"), "id") : null;
        if (device != null) {
            fields.put("deviceName", device.get("deviceName"));
            fields.putIfAbsent("depName", device.get("orgName"));
        }
        for (String field : new ArrayList<>(fields.keySet())) {
            Object dictionary = field.endsWith("Code") ? resources.get("/dictionary_datas/" + field + "/data") : null;
            JSONObject entry = dictionary instanceof JSONArray ? find((JSONArray) dictionary, fields.getString(field), "value") : null;
            if (entry != null) {
                fields.put(field.replaceFirst("Code$", "Name"), entry.get("name"));
            }
        }
        // a timing task that names its module takes the module's name, as the module's records below the tasks hold it (common/part)
        JSONObject module = TASKS.equals(collection) && !"GET".equals(method) && fields.getString("moduleId") != null
                ? below(TASKS, fields.getString("moduleId"), "moduleId") : null;
        if (module != null) {
            fields.put("moduleName", module.get("moduleName"));
        }
        if ("POST".equals(method) && TASKS.equals(collection) && !fields.containsKey("id")) {
            fields.put("status", UNISSUED);
            fields.put("statusName", "未下发");
        }
        if ("POST".equals(method) && REPAIRS.equals(collection) && !fields.containsKey("id")) {
            fields.put("dataState", REPORTED);
            fields.put("repairStateCode", REPORTED);
        }
        String state = "PATCH".equals(method) && path.matches(REPAIRS + "/[^/]+/[^/]*") ? TAKEN
                : "PUT".equals(method) && REPAIRS.equals(path) ? fields.getString("state")
                : REPAIRS.equals(collection) && stamp == DONE.get(REPAIRS) ? DONE_STATE : null;
        if (state != null) {
            fields.put("dataState", state);
            fields.put("repairStateCode", state);
        }
        // 接单, and a done order that names no assignor (done in 设备维修), take the session's person as assignor
        if (TAKEN.equals(state) || DONE_STATE.equals(state) && fields.get("assignorName") == null) {
            fields.put("assignorId", user.get("id"));
            fields.put("assignorName", user.get("name"));
            fields.put("assignorPhone", user.get("phoneNum"));
        }
        if (state != null && !TAKEN.equals(state)) {
            fields.put(REPAIRING.equals(state) ? "repairTime" : "updateTime", now);
            // the end (完成维修, or done in 设备维修, which starts it as it ends it, by the session's person) also takes the
            // hours since the repair's start, as the orders' text of one decimal ("2.5", "3")
            JSONObject order = REPAIRING.equals(state) ? null : find((JSONArray) resources.get(REPAIRS), fields.getString("id"), "id");
            Date start = order == null ? null : order.getDate("repairTime") != null ? order.getDate("repairTime") : fields.getDate("repairTime");
            if (start != null) {
                fields.put("disposeTime", String.valueOf(Math.round((now - start.getTime()) / 36e4) / 10.0).replaceFirst("\\.0$", ""));
            }
        }
    }

    /** A seed written {"$records": "/collection"} answers a GET with the records of that collection that the query selects, as a
     * GET of that collection does (the alarm popup: the untreated fire messages of the message centre). */
    static final String RECORDS = "$records";

    /** The answer of a resource written as {@link #RECORDS}; null for any other resource or method. */
    private Answer records(String method, String path, Map<String, List<String>> query) {
        Object resource = resources.get(path);
        if (!"GET".equals(method) || !(resource instanceof JSONObject) || !((JSONObject) resource).containsKey(RECORDS)) {
            return null;
        }
        return list((JSONArray) held(((JSONObject) resource).getString(RECORDS)), query);
    }

    /** A hidden hazard is one record of /hidden_hazard whatever its state; the untreated ones (state 0) are untreated messages too. */
    static final String HAZARDS = "/hidden_hazard";

    /** The records that a GET of the path reads: the centre's untreated messages are its list's and the untreated hidden hazards. */
    private Object held(String path) {
        Object records = resources.get(path);
        if (!MESSAGES.equals(path) || !isRecords(records) || !isRecords(resources.get(HAZARDS))) {
            return records;
        }
        JSONArray untreated = new JSONArray();
        untreated.addAll((JSONArray) records);
        for (Object hazard : (JSONArray) resources.get(HAZARDS)) {
            if ("0".equals(((JSONObject) hazard).getString("state"))) {
                untreated.add(hazard);
            }
        }
        return untreated;
    }

    /** The first record of the collection that a {@link #RECORD} seed names that its fields and the query select. */
    private JSONObject selected(JSONObject seed, Map<String, List<String>> query, JSONObject fields) {
        Object records = resources.get(seed.getString(RECORD));
        if (!(records instanceof JSONArray)) {
            return null;
        }
        Map<String, List<String>> selecting = new LinkedHashMap<>(query);
        selecting.keySet().removeAll(Arrays.asList(PAGE, PAGE_SIZE));
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (!e.getKey().startsWith("$")) {
                selecting.put(e.getKey(), Collections.singletonList(String.valueOf(sent(e.getValue(), query, fields))));
            }
        }
        taken(seed, selecting);
        JSONArray found = (JSONArray) list((JSONArray) records, selecting).data;
        return found.isEmpty() ? null : find((JSONArray) records, found.getJSONObject(0).getString("id"), "id");
    }

    /** A parameter that a field of the seed takes ("pointId": "$id") selects by that field only, not by its own name. */
    private static void taken(JSONObject seed, Map<String, List<String>> selecting) {
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            String value = String.valueOf(e.getValue());
            if (!e.getKey().startsWith("$") && value.startsWith("$") && !seed.containsKey(value.substring(1))) {
                selecting.remove(value.substring(1));
            }
        }
    }

    /** A value of a seed, or for "$parameter" the value that the request sends under that name (body or query). */
    private static Object sent(Object value, Map<String, List<String>> query, JSONObject fields) {
        if (!(value instanceof String) || !((String) value).startsWith("$")) {
            return value;
        }
        String name = ((String) value).substring(1);
        return fields.containsKey(name) ? fields.get(name) : first(query, name);
    }

    /**
     * Binds a card to a device: the record that holds the card (a new one where none does) takes the device's id and
     * the device's values of the fields that the cards show (its name and place).
     */
    private Answer bind(JSONArray cards, String code, String deviceId) {
        JSONObject device = find((JSONArray) resources.get(DEVICES), deviceId, "id");
        if (device == null) {
            return new Answer(404, "没有找到设备 " + deviceId, null);
        }
        JSONObject card = find(cards, code, CARD);
        if (card == null) {
            JSONObject fields = new JSONObject(true);
            fields.put(CARD, code);
            card = add(cards, fields);
        }
        Set<String> shown = new HashSet<>();
        for (Object o : cards) {
            shown.addAll(((JSONObject) o).keySet());
        }
        shown.remove("id");
        for (String field : shown) {
            if (device.containsKey(field)) {
                card.put(field, device.get(field));
            }
        }
        card.put("deviceId", device.get("id"));
        return ok(shown(card));
    }

    /**
     * A path that names a field of a record: /{collection}/{field}/{id} answers that field of record {id}
     * (/devices/safety_index/21: device 21's safetyIndex; values: the standards that the record was saved with, in
     * the form the values screens read); /{collection}/{key}/{name}_info answers the record that the one holding the
     * key links to (/patrol_cards/{card}/device_info: the device of the card's record, none for a card that no record
     * holds or that holds no device). Null when the path names neither.
     */
    private Answer named(String path) {
        Matcher named = Pattern.compile("(/.+)/([^/]+)/([^/]+)").matcher(path);
        Object collection = named.matches() ? resources.get(named.group(1)) : null;
        if (!(collection instanceof JSONArray)) {
            return null;
        }
        JSONObject record = find((JSONArray) collection, named.group(3), "id");
        String field = camel(named.group(2));
        if (record != null && "values".equals(field)) {
            return ok(values(record));
        }
        if (record != null && record.containsKey(field)) {
            return ok(record.get(field));
        }
        String word = named.group(3).replaceFirst("_info$", "");
        Object linked = resources.get("/" + word + "s");
        if (word.equals(named.group(3)) || !(linked instanceof JSONArray)) {
            return null;
        }
        JSONObject holder = null;
        for (Object o : (JSONArray) collection) {
            holder = holder == null && ((JSONObject) o).values().stream().anyMatch(v -> named.group(2).equals(String.valueOf(v))) ? (JSONObject) o : holder;
        }
        JSONObject target = holder == null ? null : find((JSONArray) linked, holder.getString(word + "Id"), "id");
        return ok(target == null ? null : shown(target));
    }

    /** The standards that a record was saved with (lstStandardVal: name, value, unit) as the values screens read them. */
    private static JSONArray values(JSONObject record) {
        JSONArray values = new JSONArray();
        Object standards = record.get("lstStandardVal");
        for (Object o : standards instanceof JSONArray ? (JSONArray) standards : new JSONArray()) {
            JSONObject value = new JSONObject(true);
            value.put("standardName", ((JSONObject) o).get("name"));
            value.put("result", ((JSONObject) o).get("value"));
            value.put("unit", ((JSONObject) o).get("unit"));
            values.add(value);
        }
        return values;
    }

    /** safety_index: safetyIndex. */
    private static String camel(String name) {
        StringBuilder camel = new StringBuilder();
        for (String word : name.split("_")) {
            camel.append(camel.length() == 0 || word.isEmpty() ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
        }
        return camel.toString();
    }

    /** Whether a record's value is the one that a count names, or lies in the range {"$from": low, "$to": high} that it names (to: not included). */
    private static boolean matches(Object wanted, Object value) {
        if (!(wanted instanceof JSONObject)) {
            return String.valueOf(wanted).equals(String.valueOf(value));
        }
        JSONObject range = (JSONObject) wanted;
        return value != null && (!range.containsKey("$from") || compare(value, range.get("$from")) >= 0)
                && (!range.containsKey("$to") || compare(value, range.get("$to")) < 0);
    }

    /** Compares two values as numbers where both are, otherwise as text. */
    private static int compare(Object a, Object b) {
        try {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        } catch (NumberFormatException e) {
            return a.toString().compareTo(b.toString());
        }
    }

    /** The seed's value with each date that it writes from today on ({@link #DATE}) made that date. */
    private static Object dated(Object value) {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.size(); i++) {
                array.set(i, dated(array.get(i)));
            }
        } else if (value instanceof JSONObject && ((JSONObject) value).containsKey(DATE)) {
            JSONObject date = (JSONObject) value;
            LocalDateTime at = LocalDate.now().plusMonths(date.getIntValue("months")).plusDays(date.getIntValue(DATE))
                    .atTime(LocalTime.parse(date.containsKey("time") ? date.getString("time") : "00:00"));
            return date.containsKey("format") ? at.format(DateTimeFormatter.ofPattern(date.getString("format")))
                    : at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } else if (value instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) value).entrySet()) {
                e.setValue(dated(e.getValue()));
            }
        }
        return value;
    }

    /** Filters the records by the query parameters that name one of their fields, then pages them. */
    private static Answer list(JSONArray records, Map<String, List<String>> query) {
        Set<String> named = new HashSet<>();
        for (Object o : records) {
            named.addAll(((JSONObject) o).keySet());
        }
        // A plural parameter that names no field ("systemForms=2,4" or ["2","4"]) lists the values of its singular field.
        Map<String, List<String>> filters = new LinkedHashMap<>(query);
        for (Map.Entry<String, List<String>> e : query.entrySet()) {
            String field = e.getKey().replaceFirst("s$", "");
            if (!named.contains(e.getKey()) && named.contains(field) && !filters.containsKey(field)) {
                filters.put(field, Arrays.asList(String.join(",", e.getValue()).replaceAll("[\\[\\]\" ]", "").split(",")));
            }
        }
        // A list of messages asked for a class of them (type=fire) lists the messages of its flags.
        List<String> flags = MESSAGE_CLASSES.get(first(query, "type"));
        if (flags != null && named.contains("msgTypeFlag")) {
            filters.remove("type");
            filters.put("msgTypeFlag", flags);
        }
        // A message's detail is asked for by the aggDetails that name the message: its records are those that hold its fields.
        String message = first(query, "aggDetails");
        if (message != null && message.startsWith("{")) {
            JSON.parseObject(message).forEach((field, value) -> filters.put(field, Collections.singletonList(String.valueOf(value))));
        }
        List<Object> found = new ArrayList<>();
        for (Object o : records) {
            JSONObject record = (JSONObject) o;
            boolean match = searched(record, filters, named);
            for (Map.Entry<String, List<String>> e : filters.entrySet()) {
                // An empty parameter (a search box left blank) filters nothing; a comma value ("state=2,3") selects
                // any of its values.
                // beginTime (SINCE) keeps the records from that time on, and those that hold no such time.
                Object held = record.get(e.getKey());
                String value = String.valueOf(held);
                if (!named.contains(e.getKey()) || e.getValue().equals(Collections.singletonList("")) || SEARCHED.contains(e.getKey())) {
                    continue;
                }
                if (SINCE.equals(e.getKey())) {
                    match &= held == null || compare(held, e.getValue().get(0)) >= 0;
                } else if (!e.getValue().contains(value)
                        && e.getValue().stream().noneMatch(v -> Arrays.asList(v.split(",")).contains(value))) {
                    match = false;
                }
            }
            if (match) {
                found.add(shown(record));
            }
        }
        int size = number(first(query, PAGE_SIZE), query.containsKey(PAGE) ? DEFAULT_PAGE_SIZE : 0);
        int from = size > 0 ? Math.min(found.size(), (Math.max(1, number(first(query, PAGE), 1)) - 1) * size) : 0;
        int to = size > 0 ? Math.min(found.size(), from + size) : found.size();
        Answer answer = ok(new JSONArray(found.subList(from, to)));
        answer.totalCount = found.size();
        return answer;
    }

    /**
     * Whether the record holds a part of the text of a search box: the app sends that text under one or more of the
     * {@link #SEARCHED} parameters (name and pressNum alike), and a record matches when one of its fields that they
     * name holds it. True where none is sent or none names a field.
     */
    private static boolean searched(JSONObject record, Map<String, List<String>> filters, Set<String> named) {
        boolean searched = false;
        boolean found = false;
        for (String parameter : SEARCHED) {
            String text = first(filters, parameter);
            if (named.contains(parameter) && text != null && !text.isEmpty()) {
                searched = true;
                found |= record.get(parameter) != null && String.valueOf(record.get(parameter)).contains(text);
            }
        }
        return !searched || found;
    }

    /** The path without the prefix under which the app names it, and with the resource that an alias ({@link #ALIASES}) names. */
    static String resourcePath(String path) {
        String plain = path.replaceFirst(PREFIXES, "");
        for (Map.Entry<String, String> alias : ALIASES.entrySet()) {
            plain = plain.replaceFirst("^" + alias.getKey() + "(?=/|$)", alias.getValue());
        }
        return plain;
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

    /** An id that no record holds, above every numeric one, in the records' form (text if any id is text). */
    private static Object nextId(JSONArray records) {
        Set<String> taken = new HashSet<>();
        long next = 1;
        boolean text = false;
        for (Object o : records) {
            Object id = ((JSONObject) o).get("id");
            taken.add(String.valueOf(id));
            text |= id instanceof String;
            try {
                next = Math.max(next, Long.parseLong(String.valueOf(id).trim()) + 1);
            } catch (NumberFormatException e) {
                // not a number: only its text is taken
            }
        }
        while (taken.contains(String.valueOf(next))) {
            next++;
        }
        return text ? String.valueOf(next) : next;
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
        Object data;
        Integer totalCount;

        Answer(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }
}
