/*
 * Bridges the task layer's ResData to a typed callback. onResult either reports failure, or builds
 * an intermediate JSON object. fastjson then maps that object onto the type argument that
 * responseType reads by reflection. onSuccess therefore receives a ready response object.
 * Subclasses must declare a concrete type argument directly for the mapping to work.
 */
package com.calratro.iot.user.task.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.third.util.StringUtils;
import com.android.volley.VolleyError;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求回调：把答复转成所声明的响应类型（如 Response&lt;DeviceVO&gt;、ValueResponse&lt;X&gt;）再交给 onSuccess
 * <p>
 * A success (201) becomes the response with code 0, desc the message, payload the data as text
 * and value the data parsed; any other answer goes to onFailure with its message.
 *
 * @param <T> the response type, read from the subclass's declaration
 */
public abstract class OnRequestCallback<T> implements TaskCallback {

    /**
     * cached is always false from onResult; isEmptyResponse is true when the answer's data is
     * blank.
     */
    public abstract void onSuccess(boolean cached, T response, boolean isEmptyResponse);

    public void onFailure(VolleyError error) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onResult(ResData result) {
        // A null result still reaches onFailure, with a VolleyError that has no message.
        if (result == null || result.getCode() != ErrorCodes.CODE_CREATED) {
            onFailure(new VolleyError(result == null ? null : result.getMessage()));
            return;
        }
        String data = result.getData();
        JSONObject json = new JSONObject();
        json.put("code", 0);
        json.put("desc", result.getMessage());
        json.put("payload", data);
        // Blank data leaves value absent, so the response's value field stays at its default.
        if (StringUtils.isNotBlank(data)) {
            try {
                json.put("value", JSON.parse(data));
            } catch (RuntimeException e) {
                // Data that is not JSON, such as plain text, is kept as a string value.
                json.put("value", data);
            }
        }
        T response = JSON.parseObject(json.toJSONString(), responseType());
        onSuccess(false, response, StringUtils.isBlank(data));
    }

    private Type responseType() {
        // Example: an anonymous new OnRequestCallback<Response<DeviceVO>>() {} yields
        // Response<DeviceVO>. A class that does not extend it with a type argument falls back to
        // Object.class, and the response is then a plain JSON object.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
