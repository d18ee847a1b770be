/*
 * Holds a banner's link and picture address as strings in a serializable bean, with no checks on
 * either.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class BannerVO implements Serializable {

    private String url;
    private String picUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
