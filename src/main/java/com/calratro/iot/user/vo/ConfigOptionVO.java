/*
 * Describes one configuration option by its identify code and name, display name, data unit and
 * remark, and carries an edited flag.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class ConfigOptionVO implements Serializable {

    private String identifyCode;
    private String identifyName;
    private String name;
    /**
     * The unit is a free string kept as set, with no conversion.
     */
    private String configDataUnit;
    private String remark;
    /**
     * Starts false, since nothing in this class sets it; only setEdited changes it, and its getter
     * takes the boolean isEdited form.
     */
    private boolean edited;

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public String getIdentifyName() {
        return identifyName;
    }

    public void setIdentifyName(String identifyName) {
        this.identifyName = identifyName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConfigDataUnit() {
        return configDataUnit;
    }

    public void setConfigDataUnit(String configDataUnit) {
        this.configDataUnit = configDataUnit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }
}
