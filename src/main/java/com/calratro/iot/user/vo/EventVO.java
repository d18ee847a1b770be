/*
 * Serializable bean holding one event record, with an id, two int codes, an operator, content and
 * ctime, plus plain accessors.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class EventVO implements Serializable {

    private String id;
    /**
     * The int fields read as 0 when a value is absent.
     */
    private int misinfo;
    private int state;
    private String operator;
    private String content;
    /**
     * Boxed, so it stays null when no time is present, unlike the int fields.
     */
    private Long ctime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMisinfo() {
        return misinfo;
    }

    public void setMisinfo(int misinfo) {
        this.misinfo = misinfo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCtime() {
        return ctime;
    }

    public void setCtime(Long ctime) {
        this.ctime = ctime;
    }
}
