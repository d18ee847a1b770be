/*
 * Receives transformer readings grouped into voltage and current, power, load and temperature,
 * with fastjson's @JSONField binding each JSON key to a public field. Every reading is a String,
 * so callers parse numbers themselves, and a group whose key is absent stays null.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TransformerMeasureInfoVo implements Serializable {
    @JSONField(name = "voltage")
    public VoltageDTO voltage;
    @JSONField(name = "power")
    public PowerDTO power;
    @JSONField(name = "load")
    public LoadDTO load;
    @JSONField(name = "temperature")
    public TemperatureDTO temperature;

    public static class VoltageDTO {
        /**
         * The JSON keys use underscores and phase letters, such as voltage_Uca, while the field
         * names drop the underscore; the annotation is what joins them.
         */
        @JSONField(name = "voltage_Uca")
        public String voltageUca;
        @JSONField(name = "voltage_Uab")
        public String voltageUab;
        @JSONField(name = "voltage_Ubc")
        public String voltageUbc;
        @JSONField(name = "electricCurrent_C")
        public String electricCurrentC;
        @JSONField(name = "electricCurrent_B")
        public String electricCurrentB;
        @JSONField(name = "electricCurrent_A")
        public String electricCurrentA;
    }

    public static class PowerDTO {
        @JSONField(name = "uselessPower")
        public String uselessPower;
        @JSONField(name = "usefulPower")
        public String usefulPower;
        @JSONField(name = "powerFactor")
        public String powerFactor;
    }

    public static class LoadDTO {
        /**
         * These three load keys also appear as String fields in TransformerMeasureListVo.
         */
        @JSONField(name = "inspectingPower")
        public String inspectingPower;
        @JSONField(name = "loadFactor")
        public String loadFactor;
        @JSONField(name = "ratedCapacity")
        public String ratedCapacity;
    }

    public static class TemperatureDTO {
        @JSONField(name = "temperature_C")
        public String temperatureC;
        @JSONField(name = "temperature_B")
        public String temperatureB;
        @JSONField(name = "temperature_A")
        public String temperatureA;
    }
}
