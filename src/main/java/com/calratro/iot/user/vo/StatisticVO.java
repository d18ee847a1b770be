/*
 * Describes one statistic entry for a part: identifiers and codes, a list of control points as
 * MeasurePointVO, a list of reading points as PointsVO and a fault point string. The nested
 * PointsVO is also the element type of every list in RealValueBean, so the two classes share one
 * reading shape. All fields are nullable, and the setters store lists by reference.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;
import java.util.List;

public class StatisticVO implements Serializable {

    /**
     * Holds MeasurePointVO while points holds PointsVO, so the two lists have different element
     * types and cannot be swapped.
     */
    private List<MeasurePointVO> control;
    private String partTypeCode;
    private String type;
    private String id;
    private String name;
    private String partStateCode;
    private List<PointsVO> points;
    private String faultPoint;

    public List<MeasurePointVO> getControl() {
        return control;
    }

    public void setControl(List<MeasurePointVO> control) {
        this.control = control;
    }

    public String getPartTypeCode() {
        return partTypeCode;
    }

    public void setPartTypeCode(String partTypeCode) {
        this.partTypeCode = partTypeCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPartStateCode() {
        return partStateCode;
    }

    public void setPartStateCode(String partStateCode) {
        this.partStateCode = partStateCode;
    }

    public List<PointsVO> getPoints() {
        return points;
    }

    public void setPoints(List<PointsVO> points) {
        this.points = points;
    }

    public String getFaultPoint() {
        return faultPoint;
    }

    public void setFaultPoint(String faultPoint) {
        this.faultPoint = faultPoint;
    }

    /**
     * Static, so instances exist without an outer StatisticVO and can fill RealValueBean lists on
     * their own.
     */
    public static class PointsVO implements Serializable {
        private String name;
        private String value;
        private String unit;
        /**
         * Held separately from value; nothing here keeps the two in step or derives one from the
         * other.
         */
        private String pointValue;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getPointValue() {
            return pointValue;
        }

        public void setPointValue(String pointValue) {
            this.pointValue = pointValue;
        }
    }
}
