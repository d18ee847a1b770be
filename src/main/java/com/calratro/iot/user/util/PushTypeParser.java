package com.calratro.iot.user.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.vo.PushTypeVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送设置数据解析
 */
public class PushTypeParser {

    /**
     * The push settings of one kind of event: data that is an object holds a list per kind
     * (the kind's name as key, for example "预警"); data that is a list is taken whole.
     */
    public static List<PushTypeVo> parsePushTypes(String data, String navType) {
        List<PushTypeVo> result = new ArrayList<>();
        // The result is never null; blank data gives an empty list.
        if (data == null || data.trim().isEmpty()) {
            return result;
        }
        try {
            Object parsed = JSON.parse(data);
            JSONArray list = null;
            // A top-level list is taken whole, and navType is not used.
            if (parsed instanceof JSONArray) {
                list = (JSONArray) parsed;
            } else if (parsed instanceof JSONObject && navType != null) {
                // A missing key gives null here, so the result stays empty.
                list = ((JSONObject) parsed).getJSONArray(navType);
            }
            if (list != null) {
                result.addAll(list.toJavaList(PushTypeVo.class));
            }
        } catch (RuntimeException e) {
            // toJavaList finishes before addAll runs, so a failure leaves an empty list and never
            // a partial one.
            e.printStackTrace();
        }
        return result;
    }
}
