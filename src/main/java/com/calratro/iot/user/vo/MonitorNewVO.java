/*
 * Serializable group for a monitor view: a name plus a list of DataDTO entries, each entry holding
 * a point's name, state, part name, type code, signal intensity, unit, id and size as strings.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;
import java.util.List;

public class MonitorNewVO implements Serializable {

    /**
     * getData returns this same list and setData stores the caller's list, so changes through
     * either reference show up here; it stays null until set.
     */
    private List<DataDTO> data;
    private String name;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Each entry is a flat string record with no link back to its group.
     */
    public static class DataDTO implements Serializable {
        private String name;
        private String state;
        private String partName;
        private String pointTypeCode;
        /**
         * Signal intensity and size are strings, so numeric use means parsing them first; nothing
         * here checks their format.
         */
        private String signalIntensity;
        private String unit;
        private String id;
        private String size;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getPartName() {
            return partName;
        }

        public void setPartName(String partName) {
            this.partName = partName;
        }

        public String getPointTypeCode() {
            return pointTypeCode;
        }

        public void setPointTypeCode(String pointTypeCode) {
            this.pointTypeCode = pointTypeCode;
        }

        public String getSignalIntensity() {
            return signalIntensity;
        }

        public void setSignalIntensity(String signalIntensity) {
            this.signalIntensity = signalIntensity;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }
}
