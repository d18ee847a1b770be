/*
 * Carries the login result as a single String depInfo, returned unchanged and null if never set.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

/**
 * 登录返回的实体封装类
 */
public class LoginVO implements Serializable{

    private String depInfo;

    public String getDepInfo() {
        return depInfo;
    }

    public void setDepInfo(String depInfo) {
        this.depInfo = depInfo;
    }
}
