/*
 * Carries a position code together with its display name and the name and phone of its custodian.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class PositionVO implements Serializable {

    /**
     * Kept apart from positionName, and nothing here keeps the two in step, so setting one leaves
     * the other unchanged.
     */
    private String position;
    private String positionName;
    /**
     * Stored as free text with no format check.
     */
    private String custodianPhone;
    private String custodianName;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getCustodianPhone() {
        return custodianPhone;
    }

    public void setCustodianPhone(String custodianPhone) {
        this.custodianPhone = custodianPhone;
    }

    public String getCustodianName() {
        return custodianName;
    }

    public void setCustodianName(String custodianName) {
        this.custodianName = custodianName;
    }
}
