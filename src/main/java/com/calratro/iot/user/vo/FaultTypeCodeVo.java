/*
 * Holds one entry of fault-type dictionary data as a name and a value, both kept as text.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

/**
 * 故障类型（字典数据）：名称和取值
 */
public class FaultTypeCodeVo implements Serializable {

    private String name;
    /**
     * The value stays a string; nothing here checks it against a set of allowed codes.
     */
    private String value;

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
}
