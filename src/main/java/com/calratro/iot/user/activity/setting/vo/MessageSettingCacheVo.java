/*
 * Carries the message settings that MessageSettingActivity reads and writes. They are the chosen
 * sound index (-1 for the default), the cleaning type (1 for by days, any other value for by
 * count), and the count and day thresholds shown in the two cleaning options. fastjson serializes
 * it in toString through the getters, so a field without a getter is left out of the JSON.
 */
package com.calratro.iot.user.activity.setting.vo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class MessageSettingCacheVo implements Serializable {

    private int audioPosition;
    private int cleaningType;
    private int branches;
    private int branchesMin;
    private int days;
    private int daysMin;

    public int getAudioPosition() {
        return audioPosition;
    }

    public void setAudioPosition(int audioPosition) {
        this.audioPosition = audioPosition;
    }

    public int getCleaningType() {
        return cleaningType;
    }

    public void setCleaningType(int cleaningType) {
        this.cleaningType = cleaningType;
    }

    public int getBranches() {
        return branches;
    }

    public void setBranches(int branches) {
        this.branches = branches;
    }

    public int getBranchesMin() {
        return branchesMin;
    }

    public void setBranchesMin(int branchesMin) {
        this.branchesMin = branchesMin;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getDaysMin() {
        return daysMin;
    }

    public void setDaysMin(int daysMin) {
        this.daysMin = daysMin;
    }

    /** UserCache saves the setting as this text and reads it back as JSON. */
    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
