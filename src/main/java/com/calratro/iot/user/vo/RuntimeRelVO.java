/*
 * Holds a current hum reading and a current tem reading, each a ValueBean with a unit and a value.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class RuntimeRelVO implements Serializable {

    private ValueBean hum;
    private ValueBean tem;

    public ValueBean getHum() {
        return hum;
    }

    public void setHum(ValueBean hum) {
        this.hum = hum;
    }

    public ValueBean getTem() {
        return tem;
    }

    public void setTem(ValueBean tem) {
        this.tem = tem;
    }

    /**
     * Both unit and value are Strings, so a numeric value must be parsed by the reader; either
     * ValueBean stays null until its setter runs.
     */
    public static class ValueBean implements Serializable {
        private String unit;
        private String value;

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
