/*
 * Holds a single int id, which the no-argument constructor leaves at 0.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class TabVo implements Serializable {

    private int id;

    public TabVo() {
    }

    public TabVo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
