/*
 * Describes one device for a list in a serializable bean: its id, number, name, main status name,
 * a stream address and a pollution source name, all strings.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class DevicesVO implements Serializable {

    private String id;
    private String num;
    private String name;
    /**
     * Only a status name is held, not a code, so code that checks the status compares the text as
     * given.
     */
    private String mainStatusName;
    /**
     * May be null; nothing here supplies a default address.
     */
    private String hlsAddr;
    private String pollutionSourceName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMainStatusName() {
        return mainStatusName;
    }

    public void setMainStatusName(String mainStatusName) {
        this.mainStatusName = mainStatusName;
    }

    public String getHlsAddr() {
        return hlsAddr;
    }

    public void setHlsAddr(String hlsAddr) {
        this.hlsAddr = hlsAddr;
    }

    public String getPollutionSourceName() {
        return pollutionSourceName;
    }

    public void setPollutionSourceName(String pollutionSourceName) {
        this.pollutionSourceName = pollutionSourceName;
    }
}
