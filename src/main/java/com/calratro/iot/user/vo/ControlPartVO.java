/*
 * Groups a list of per-part-type statistics with a list of MeasurePointVO control entries in a
 * serializable bean. Each StatisticsBean holds a type code, a type name, a total count and online
 * and offline counts, all as strings.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;
import java.util.List;

public class ControlPartVO implements Serializable {

    /**
     * Both lists are stored and returned by reference and are null until set, so callers check for
     * null before iterating.
     */
    private List<StatisticsBean> statistics;
    private List<MeasurePointVO> control;

    public List<StatisticsBean> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<StatisticsBean> statistics) {
        this.statistics = statistics;
    }

    public List<MeasurePointVO> getControl() {
        return control;
    }

    public void setControl(List<MeasurePointVO> control) {
        this.control = control;
    }

    /**
     * Static, so it can be created on its own without a ControlPartVO instance.
     */
    public static class StatisticsBean implements Serializable {
        private String partTypeCodeName;
        /**
         * Counts are strings, so sums or comparisons need parsing first, and a non-numeric value
         * fails there rather than here.
         */
        private String count;
        private String onLine;
        private String offLine;
        private String partTypeCode;

        public String getPartTypeCodeName() {
            return partTypeCodeName;
        }

        public void setPartTypeCodeName(String partTypeCodeName) {
            this.partTypeCodeName = partTypeCodeName;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getOnLine() {
            return onLine;
        }

        public void setOnLine(String onLine) {
            this.onLine = onLine;
        }

        public String getOffLine() {
            return offLine;
        }

        public void setOffLine(String offLine) {
            this.offLine = offLine;
        }

        public String getPartTypeCode() {
            return partTypeCode;
        }

        public void setPartTypeCode(String partTypeCode) {
            this.partTypeCode = partTypeCode;
        }
    }
}
