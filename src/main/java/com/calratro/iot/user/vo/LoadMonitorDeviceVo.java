/*
 * Device entry read through fastjson: the JSON keys id and name fill deviceId and deviceName,
 * value fills value, and isSelect is an unannotated flag kept alongside them.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LoadMonitorDeviceVo implements Serializable {

    /**
     * id : 1010
     * name : 1010
     */

    @JSONField(name = "id")
    public long deviceId;
    @JSONField(name = "name")
    public String deviceName;
    //处理，用户的数据缓存，是否已点击 选择
    public boolean isSelect;


    @JSONField(name = "value")
    public String value;
}
