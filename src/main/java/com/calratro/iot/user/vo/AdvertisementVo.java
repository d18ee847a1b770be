/*
 * Carries an advertisement's link, name and picture address as plain strings in a serializable
 * bean; every field is null until set, and no value is checked.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class AdvertisementVo implements Serializable {

    private String url;
    private String name;
    private String picUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
