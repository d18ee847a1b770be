/*
 * Sends every request synchronously through one shared OkHttpClient and flattens each reply into a
 * ResData through toResData. Public calls build a query from JSON params with withQuery, plus an
 * optional JSON or form body. They then go either to executeWithAuth, which adds the saved token
 * and handles a 403 by logging in again, or straight to execute. execute rewrites the host with
 * resolve just before sending. Successful GET answers can be kept in a shared ConcurrentHashMap
 * for a number of seconds. Every call blocks its thread until the reply arrives or a timeout
 * passes.
 */
package com.calratro.iot.user.util.http;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.PreferUtil;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.CryptoUtil;
import com.calratro.iot.user.util.DeviceIdentifier;
import com.calratro.iot.user.util.RandomUtil;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求工具：每个请求都经过这里，答复统一为 {@link ResData}（状态码、提示信息、JSON 数据，201 为成功）。
 * <p>
 * The system property {@code iot.server.root} (for example http://127.0.0.1:8765), read each
 * time a request is built, replaces the scheme, host and port of every URL; path and query are
 * kept. Unset, URLs go out as the code names them.
 * <p>
 * The login token that postForm receives is kept in the preferences (like the account that
 * LoginManager keeps there) under {@link #LOGIN_TOKEN_KEY}, apart from the camera token that
 * TokenResultCallback keeps under "accessToken", and is sent by the *WithAuth calls as
 * "Authorization: Bearer ...". When such a call is refused (403) and the saved account logs in
 * again, the call answers -9 so the caller retries once.
 */
public class HttpUtil {

    /**
     * Read on every resolve call, so a change to the property applies to the next request.
     */
    public static final String SERVER_ROOT_PROPERTY = "iot.server.root";

    /** Preference key of the login token. */
    public static final String LOGIN_TOKEN_KEY = "loginToken";

    /** 无法连接服务器 */
    public static final int CODE_NO_CONNECTION = 10001;
    /** 登录令牌失效，已重新登录，请重试 */
    public static final int CODE_RELOGGED = -9;

    private static final String TAG = "HttpUtil";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final String LOGIN_URL = "https://api.example/app/users/login";

    /**
     * The client is shared by all calls. An exceeded timeout throws IOException inside execute, so
     * the caller gets CODE_NO_CONNECTION.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /** GET answers kept by the cached calls, by login and full URL. */
    private static final Map<String, CachedAnswer> CACHE = new ConcurrentHashMap<>();

    // ------------------------------------------------------------------ GET

    public static ResData getWithAuth(Context context, String url) {
        return getWithAuth(context, url, (String) null);
    }

    /**
     * @param params JSON object whose fields go into the query string (null: none)
     */
    public static ResData getWithAuth(Context context, String url, String params) {
        // GET must carry no body, because OkHttp rejects a GET request that has one; params go
        // into the URL instead.
        return executeWithAuth("GET", url, params, null);
    }

    /**
     * Same result as getWithAuth with the same arguments.
     */
    public static ResData getWithAuthParams(Context context, String url, String params) {
        return getWithAuth(context, url, params);
    }

    public static ResData getWithAuthNoParams(Context context, String url) {
        return getWithAuth(context, url, (String) null);
    }

    public static ResData getWithAuthCached(Context context, String url, long cacheSeconds) {
        return getWithAuthCached(context, url, null, cacheSeconds);
    }

    /**
     * Like getWithAuth, but a successful answer is kept for cacheSeconds and served again for the
     * same login, URL and parameters until then (0 or less: no caching).
     */
    public static ResData getWithAuthCached(Context context, String url, String params, long cacheSeconds) {
        String key = getToken() + " " + withQuery(url, params);
        return cached(key, cacheSeconds, () -> getWithAuth(context, url, params));
    }

    /**
     * GET without the login token, carrying the app code (the calls made before logging in); a
     * successful answer is kept for cacheSeconds (0 or less: no caching).
     */
    public static ResData getWithAppCode(Context context, String url, String params, int cacheSeconds) {
        // put overwrites any appCode already in params.
        JSONObject query = parseParams(params);
        query.put("appCode", "ownerDepApp");
        String target = withQuery(url, query.toJSONString());
        // The key is the URL alone, without a token, because no login is involved.
        return cached(target, cacheSeconds, () -> execute("GET", target, null, null));
    }

    // ------------------------------------------------------------------ with a body

    public static ResData postWithAuth(Context context, String url, String json) {
        // A blank json becomes "{}", because OkHttp requires a body for POST.
        return executeWithAuth("POST", url, null, jsonBody(json));
    }

    public static ResData putWithAuth(Context context, String url, String json) {
        return executeWithAuth("PUT", url, null, jsonBody(json));
    }

    public static ResData patchWithAuth(Context context, String url) {
        // PATCH also requires a body in OkHttp, so an empty JSON object is sent.
        return executeWithAuth("PATCH", url, null, jsonBody(null));
    }

    public static ResData deleteWithAuth(Context context, String url) {
        return deleteWithAuth(context, url, null);
    }

    /**
     * @param params JSON object whose fields go into the query string (null: none)
     */
    public static ResData deleteWithAuth(Context context, String url, String params) {
        // DELETE may go without a body; params go into the query string.
        return executeWithAuth("DELETE", url, params, null);
    }

    /**
     * Sends the JSON without the login token: POST when post is true, else PUT.
     */
    public static ResData sendCommit(Context context, String url, String json, boolean post) {
        // Calls execute directly, so no token is sent and a 403 does not trigger a new login.
        return execute(post ? "POST" : "PUT", url, jsonBody(json), null);
    }

    /**
     * Sends the JSON with the login token: POST when post is true, else PUT.
     */
    public static ResData sendCommitWithAuth(Context context, String url, String json, boolean post) {
        return executeWithAuth(post ? "POST" : "PUT", url, null, jsonBody(json));
    }

    /**
     * Sends the JSON body with the login token, and the fields of params in the query string:
     * POST when post is true, else PUT.
     */
    public static ResData sendCommitAndParams(Context context, String url, String json, String params, boolean post) {
        return executeWithAuth(post ? "POST" : "PUT", url, params, jsonBody(json));
    }

    /**
     * Posts the fields as a form, without the login token. A token in the answer's data (the
     * login answer) is kept for the calls that need it.
     */
    public static ResData postForm(String url, Map<String, String> fields) {
        FormBody.Builder form = new FormBody.Builder();
        if (fields != null) {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                // Null values are dropped, and a null map posts an empty form.
                if (field.getValue() != null) {
                    form.add(field.getKey(), field.getValue());
                }
            }
        }
        ResData result = execute("POST", url, form.build(), null);
        // The token is read only from a successful answer; a failed login leaves the saved token
        // unchanged.
        if (result.getCode() == ErrorCodes.CODE_CREATED) {
            keepToken(result.getData());
        }
        return result;
    }

    // ------------------------------------------------------------------ helpers for callers

    /**
     * The URL with the parameters in its query string, under the server setting (for pages that
     * a web view opens).
     */
    public static String buildUrl(String url, Map<String, String> params) {
        // An unparseable URL, such as a relative one, comes back unchanged and without the params.
        HttpUrl parsed = HttpUrl.parse(resolve(url));
        if (parsed == null) {
            return url;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * Writes a caught exception to the log under the given key.
     */
    public static void logCrash(String key, Throwable e) {
        Log.e(TAG, "crash: " + key, e);
    }

    // ------------------------------------------------------------------ internals

    /**
     * The answer kept for the key while it is fresh, else a new one from the call (kept for
     * cacheSeconds when it is a success).
     */
    private static ResData cached(String key, long cacheSeconds, Callable<ResData> call) {
        // With 0 or less, the lookup and the store are both skipped.
        if (cacheSeconds > 0) {
            CachedAnswer cached = CACHE.get(key);
            // An expired entry stays in the map until a later success for the same key replaces
            // it.
            if (cached != null && cached.expiresAt > System.currentTimeMillis()) {
                // Each hit gets a fresh ResData, so a caller that changes it, as executeWithAuth
                // does, leaves the cached entry intact.
                return cached.copy();
            }
        }
        ResData result;
        try {
            result = call.call();
        } catch (Exception e) {
            // Callable.call declares Exception, so any checked exception is wrapped into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
        // Example: 60 seconds gives an expiry of now plus 60000 ms. Only code 201 is kept, so
        // failures and -9 answers always go to the network again.
        if (cacheSeconds > 0 && result.getCode() == ErrorCodes.CODE_CREATED) {
            CACHE.put(key, new CachedAnswer(result, System.currentTimeMillis() + cacheSeconds * 1000L));
        }
        return result;
    }

    /**
     * The URL under the server setting: with iot.server.root set, its scheme, host and port
     * replace the URL's own. The document downloads outside HttpUtil reach the server through it too.
     */
    public static String resolve(String url) {
        String root = System.getProperty(SERVER_ROOT_PROPERTY);
        if (StringUtils.isBlank(root) || url == null) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(url);
        HttpUrl server = HttpUrl.parse(root.trim());
        if (target == null || server == null) {
            return url;
        }
        return target.newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build()
                .toString();
    }

    private static ResData executeWithAuth(String method, String url, String params, RequestBody body) {
        // The query is merged before sending, and the token is read fresh on every call, so a
        // token saved by relogin is used on the caller's retry.
        String target = withQuery(url, params);
        ResData result = execute(method, target, body, getToken());
        // Only a non-2xx 403 reaches this check, because toResData keeps the HTTP status for such
        // answers. relogin goes through postForm and execute, never back here, so it cannot
        // recurse. The refused request is not repeated; the caller receives -9 and must send it
        // again. When relogin fails, the 403 result is returned as it is.
        if (result.getCode() == 403 && relogin()) {
            result.setCode(CODE_RELOGGED);
            result.setMessage("登录已过期，已重新登录，请重试！");
        }
        return result;
    }

    private static ResData execute(String method, String url, RequestBody body, String token) {
        // An address that cannot be parsed gives a local 400 answer without touching the network.
        HttpUrl httpUrl = HttpUrl.parse(resolve(url));
        if (httpUrl == null) {
            return new ResData(400, "请求地址无效：" + url);
        }
        // Request.Builder.method throws when a GET or DELETE has a body or a POST, PUT or PATCH
        // lacks one. The public calls above keep that pairing.
        Request.Builder request = new Request.Builder().url(httpUrl).method(method, body);
        request.header("Accept", "application/json");
        // With no saved token, the request goes out without an Authorization header.
        if (StringUtils.isNotBlank(token)) {
            request.header("Authorization", "Bearer " + token);
        }
        // try-with-resources closes the response, which frees the connection; the whole body is
        // read into memory as one string.
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            String text = response.body() == null ? null : response.body().string();
            return toResData(response.code(), response.message(), text);
        } catch (IOException e) {
            Log.w(TAG, method + " " + httpUrl + " failed", e);
            return new ResData(CODE_NO_CONNECTION, "网络连接失败，请检查网络后重试！");
        }
    }

    /**
     * Reads the answer {"code", "message", "data", "totalCount"}; a body of another form becomes
     * the data as it is. A 2xx answer takes the code of its body, any other the HTTP status.
     */
    static ResData toResData(int status, String reason, String text) {
        boolean success = status >= 200 && status < 300;
        // A blank reason phrase, as HTTP/2 replies have, is stored as null so that the fallback
        // message below can apply.
        ResData result = new ResData(status, StringUtils.isBlank(reason) ? null : reason);
        JSONObject json = null;
        // Only text that starts with "{" is parsed; arrays and plain text are kept as the data
        // unchanged.
        if (text != null && text.trim().startsWith("{")) {
            try {
                json = JSON.parseObject(text);
            } catch (RuntimeException e) {
                json = null;
            }
        }
        // Example: status 500 with body "oops" gives code 500 and data "oops". The message is then
        // the reason phrase or, when that is blank, "网络请求失败（500）".
        if (json == null || !json.containsKey("code")) {
            result.setData(text);
            if (!success && StringUtils.isBlank(result.getMessage())) {
                result.setMessage("网络请求失败（" + status + "）");
            }
            return result;
        }
        // Example: HTTP 200 with {"code":201,"data":{"id":1}} gives code 201 and data
        // "{\"id\":1}". A non-2xx reply keeps its HTTP status, so a 403 stays visible to
        // executeWithAuth. A code given as a string leaves the HTTP status in place.
        if (success && json.get("code") instanceof Number) {
            result.setCode(json.getIntValue("code"));
        }
        if (json.containsKey("message")) {
            result.setMessage(json.getString("message"));
        }
        Object data = json.get("data");
        // String data is kept as it is; objects and arrays are serialized back to JSON text.
        result.setData(data == null ? null : data instanceof String ? (String) data : JSON.toJSONString(data));
        if (json.get("totalCount") instanceof Number) {
            result.setTotalCount(json.getIntValue("totalCount"));
        }
        return result;
    }

    private static RequestBody jsonBody(String json) {
        return RequestBody.create(JSON_TYPE, StringUtils.isBlank(json) ? "{}" : json);
    }

    /**
     * Blank, malformed or non-object params all become an empty object, so no query is added.
     */
    private static JSONObject parseParams(String params) {
        if (StringUtils.isBlank(params)) {
            return new JSONObject();
        }
        try {
            JSONObject json = JSON.parseObject(params);
            return json == null ? new JSONObject() : json;
        } catch (RuntimeException e) {
            Log.w(TAG, "parameters are not a JSON object: " + params);
            return new JSONObject();
        }
    }

    /**
     * The URL with the fields of the JSON params added to its query (null fields left out).
     */
    private static String withQuery(String url, String params) {
        // Example: ".../list" with {"page":1,"name":null} gives ".../list?page=1". Fields are
        // appended after any query the URL already has.
        JSONObject query = parseParams(params);
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (query.isEmpty() || parsed == null) {
            return url;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, Object> field : query.entrySet()) {
            if (field.getValue() != null) {
                builder.addQueryParameter(field.getKey(), String.valueOf(field.getValue()));
            }
        }
        return builder.build().toString();
    }

    private static PreferUtil getPrefs() {
        return BFactoryHelper.getBFactory().getBean(PreferUtil.class);
    }

    private static String getToken() {
        // The empty default means the app is not logged in, and execute then sends no
        // Authorization header.
        return getPrefs().getString(LOGIN_TOKEN_KEY, "");
    }

    private static void keepToken(String data) {
        // Only JSON object text can carry a token; any other data is ignored.
        if (StringUtils.isBlank(data) || !data.trim().startsWith("{")) {
            return;
        }
        try {
            String token = JSON.parseObject(data).getString("token");
            if (StringUtils.isNotBlank(token)) {
                getPrefs().saveString(LOGIN_TOKEN_KEY, token);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "login answer without a readable token", e);
        }
    }

    /**
     * Logs the saved account in again (as LoginManager does), which keeps the new token.
     */
    private static boolean relogin() {
        PreferUtil prefs = getPrefs();
        // Depends on the account saved under "accName" and "accPassword"; without both, no new
        // login is attempted.
        String account = prefs.getString("accName", "");
        String password = prefs.getString("accPassword", "");
        if (StringUtils.isBlank(account) || StringUtils.isBlank(password)) {
            return false;
        }
        Context context = BFactoryHelper.getBFactory().getContext();
        // randVal joins the device identifier with five random characters and is sent beside the
        // hash, so each login carries a fresh value.
        String randVal = new DeviceIdentifier(context).getIdentifier().toString() + RandomUtil.randomString(5);
        String hashVal = CryptoUtil.hashPassword(CryptoUtil.encryptPassword(password) + randVal);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("loginName", account);
        paramMap.put("appCode", "ownerDepApp");
        paramMap.put("pwdHash", hashVal);
        paramMap.put("randVal", randVal);
        // On success, postForm has already saved the new token through keepToken.
        return postForm(LOGIN_URL, paramMap).getCode() == ErrorCodes.CODE_CREATED;
    }

    /**
     * Holds a snapshot of code, message, data and totalCount taken at store time. Later changes to
     * the ResData handed to the first caller do not reach the cache. position and the parsed-data
     * fields are not kept.
     */
    private static final class CachedAnswer {
        final int code;
        final String message;
        final String data;
        final int totalCount;
        final long expiresAt;

        CachedAnswer(ResData answer, long expiresAt) {
            this.code = answer.getCode();
            this.message = answer.getMessage();
            this.data = answer.getData();
            this.totalCount = answer.getTotalCount();
            this.expiresAt = expiresAt;
        }

        ResData copy() {
            ResData answer = new ResData(code, message);
            answer.setData(data);
            answer.setTotalCount(totalCount);
            return answer;
        }
    }
}
