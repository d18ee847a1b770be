/*
 * Carries one named standard reading as plain text: its name, its result and its unit. All three
 * are Strings with no parsing or checks, so any field that was never set is null.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class PatrolStandardValueVO implements Serializable {

    private String standardName;
    private String result;
    private String unit;

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
