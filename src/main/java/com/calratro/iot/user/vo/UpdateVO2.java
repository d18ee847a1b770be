/*
 * Wraps an UpdateVO under a data property of a response body.
 */
package com.calratro.iot.user.vo;

/**
 * 用于解析请求返回的内层对象
 */
public class UpdateVO2 {
    private UpdateVO data;

    public UpdateVO getData() {
        return data;
    }

    public void setData(UpdateVO data) {
        this.data = data;
    }
}
