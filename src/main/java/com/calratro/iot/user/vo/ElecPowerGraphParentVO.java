/*
 * Wraps a single ElecPowerGraphVO under the property name list; the field holds one object, not a
 * collection.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class ElecPowerGraphParentVO implements Serializable {

    private ElecPowerGraphVO list;

    public ElecPowerGraphVO getList() {
        return list;
    }

    public void setList(ElecPowerGraphVO list) {
        this.list = list;
    }
}
