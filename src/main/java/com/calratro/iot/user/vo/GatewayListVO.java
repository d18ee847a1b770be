/*
 * Describes one gateway list entry: the part and device it belongs to, a reading as value and unit
 * text, several state texts, a realValue object, a list of control key and value pairs, and model
 * and numbering fields. Each field is stored and returned exactly as set with no checks between
 * them, and the nested ControlBean type holds one control entry.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;
import java.util.List;

public class GatewayListVO implements Serializable {

    /**
     * partId, deviceId and id are three separate identifiers; nothing here links them or checks
     * they refer to the same thing.
     */
    private String partId;
    private String name;
    private String pointName;
    /**
     * Reading kept as text, so any numeric use needs parsing; the unit beside it is separate text
     * and is never applied here.
     */
    private String value;
    private String unit;
    private String deviceName;
    /**
     * state, airState and modelState are independent texts; setting one never updates the others.
     */
    private String state;
    private String airState;
    private String modelState;
    /**
     * A separate object from value; nothing here keeps the two in step.
     */
    private RealValueBean realValue;
    private String model;
    private String partTypeCode;
    private String deviceType;
    private String deviceId;
    /**
     * Null until set; the list reference is kept as given, so edits by callers show here.
     */
    private List<ControlBean> control;
    private String productNum;
    private String num;
    private String modelSid;
    /**
     * Held as text rather than a boolean, so callers compare strings to read it.
     */
    private String automatic;
    private String id;

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAirState() {
        return airState;
    }

    public void setAirState(String airState) {
        this.airState = airState;
    }

    public String getModelState() {
        return modelState;
    }

    public void setModelState(String modelState) {
        this.modelState = modelState;
    }

    public RealValueBean getRealValue() {
        return realValue;
    }

    public void setRealValue(RealValueBean realValue) {
        this.realValue = realValue;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPartTypeCode() {
        return partTypeCode;
    }

    public void setPartTypeCode(String partTypeCode) {
        this.partTypeCode = partTypeCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<ControlBean> getControl() {
        return control;
    }

    public void setControl(List<ControlBean> control) {
        this.control = control;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getModelSid() {
        return modelSid;
    }

    public void setModelSid(String modelSid) {
        this.modelSid = modelSid;
    }

    public String getAutomatic() {
        return automatic;
    }

    public void setAutomatic(String automatic) {
        this.automatic = automatic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * One control entry as a key and value pair, both text; nothing here prevents two entries from
     * sharing a key.
     */
    public static class ControlBean implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
