/*
 * Captures the generic type LinkedHashMap<String, String> for fastjson parsing, which keeps key
 * order; the owner task is only stored.
 */
package com.calratro.iot.user.activity.index.smartfire.zonghe;

import com.alibaba.fastjson.TypeReference;

import java.util.LinkedHashMap;

/**
 * 有序的字符串到字符串映射类型
 */
class StringMapTypeReference extends TypeReference<LinkedHashMap<String, String>> {
    final GeneralInfoActivity.HistogramTask owner;

    StringMapTypeReference(GeneralInfoActivity.HistogramTask owner) {
        this.owner = owner;
    }
}
