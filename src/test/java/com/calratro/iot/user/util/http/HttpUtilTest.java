/*
 * Runs HttpUtil against a JDK HttpServer on the loopback address, handed over through
 * HttpUtil.SERVER_ROOT_PROPERTY. The absolute URLs in the tests reach it with their paths kept, as
 * the recorded lines show. handle records each request as one line and answers from the answers
 * map by path, with 404 for unknown paths. An answer with a third element is replaced by that
 * element after use, which gives a second, different reply. Each test then compares ResData fields
 * and the recorded lines.
 */
package com.calratro.iot.user.util.http;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.PreferUtil;
import com.calratro.iot.user.util.CryptoUtil;
import com.calratro.iot.user.vo.ResData;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * HttpUtil against a small server on 127.0.0.1: the server setting, the login token, the
 * answers of failed calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpUtilTest {

    /**
     * Created fresh for each test on a free port and stopped in tearDown.
     */
    private HttpServer server;
    /** "METHOD path?query | Authorization | body" of each request received. */
    private final List<String> requests = new ArrayList<>();
    /** Answers by path: status and body. */
    private final Map<String, Object[]> answers = new HashMap<>();
    /**
     * Preference bean from BFactoryHelper; one test stores an account name and password in it so
     * that a refused token can be renewed by logging in.
     */
    private PreferUtil prefs;

    @Before
    public void setUp() throws IOException {
        // The factory is initialised with the application first, since getBean is called on it
        // right after.
        BFactoryHelper.init(RuntimeEnvironment.application, null);
        prefs = BFactoryHelper.getBFactory().getBean(PreferUtil.class);
        // Port 0 lets the system choose a free port, read back below; a backlog of 0 leaves the
        // system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The root context matches every path, so handle serves all requests.
        server.createContext("/", this::handle);
        server.start();
        // Set after start so that the chosen port is known; HttpUtil sends its requests to this
        // root.
        System.setProperty(HttpUtil.SERVER_ROOT_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpUtil.SERVER_ROOT_PROPERTY);
        server.stop(0);
    }

    /**
     * Synchronized so that requests and answers, which the server thread changes while the test
     * thread reads them, are updated one request at a time.
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        // The query is URL-decoded before it is recorded, so assertions compare plain pairs such
        // as orgId=7. A missing Authorization header shows as null in the line.
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                + (query == null ? "" : "?" + URLDecoder.decode(query, "UTF-8"))
                + " | " + exchange.getRequestHeaders().getFirst("Authorization") + " | " + body);
        Object[] answer = answers.get(exchange.getRequestURI().getPath());
        // Example: message_display starts as {403, body, {201, body}}. The first call gets 403 and
        // the entry becomes {201, body}, which has no third element and is served from then on.
        if (answer != null && answer.length > 2 && answer[2] != null) {
            // a second answer once the first was given
            answers.put(exchange.getRequestURI().getPath(), (Object[]) answer[2]);
        }
        // Unknown paths get 404 with an envelope whose message is "none", as
        // failedCallsComeBackWithTheirCode expects.
        int status = answer == null ? 404 : (Integer) answer[0];
        byte[] bytes = (answer == null ? "{\"code\":404,\"message\":\"none\",\"data\":null}" : (String) answer[1])
                .getBytes(StandardCharsets.UTF_8);
        // The length is the UTF-8 byte count, which differs from the character count for multibyte
        // text.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until the stream ends, where read returns -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Builds the reply envelope: code, message "msg" + code, data, and totalCount only when it is
     * given. The LinkedHashMap keeps that key order.
     */
    private static String envelope(int code, Object data, Integer totalCount) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("code", code);
        json.put("message", "msg" + code);
        json.put("data", data);
        if (totalCount != null) {
            json.put("totalCount", totalCount);
        }
        return JSON.toJSONString(json);
    }

    @Test
    public void requestGoesToTheSettingWithPathQueryAndParams() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", "A");
        answers.put("/api/buildings", new Object[]{201, envelope(201, data, 3)});

        // Both the URL's query and the JSON params must reach the request line, page=2 first and
        // then orgId=7 from the object.
        ResData result = HttpUtil.getWithAuth(RuntimeEnvironment.application,
                "https://iot-service.example/api/buildings?page=2", "{\"orgId\":7}");

        assertEquals(201, result.getCode());
        // data comes back as a JSON string, so the map {name: A} is compared in its serialized
        // form.
        assertEquals("{\"name\":\"A\"}", result.getData());
        assertEquals(3, result.getTotalCount());
        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).startsWith("GET /api/buildings?page=2&orgId=7 | "));
    }

    @Test
    public void loginTokenIsCarriedByTheCallsThatNeedIt() {
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("token", "tok-1");
        login.put("depInfo", "{}");
        answers.put("/app/users/login", new Object[]{201, envelope(201, login, null)});
        answers.put("/api/device_repair", new Object[]{201, envelope(201, "true", null)});
        Map<String, String> form = new HashMap<>();
        form.put("loginName", "demo");

        // The login goes out without Authorization (null in its line), and the token it returns
        // must be kept for the next call, which sends it as Bearer tok-1.
        assertEquals(201, HttpUtil.postForm("https://api.example/app/users/login", form).getCode());
        HttpUtil.sendCommitWithAuth(RuntimeEnvironment.application, "https://service.example/api/device_repair", "{\"id\":5}", true);

        assertEquals("POST /app/users/login | null | loginName=demo", requests.get(0));
        assertEquals("POST /api/device_repair | Bearer tok-1 | {\"id\":5}", requests.get(1));
    }

    @Test
    public void refusedTokenLogsInAgainAndAsksForARetry() {
        prefs.saveString("accName", "demo");
        prefs.saveString("accPassword", "secret");
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("token", "tok-2");
        answers.put("/app/users/login", new Object[]{201, envelope(201, login, null)});
        // 403 first, then 201 with data 4, through the third element.
        answers.put("/app/message_center/message_display",
                new Object[]{403, envelope(403, null, null), new Object[]{201, envelope(201, 4, null)}});

        ResData first = HttpUtil.getWithAuth(RuntimeEnvironment.application, "https://api.example/app/message_center/message_display");
        ResData retry = HttpUtil.getWithAuth(RuntimeEnvironment.application, "https://api.example/app/message_center/message_display");

        // The refused call returns -9, not the server's 403; the following call succeeds.
        assertEquals(-9, first.getCode());
        assertEquals(201, retry.getCode());
        assertEquals("4", retry.getData());
        assertTrue(requests.get(2).endsWith("| Bearer tok-2 | "));
        // the password goes as SHA-256 of (SHA-256 of the password + the random value)
        Map<String, String> sent = new HashMap<>();
        // The third field of the login line is its form body; each pair is split at its first '='.
        for (String pair : requests.get(1).split(" \\| ")[2].split("&")) {
            sent.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        assertEquals(CryptoUtil.hashPassword(CryptoUtil.encryptPassword("secret") + sent.get("randVal")), sent.get("pwdHash"));
        // 64 characters is the length of a hex SHA-256; the next check shows that the salted hash
        // differs from the unsalted one.
        assertEquals(64, sent.get("pwdHash").length());
        assertNotEquals(CryptoUtil.encryptPassword("secret"), sent.get("pwdHash"));
    }

    @Test
    public void cachedAnswerIsServedAgainWithoutAsking() {
        answers.put("/app/dictionary", new Object[]{201, envelope(201, "[1,2]", null)});

        // 600L is the cache lifetime passed in. The second call is served from the cache, so the
        // server sees one request.
        ResData first = HttpUtil.getWithAuthCached(RuntimeEnvironment.application, "https://service.example/app/dictionary", 600L);
        ResData second = HttpUtil.getWithAuthCached(RuntimeEnvironment.application, "https://service.example/app/dictionary", 600L);

        assertEquals(1, requests.size());
        assertEquals(first.getData(), second.getData());
        assertEquals(201, second.getCode());
    }

    @Test
    public void ossSignatureServerReceivesTheContentAsItsBase64() throws Exception {
        // the signature server's host goes through this server as a proxy
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Through the proxy the request arrives at path /upload; this reply is a bare object, not
        // an envelope.
        answers.put("/upload", new Object[]{200, "{\"signature\":\"sig\",\"accessid\":\"id\"}"});
        String content = "PUT\n\nimage/jpeg\nWed, 16 Dec 2026 08:00:00 GMT\n/gd-ca/app/ownerDepApp/维修.jpg";
        try {
            // The provider's constructor is reached by reflection and made accessible before use.
            Constructor<?> make = Class.forName("com.calratro.iot.user.util.chart.OssSignatureProvider").getDeclaredConstructor();
            make.setAccessible(true);

            // signContent is expected to join accessid and signature from the reply as "id:sig".
            assertEquals("id:sig", ((OSSCustomSignerCredentialProvider) make.newInstance()).signContent(content));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        String base64 = BinaryUtil.toBase64String(content.getBytes(StandardCharsets.UTF_8));
        // The Base64 holds '+'. handle's URLDecoder turns a raw '+' into a space, so the expected
        // line can only match if the sender percent-encodes it.
        assertTrue(base64, base64.contains("+"));
        assertEquals("GET /upload?fileType=1&fileName=" + base64 + " | null | ", requests.get(0));
    }

    @Test
    public void failedCallsComeBackWithTheirCode() {
        // Sent before the server stops, so the 404 answer is read; after the stop, the same call
        // cannot connect.
        ResData notFound = HttpUtil.putWithAuth(RuntimeEnvironment.application, "https://iot.example/api/nowhere", "{}");
        server.stop(0);
        ResData noConnection = HttpUtil.getWithAuth(RuntimeEnvironment.application, "https://iot.example/api/nowhere");

        assertEquals(404, notFound.getCode());
        assertEquals("none", notFound.getMessage());
        assertEquals(HttpUtil.CODE_NO_CONNECTION, noConnection.getCode());
    }
}
