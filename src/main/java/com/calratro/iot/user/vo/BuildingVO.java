/*
 * Identifies a building by id, name and sid, all strings in a serializable bean; setters keep
 * values as given, and unset fields read as null.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class BuildingVO implements Serializable {

    private String id;
    private String name;
    private String sid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
