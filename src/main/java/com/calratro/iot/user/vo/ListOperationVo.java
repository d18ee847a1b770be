/*
 * Serializable holder for a point id, a point value and a name, all plain strings with no
 * conversion or checks, so an unset field reads as null.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class ListOperationVo implements Serializable {

    private String pointId;
    private String pointValue;
    private String name;

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getPointValue() {
        return pointValue;
    }

    public void setPointValue(String pointValue) {
        this.pointValue = pointValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
