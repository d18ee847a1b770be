/*
 * Holds one day's series as two String lists, toDayValue and date; the class does not tie their
 * lengths together, so pairing them by index depends on the producer.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;
import java.util.List;

public class PowerTodayVo implements Serializable {

    private List<String> toDayValue;
    private List<String> date;

    public List<String> getToDayValue() {
        return toDayValue;
    }

    public void setToDayValue(List<String> toDayValue) {
        this.toDayValue = toDayValue;
    }

    public List<String> getDate() {
        return date;
    }

    public void setDate(List<String> date) {
        this.date = date;
    }
}
