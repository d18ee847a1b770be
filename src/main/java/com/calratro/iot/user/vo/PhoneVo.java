/*
 * Wraps a single phone number string, which stays null until setPhone is called.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class PhoneVo implements Serializable {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
