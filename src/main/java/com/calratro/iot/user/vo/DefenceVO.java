/*
 * Holds a single state string in a serializable bean, null until set.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class DefenceVO implements Serializable {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
