/*
 * Generic serializable response holding an int code, a description and a typed value.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

/**
 * 查询结果：状态码、说明和解析后的数据对象
 */
public class ValueResponse<T> implements Serializable {

    private int code;
    /**
     * The class is Serializable, but Java serialization of an instance still fails if the value
     * stored here is not serializable itself.
     */
    private T value;
    private String desc;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
