/*
 * Wraps a server reply in three parts: an int status code, a description and the payload text.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

/**
 * 查询结果：状态码、说明和原样的 JSON 数据
 */
public class Response<T> implements Serializable {

    private String payload;
    private String desc;
    /**
     * A primitive int, so a Response whose code was never set reads 0.
     */
    private int code;

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
