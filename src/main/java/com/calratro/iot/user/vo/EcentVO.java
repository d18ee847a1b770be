/*
 * Holds one event entry: a type name, its text content and a boxed creation time, each kept
 * exactly as set.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class EcentVO implements Serializable {

    private String typeName;
    private String content;
    /**
     * Boxed Long that stays null until set; nothing here fixes its unit or converts it.
     */
    private Long ctime;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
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
