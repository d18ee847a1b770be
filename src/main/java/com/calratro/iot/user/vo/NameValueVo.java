/*
 * Serializable name and int pair; the no-argument constructor leaves name null and value 0, while
 * the two-argument one sets both in one step.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class NameValueVo implements Serializable {

    private int value;
    private String name;

    public NameValueVo() {
    }

    public NameValueVo(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
