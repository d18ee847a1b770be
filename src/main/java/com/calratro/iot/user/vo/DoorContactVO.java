/*
 * Maps one door-contact entry from JSON, a part name and its switch value, into an item for a
 * multi-type list adapter.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class DoorContactVO implements MultiItemEntity, Serializable {

    private String partName;
    /**
     * "switch" is a Java keyword, so fastjson binds that JSON key to switchX.
     */
    @JSONField(name = "switch")
    private String switchX;

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getSwitchX() {
        return switchX;
    }

    public void setSwitchX(String switchX) {
        this.switchX = switchX;
    }


    /**
     * Always 0, so every entry uses one item view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
