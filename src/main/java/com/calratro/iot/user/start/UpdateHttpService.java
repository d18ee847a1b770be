/*
 * Fetches version information through HttpUtil with the saved login token and rebuilds the answer
 * as the JSON text that UpdateParser reads. The request runs synchronously on the calling thread.
 * The callback fires once: onSuccess with the JSON, or onError.
 */
package com.calratro.iot.user.start;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.Map;

/**
 * 版本更新请求：经 HttpUtil 发出（服务器设置与登录令牌同其他请求），答复还原为 {"code", "message", "data"}
 */
public class UpdateHttpService implements IUpdateHttpService {

    @Override
    public void asyncGet(String url, Map<String, Object> params, Callback callBack) {
        // The params map becomes one JSON object, and HttpUtil turns each of its non-null fields
        // into a query parameter.
        ResData answer = HttpUtil.getWithAuth(SystemApplication.b(), url, JSON.toJSONString(params));
        JSONObject body = new JSONObject();
        body.put("code", answer.getCode());
        body.put("message", answer.getMessage());
        Object data;
        try {
            // Data is parsed back from text so that it nests as a JSON object in the body rather
            // than as a quoted string; text that will not parse goes to onError.
            data = answer.getData() == null ? null : JSON.parse(answer.getData());
        } catch (RuntimeException e) {
            callBack.onError(e);
            return;
        }
        body.put("data", data);
        callBack.onSuccess(body.toJSONString());
    }
}
