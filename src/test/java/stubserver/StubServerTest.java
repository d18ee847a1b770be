package stubserver;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.util.CryptoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The stand-in answers from its data files and the request: filter, page, id, changes, log in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer stub;
    private String root;
    private String token;

    @Before
    public void setUp() throws Exception {
        File data = folder.getRoot();
        write(data, "odaw/devices.json", "[{\"id\":1,\"orgId\":1,\"kind\":\"smoke\"},{\"id\":2,\"orgId\":1,\"kind\":\"gateway\"},"
                + "{\"id\":3,\"orgId\":1,\"kind\":\"smoke\"},{\"id\":4,\"orgId\":2,\"kind\":\"smoke\"}]");
        write(data, "app/users.json", "[{\"id\":\"7\",\"loginName\":\"demo\",\"orgId\":1,\"password\":\""
                + CryptoUtil.encryptPassword("secret") + "\"}]");
        write(data, "app/message_center/untreated.json", "[{\"id\":1,\"orgId\":1,\"msgType\":\"fire\"},"
                + "{\"id\":2,\"orgId\":1,\"msgType\":\"fault\"},{\"id\":3,\"orgId\":1,\"msgType\":\"fire\"},{\"id\":4,\"orgId\":2,\"msgType\":\"fire\"}]");
        stub = new StubServer(data);
        root = stub.start(0);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void logsInWithTheHashOfPasswordAndRandomValueAndRefusesCallsWithoutToken() throws Exception {
        assertEquals(403, call("GET", "/odaw/devices", null).getIntValue("code"));
        assertEquals(401, logIn("demo", "wrong").getIntValue("code"));
        JSONObject login = logIn("demo", "secret");
        assertEquals(201, login.getIntValue("code"));
        JSONObject user = JSON.parseObject(login.getJSONObject("data").getString("depInfo"));
        assertEquals("demo", user.getString("loginName"));
        assertFalse(user.containsKey("password"));
        assertEquals(1, call("GET", "/app/users/login_user_info", null).getJSONObject("data").getIntValue("orgId"));
    }

    @Test
    public void getFiltersByNamedFieldsPagesFindsByIdAndCountsMessages() throws Exception {
        logIn("demo", "secret");
        JSONObject page = call("GET", "/odaw/devices?orgId=1&kind=smoke&other=x&currentPage=2&pageSize=1", null);
        assertEquals(201, page.getIntValue("code"));
        assertEquals(2, page.getIntValue("totalCount"));
        assertEquals(1, page.getJSONArray("data").size());
        assertEquals(3, page.getJSONArray("data").getJSONObject(0).getIntValue("id"));
        assertEquals("gateway", call("GET", "/odaw/devices/2", null).getJSONObject("data").getString("kind"));
        assertEquals(404, call("GET", "/odaw/devices/9", null).getIntValue("code"));
        assertEquals(404, call("GET", "/odaw/rooms", null).getIntValue("code"));
        JSONObject counts = call("GET", "/app/message_center/message_display?orgId=1", null);
        assertEquals(3, counts.getIntValue("totalCount"));
        assertEquals(2, counts.getJSONObject("data").getIntValue("fire"));
    }

    @Test
    public void postAddsPutChangesDeleteRemoves() throws Exception {
        logIn("demo", "secret");
        JSONObject added = call("POST", "/odaw/devices", "{\"orgId\":2,\"kind\":\"meter\"}").getJSONObject("data");
        assertEquals(5, added.getIntValue("id"));
        assertEquals(5, call("GET", "/odaw/devices?kind=meter", null).getJSONArray("data").getJSONObject(0).getIntValue("id"));
        call("PUT", "/odaw/devices/5", "{\"kind\":\"valve\"}");
        assertEquals("valve", call("GET", "/odaw/devices/5", null).getJSONObject("data").getString("kind"));
        assertEquals(201, call("DELETE", "/odaw/devices/5", null).getIntValue("code"));
        assertEquals(404, call("GET", "/odaw/devices/5", null).getIntValue("code"));
    }

    /** Logs in as the app's LoginManager does, with the app's CryptoUtil. */
    private JSONObject logIn(String account, String password) throws Exception {
        String randVal = "device-1" + System.nanoTime();
        String pwdHash = CryptoUtil.hashPassword(CryptoUtil.encryptPassword(password) + randVal);
        JSONObject answer = call("POST", "/app/users/login",
                "loginName=" + account + "&appCode=ownerDepApp&pwdHash=" + pwdHash + "&randVal=" + randVal);
        if (answer.getIntValue("code") == 201) {
            token = answer.getJSONObject("data").getString("token");
        }
        return answer;
    }

    private JSONObject call(String method, String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(root + path).openConnection();
        http.setRequestMethod(method);
        if (token != null) {
            http.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        JSONObject answer = JSON.parseObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        assertEquals(http.getResponseCode(), answer.getIntValue("code"));
        return answer;
    }

    private static void write(File dir, String name, String json) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
