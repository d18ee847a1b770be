/*
 * Holds a success flag and a token string as a plain serializable bean, read and written only
 * through its getters and setters.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class TokenVo implements Serializable {

    private boolean success;
    private String token;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
