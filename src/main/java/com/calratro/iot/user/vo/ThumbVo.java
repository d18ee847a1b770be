/*
 * Describes one media item by a remote url, an optional local path flagged by localResource, an
 * optional HTML snippet and a ThumbType; the three constructors fill different subsets of these
 * and the setters change any field afterwards.
 */
package com.calratro.iot.user.vo;

import com.calratro.iot.user.vo.enums.ThumbType;

import java.io.Serializable;

/**
 * 用于封装视频、图片的地址
 */
public class ThumbVo implements Serializable {
    private int position;
    /**
     * Starts as IMAGE, but the two longer constructors overwrite it with their argument, so
     * passing null there leaves the item with no type.
     */
    private ThumbType thumbType = ThumbType.IMAGE;
    private String url;//图片url路径
    private boolean localResource;//是否本地
    private String localUrl;//本地资源路径
    private String htmlUrl;//外链html代码片段

    /**
     * Only url is set; localResource is false, position is 0, and localUrl and htmlUrl stay null.
     */
    public ThumbVo(String url) {
        this.url = url;
    }

    /**
     * Same as the five-argument form, with htmlUrl left null.
     */
    public ThumbVo(boolean localResource, String localUrl, ThumbType thumbType, String url) {
        this.localResource = localResource;
        this.localUrl = localUrl;
        this.thumbType = thumbType;
        this.url = url;
    }

    public ThumbVo(boolean localResource, String localUrl, ThumbType thumbType, String url, String htmlUrl) {
        this.localResource = localResource;
        this.localUrl = localUrl;
        this.thumbType = thumbType;
        this.url = url;
        this.htmlUrl = htmlUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isLocalResource() {
        return localResource;
    }

    public void setLocalResource(boolean localResource) {
        this.localResource = localResource;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public ThumbType getThumbType() {
        return thumbType;
    }

    public void setThumbType(ThumbType thumbType) {
        this.thumbType = thumbType;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }
}
