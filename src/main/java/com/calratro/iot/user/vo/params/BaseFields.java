/*
 * Serializable bean with an id and an update time held as java.util.Date, unlike the Long time
 * fields elsewhere in this package; it has no toString override.
 */
package com.calratro.iot.user.vo.params;

import java.io.Serializable;
import java.util.Date;

public class BaseFields implements Serializable {

    private Date updateTime;
    private String id;

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
