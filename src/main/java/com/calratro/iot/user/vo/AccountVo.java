/*
 * Holds an account's login name in a serializable bean with one getter and setter.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class AccountVo implements Serializable {

    private String loginName;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
