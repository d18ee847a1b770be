/*
 * Carries an event id and name, an exception type code, a user id and four int switches named for
 * the app, message, web and voice channels, with plain accessors and no checks.
 */
package com.calratro.iot.user.vo;

public class PushTypeVo {
    /**
     * The four switches are ints whose accepted values are not defined here; an unset switch reads
     * 0.
     */
    private int appOpen;

    //excptionId
    private int eventId;

    private String eventName;

    private int messageOpen;

    private int webOpen;
    /**
     * 异常类型.0异常(非离线报警)1离线2复位3过压
     */
    private int exceptionType;

    private int voiceOpen;

    /**
     * User id as an int; 0 when never set.
     */
    private int userId;

    /**
     * Returns the stored code unchecked, so values outside the listed 0 to 3 pass through.
     */
    public int getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(int exceptionType) {
        this.exceptionType = exceptionType;
    }

    public int getAppOpen() {
        return appOpen;
    }

    public void setAppOpen(int appOpen) {
        this.appOpen = appOpen;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getMessageOpen() {
        return messageOpen;
    }

    public void setMessageOpen(int messageOpen) {
        this.messageOpen = messageOpen;
    }

    public int getWebOpen() {
        return webOpen;
    }

    public void setWebOpen(int webOpen) {
        this.webOpen = webOpen;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getVoiceOpen() {
        return voiceOpen;
    }

    public void setVoiceOpen(int voiceOpen) {
        this.voiceOpen = voiceOpen;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
