/*
 * Holds two lists of MeasurePointRec records, one for yesterday and one for today, and both
 * getters never return null.
 */
package com.calratro.iot.user.vo;

import java.util.ArrayList;
import java.util.List;

public class EnergyGraphVO {
    /**
     * 昨天
     */
    private List<MeasurePointRec> yesterday;
    /**
     * 今日
     */
    private List<MeasurePointRec> today;

    public List<MeasurePointRec> getYesterday() {
        // When the list is unset, each call returns a fresh empty ArrayList, so items added to
        // that list are not kept in this object.
        return yesterday==null? new ArrayList<>() : yesterday;
    }

    public void setYesterday(List<MeasurePointRec> yesterday) {
        this.yesterday = yesterday;
    }

    public List<MeasurePointRec> getToday() {
        return today==null? new ArrayList<>() : today;
    }

    public void setToday(List<MeasurePointRec> today) {
        this.today = today;
    }
}
