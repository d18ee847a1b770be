/*
 * Holds one content entry in a serializable bean: its name, creator, text body, image address and
 * creation time.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class CommonSenseVO implements Serializable {

    private String name;
    /**
     * A boxed Long, so it reads null when the time is absent; unboxing it to long without a check
     * throws NullPointerException.
     */
    private Long createTime;
    private String createUser;
    private String content;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
