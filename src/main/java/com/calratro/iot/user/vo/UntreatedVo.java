/*
 * Holds counts of untreated items by category: fire alarms, events, hidden hazards, faults,
 * backlog and notices. Each is an int starting at 0, and setters store any value, including
 * negatives, without checks.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class UntreatedVo implements Serializable {
    private int fire;//火警告警
    private int event;//事件
    private int hiddenHazards;//隐患
    private int fault;//故障
    /**
     * backLog is a separate count; it is not computed as the sum of the other categories.
     */
    private int backLog;
    private int notice;//通知

    public int getFire() {
        return fire;
    }

    public void setFire(int fire) {
        this.fire = fire;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getHiddenHazards() {
        return hiddenHazards;
    }

    public void setHiddenHazards(int hiddenHazards) {
        this.hiddenHazards = hiddenHazards;
    }

    public int getFault() {
        return fault;
    }

    public void setFault(int fault) {
        this.fault = fault;
    }

    public int getBackLog() {
        return backLog;
    }

    public void setBackLog(int backLog) {
        this.backLog = backLog;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }
}
