/*
 * Holds one picked media item of a feedback: a numeric id and the path of its file.
 * MultiMediaGridAdapter treats id -1 with an empty path as its add cell.
 */
package com.calratro.iot.user.activity.devicefeedback.fragment.vo;

import java.io.Serializable;

public class MultiMediaVo implements Serializable {

    private int id;
    private String mediaPath;

    public MultiMediaVo() {
    }

    public MultiMediaVo(int id, String mediaPath) {
        this.id = id;
        this.mediaPath = mediaPath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }
}
