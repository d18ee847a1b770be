/*
 * Carries two parallel readings, each with an id, a name, a point value and a unit, plus a single
 * point type code and point id; all values are Strings stored as given.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class WaterAssistVO implements Serializable {

    private String id;
    private String name;
    /**
     * A String, so the reading keeps whatever text the producer wrote; no numeric parsing or
     * rounding happens here.
     */
    private String pointValue;
    private String unit;
    /**
     * Start of the second reading, whose four fields mirror id, name, pointValue and unit above.
     * The two sets are independent, so filling one leaves the other null.
     */
    private String id1;
    private String name1;
    private String pointValue1;
    private String unit1;
    private String pointTypeCode;
    private String pointId;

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

    public String getPointValue() {
        return pointValue;
    }

    public void setPointValue(String pointValue) {
        this.pointValue = pointValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getId1() {
        return id1;
    }

    public void setId1(String id1) {
        this.id1 = id1;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getPointValue1() {
        return pointValue1;
    }

    public void setPointValue1(String pointValue1) {
        this.pointValue1 = pointValue1;
    }

    public String getUnit1() {
        return unit1;
    }

    public void setUnit1(String unit1) {
        this.unit1 = unit1;
    }

    public String getPointTypeCode() {
        return pointTypeCode;
    }

    public void setPointTypeCode(String pointTypeCode) {
        this.pointTypeCode = pointTypeCode;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }
}
