/*
 * Has the same shape as PowerGraphVo, with today and yestday series of date and value lists, but
 * every value here is a String.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;
import java.util.List;

public class PowerGraphVo1 implements Serializable {

    private PowerBean todayPower;
    private PowerBean yestdayPower;

    public PowerBean getTodayPower() {
        return todayPower;
    }

    public void setTodayPower(PowerBean todayPower) {
        this.todayPower = todayPower;
    }

    public PowerBean getYestdayPower() {
        return yestdayPower;
    }

    public void setYestdayPower(PowerBean yestdayPower) {
        this.yestdayPower = yestdayPower;
    }

    /**
     * A separate class from PowerGraphVo.PowerBean despite the same simple name, so code that uses
     * both must qualify them; values need parsing before any arithmetic.
     */
    public static class PowerBean implements Serializable {
        private List<String> date;
        private List<String> value;

        public List<String> getDate() {
            return date;
        }

        public void setDate(List<String> date) {
            this.date = date;
        }

        public List<String> getValue() {
            return value;
        }

        public void setValue(List<String> value) {
            this.value = value;
        }
    }
}
