/*
 * Groups three lists of state counts, for maintenance, detection and repair, where each element
 * pairs a count with a state code. The lists are stored and returned by reference, so they are
 * null until set and edits through a returned list change this object.
 */
package com.calratro.iot.user.vo;

import java.util.List;

public class StateStatisticsVO extends BaseEntity {
    private List<StateCount> maintenance;

    private List<StateCount> detection;

    private List<StateCount> repair;

    public List<StateCount> getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(List<StateCount> maintenance) {
        this.maintenance = maintenance;
    }

    public List<StateCount> getDetection() {
        return detection;
    }

    public void setDetection(List<StateCount> detection) {
        this.detection = detection;
    }

    public List<StateCount> getRepair() {
        return repair;
    }

    public void setRepair(List<StateCount> repair) {
        this.repair = repair;
    }

    /**
     * 构造状态数量的对象
     */
    public static class StateCount{
        // 设备数量
        private long count;

        // 设备状态，0正常，1离线
        private long dataState;

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }

        /**
         * Returns the state code as a long; a list may hold several elements with the same code,
         * since nothing here merges them.
         */
        public long getDataState() {
            return dataState;
        }

        public void setDataState(long dataState) {
            this.dataState = dataState;
        }
    }
}
