/*
 * Holds nine int values, one per message category (event, fault, fire, hidden hazard, system
 * notice, violation, reminder, offline, flaming fire), each with a plain getter and setter and no
 * other logic.
 */
package com.calratro.iot.user.vo;

public class MessageDisplayVo {

    /**
     * The fields are package-private ints with no constructor, so a new instance reports 0 for
     * every category until set, and same-package code can bypass the accessors.
     */
    int event;
    int fault;
    int fire;
    int hiddenHazard;
    int systemNotice;
    int violation;
    int remindMessage;
    int offLine;
    int flamingFire;

    /**
     * flamingFire and fire are separate fields, so setting one leaves the other unchanged.
     */
    public int getFlamingFire() {
        return flamingFire;
    }

    public void setFlamingFire(int flamingFire) {
        this.flamingFire = flamingFire;
    }

    public int getOffLine() {
        return offLine;
    }

    public void setOffLine(int offLine) {
        this.offLine = offLine;
    }

    public int getViolation() {
        return violation;
    }

    public void setViolation(int violation) {
        this.violation = violation;
    }

    public int getSystemNotice() {
        return systemNotice;
    }

    public void setSystemNotice(int systemNotice) {
        this.systemNotice = systemNotice;
    }

    public int getHiddenHazard() {
        return hiddenHazard;
    }

    public void setHiddenHazard(int hiddenHazard) {
        this.hiddenHazard = hiddenHazard;
    }

    public int getFire() {
        return fire;
    }

    public void setFire(int fire) {
        this.fire = fire;
    }

    public int getFault() {
        return fault;
    }

    public void setFault(int fault) {
        this.fault = fault;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getRemindMessage() {
        return remindMessage;
    }

    public void setRemindMessage(int remindMessage) {
        this.remindMessage = remindMessage;
    }
}
