/*
 * A Serializable record that pairs an id and an integer message type with a long version value;
 * all three are zero until set.
 */
package com.calratro.iot.user.database;

import java.io.Serializable;

/**
 * 某类消息在本机记录的最新版本号
 */
public class MessageVersion implements Serializable {

    private int id;
    private int type;
    private long version;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
