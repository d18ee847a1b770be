/*
 * Serializable bean for one row of a point list: a Long id, a name, a position, two state strings
 * and an update time. It has only the implicit no-argument constructor and plain getters and
 * setters with no checks, so any field may be null.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;
import java.util.Date;

public class PointListVo implements Serializable {

    private Long id;
    private String partStateCode;
    private String name;
    private String stateName;
    private String position;
    /**
     * Date is mutable and is stored as it is handed over, so changing the object passed to
     * setUpdateTime afterwards also changes what this bean holds.
     */
    private Date updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPartStateCode() {
        return partStateCode;
    }

    public void setPartStateCode(String partStateCode) {
        this.partStateCode = partStateCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
