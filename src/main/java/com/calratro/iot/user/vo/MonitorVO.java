/*
 * Holds one monitoring snapshot in five sections: a temperature and humidity reading, a switch
 * state, a device state, a list of door contacts and system info. With fastjson, each section is
 * read and written under the key "1" to "5" set on its field, not under the field name. The plain
 * getters and setters still give the sections readable names in Java. The numbered get_$ methods
 * reach the same five fields a second way. The nested beans each hold one section, and they store
 * every value, readings included, as a string.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MonitorVO implements Serializable {
    /**
     * Fastjson maps this field to key "1", so a payload that uses a "tempHumidity" key will not
     * fill it; the fields below follow the same rule with keys "2" to "5".
     */
    @JSONField(name="1")
    private TempHumidityBean tempHumidity;
    @JSONField(name="2")
    private SwitchStateBean switchState;
    @JSONField(name="3")
    private DeviceStateBean deviceState;
    @JSONField(name="4")
    private List<DoorContactVO> doorContacts;
    @JSONField(name="5")
    private SystemInfoBean systemInfo;

    public TempHumidityBean getTempHumidity() {
        return tempHumidity;
    }

    public void setTempHumidity(TempHumidityBean tempHumidityBean) {
        this.tempHumidity = tempHumidityBean;
    }

    public SwitchStateBean getSwitchState() {
        return switchState;
    }

    public void setSwitchState(SwitchStateBean switchStateBean) {
        this.switchState = switchStateBean;
    }

    public DeviceStateBean getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(DeviceStateBean deviceStateBean) {
        this.deviceState = deviceStateBean;
    }

    public List<DoorContactVO> getDoorContacts() {
        return doorContacts;
    }

    public void setDoorContacts(List<DoorContactVO> doorContactVOList) {
        this.doorContacts = doorContactVOList;
    }

    public SystemInfoBean getSystemInfo() {
        return systemInfo;
    }

    public void setSystemInfo(SystemInfoBean systemInfoBean) {
        this.systemInfo = systemInfoBean;
    }

    // The sections under their wire keys, the names the screens read them by.

    @JSONField(serialize = false, deserialize = false)
    public TempHumidityBean get_$1() {
        // Returns the same TempHumidityBean reference as getTempHumidity(), so a change made
        // through either getter shows in both.
        return tempHumidity;
    }

    /**
     * Like the other numbered getters, this one is marked serialize and deserialize false. That
     * keeps fastjson from treating it as an extra property, so each section appears only once,
     * under its numbered key.
     */
    @JSONField(serialize = false, deserialize = false)
    public SwitchStateBean get_$2() {
        return switchState;
    }

    @JSONField(serialize = false, deserialize = false)
    public DeviceStateBean get_$3() {
        return deviceState;
    }

    @JSONField(serialize = false, deserialize = false)
    public List<DoorContactVO> get_$4() {
        return doorContacts;
    }

    @JSONField(serialize = false, deserialize = false)
    public SystemInfoBean get_$5() {
        return systemInfo;
    }

    /**
     * Humidity and temperature are kept as strings, so any conversion to numbers, and any check of
     * units or ranges, is left to the caller.
     */
    public static class TempHumidityBean implements Serializable{
        private String partName;
        private String humValue;
        private String tempValue;

        public String getPartName() {
            return partName;
        }

        public void setPartName(String partName) {
            this.partName = partName;
        }

        public String getHumValue() {
            return humValue;
        }

        public void setHumValue(String humValue) {
            this.humValue = humValue;
        }

        public String getTempValue() {
            return tempValue;
        }

        public void setTempValue(String tempValue) {
            this.tempValue = tempValue;
        }
    }

    public static class SwitchStateBean implements Serializable{
        private String partName;
        /**
         * "switch" is a Java keyword and cannot be a field name, so the field is called switchX
         * and this annotation maps it back to the JSON key "switch".
         */
        @JSONField(name = "switch")
        private String switchX;

        public String getPartName() {
            return partName;
        }

        public void setPartName(String partName) {
            this.partName = partName;
        }

        public String getSwitchX() {
            return switchX;
        }

        public void setSwitchX(String switchX) {
            this.switchX = switchX;
        }
    }
    /**
     * id is a primitive int, so it reads as 0 when the payload leaves it out.
     */
    public static class DeviceStateBean implements Serializable{
        private int id;
        private String partName;
        private String deviceName;
        private String state;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPartName() {
            return partName;
        }

        public void setPartName(String partName) {
            this.partName = partName;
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
    }
    /**
     * code and name are separate strings; setting one never changes the other.
     */
    public static class SystemInfoBean implements Serializable{
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
