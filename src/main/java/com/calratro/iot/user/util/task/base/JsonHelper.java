/*
 * Wraps fastjson parsing for subclasses and fetches a PreferUtil from the bean factory when an
 * instance is built. The three parse methods share one pattern: blank input returns null, and any
 * exception thrown while parsing is printed and also turned into null. Callers therefore cannot
 * tell an empty string from malformed JSON, and must null-check every result. parseObjectByRef
 * covers generic targets such as a List of some type, which a plain Class argument cannot express
 * because of type erasure.
 */
package com.calratro.iot.user.util.task.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.PreferUtil;
import com.android.third.util.StringUtils;

import java.util.List;

/**
 * Json字符串转对象帮助类
 */
public class JsonHelper {

    private PreferUtil prefs;
    
    public JsonHelper(){
        // The lookup runs once, in the constructor, so each instance keeps the reference it got at
        // creation.
        prefs = BFactoryHelper.getBFactory().getBean(PreferUtil.class);
    }
    
    public PreferUtil getPrefs() {
        return prefs;
    }

    /**
     * 解析json字符串
     * @param json json字符串
     * @param tClass 解析后的对象类型
     */
    protected <T> T parseObject(String json, Class<T> tClass){
        if (StringUtils.isBlank(json)){
            return null;
        }
        try {
            return JSONObject.parseObject(json, tClass);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析json字符串数组
     * @param json json字符串数组
     * @param tClass 解析后的对象类型
     */
    protected <T> List<T> parseArray(String json, Class<T> tClass) {
        if (StringUtils.isBlank(json)){
            return null;
        }
        try {
            return JSONArray.parseArray(json, tClass);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析json字符串
     * @param json json字符串
     * @param ref 参数化类型引用
     */
    protected <T> T parseObjectByRef(String json, TypeReference<T> ref){
        if (StringUtils.isBlank(json)){
            return null;
        }
        try {
            return JSON.parseObject(json, ref);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }


}
