/*
 * Serializable result holding a boolean code and a message; unlike ValueResponse, the code here is
 * a yes/no flag, not a number.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class ValidateVo implements Serializable {

    private boolean code;
    private String message;

    public boolean isCode() {
        return code;
    }

    public void setCode(boolean code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
