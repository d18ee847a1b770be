/*
 * Holds two time series, temp and hum, each a list of TempBean points made of time and value
 * Strings.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;
import java.util.List;

public class RuntimeRecordVO implements Serializable {

    private List<TempBean> temp;
    private List<TempBean> hum;

    public List<TempBean> getTemp() {
        return temp;
    }

    public void setTemp(List<TempBean> temp) {
        this.temp = temp;
    }

    public List<TempBean> getHum() {
        return hum;
    }

    public void setHum(List<TempBean> hum) {
        this.hum = hum;
    }

    /**
     * Shared by both series, so a change to its fields affects temp and hum alike; its fields stay
     * Strings and are neither parsed nor ordered here.
     */
    public static class TempBean implements Serializable {
        private String time;
        private String value;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
