/*
 * Pairs a user's id with a display name in a serializable bean; both are plain strings and null
 * until set.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class AssignUsersVo implements Serializable {

    private String name;
    private String userId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
