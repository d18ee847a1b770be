/*
 * Describes a camera entry through two stream address strings (hlsAddr and hlsHdAddr), a name, a
 * related name, a position, a state, a code, a part type, a thumbnail address and an auth code.
 * Every field is a string kept exactly as set, with no parsing or validation, and each reads null
 * until set.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class CameraMonitorVO implements Serializable {

    private String hlsAddr;
    private String name;
    private String relateName;
    private String position;
    /**
     * state and code are free text, not enums, so code that branches on them compares strings and
     * must allow for null.
     */
    private String state;
    private String code;
    private String importantPartType;
    private String thumbUrl;
    /**
     * Kept apart from hlsAddr; nothing here falls back from one address to the other when one is
     * null.
     */
    private String hlsHdAddr;
    private String authCode;

    public String getHlsAddr() {
        return hlsAddr;
    }

    public void setHlsAddr(String hlsAddr) {
        this.hlsAddr = hlsAddr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelateName() {
        return relateName;
    }

    public void setRelateName(String relateName) {
        this.relateName = relateName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImportantPartType() {
        return importantPartType;
    }

    public void setImportantPartType(String importantPartType) {
        this.importantPartType = importantPartType;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getHlsHdAddr() {
        return hlsHdAddr;
    }

    public void setHlsHdAddr(String hlsHdAddr) {
        this.hlsHdAddr = hlsHdAddr;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
