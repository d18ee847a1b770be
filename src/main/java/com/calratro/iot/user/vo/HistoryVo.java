/*
 * Holds one history entry: a name, a time as a java.util.Date and a user name.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;
import java.util.Date;

public class HistoryVo implements Serializable {

    private String name;
    /**
     * Date is mutable and the getter returns the stored object itself, so a caller that changes
     * the returned Date changes this record too.
     */
    private Date time;
    private String userName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
