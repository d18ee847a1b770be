/*
 * Carries one device record parsed by fastjson: each public field is bound by @JSONField to a JSON
 * key of the same name, so renaming a field does not change the key it reads. Fields typed Object
 * take whatever fastjson builds for that key, and boxed Integer or Long fields stay null when the
 * key is missing.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 电子母排
 **/
public class TransformerMeasureVo implements Serializable {

    @JSONField(name = "voltageType")
    public Object voltageType;
    /**
     * transformerState is an Integer, so a missing state reads as null, not 0.
     */
    @JSONField(name = "transformerState")
    public Integer transformerState;
    @JSONField(name = "updateTime")
    public Object updateTime;
    @JSONField(name = "level")
    public Object level;
    /**
     * deliveryTime and serviceTime are Long while installTime, updateTime and createTime are
     * Object, so time values in this record do not share one type.
     */
    @JSONField(name = "deliveryTime")
    public Long deliveryTime;
    @JSONField(name = "deviceTypeCode")
    public Object deviceTypeCode;
    @JSONField(name = "deviceId")
    public Object deviceId;
    @JSONField(name = "powerBoxType")
    public Object powerBoxType;
    @JSONField(name = "delFlag")
    public Object delFlag;
    @JSONField(name = "createTime")
    public Object createTime;
    @JSONField(name = "maintenanceCharge")
    public Object maintenanceCharge;
    @JSONField(name = "cabinetNumber")
    public Object cabinetNumber;
    @JSONField(name = "belongsId")
    public Integer belongsId;
    @JSONField(name = "impPositionName")
    public Object impPositionName;
    @JSONField(name = "leading")
    public String leading;
    @JSONField(name = "lastMaintenanceTime")
    public Object lastMaintenanceTime;
    @JSONField(name = "impPositionId")
    public Object impPositionId;
    @JSONField(name = "areaNum")
    public Object areaNum;
    @JSONField(name = "installPlace")
    public String installPlace;
    @JSONField(name = "maintenanceId")
    public Object maintenanceId;
    /**
     * orgId and id are Long while belongsId and parentId are Integer, so these ids do not share
     * one numeric type.
     */
    @JSONField(name = "orgId")
    public Long orgId;
    @JSONField(name = "orgName")
    public String orgName;
    @JSONField(name = "transformationRatio")
    public String transformationRatio;
    @JSONField(name = "maintenance")
    public Object maintenance;
    @JSONField(name = "installTime")
    public Object installTime;
    @JSONField(name = "parentId")
    public Integer parentId;
    @JSONField(name = "circuitManufacturer")
    public Object circuitManufacturer;
    @JSONField(name = "voltageLevel")
    public String voltageLevel;
    @JSONField(name = "circuitNum")
    public Integer circuitNum;
    @JSONField(name = "manufacturerId")
    public Object manufacturerId;
    /**
     * ratedCapacity is an Integer here but a String in the load DTO and the list row, so copying
     * it across needs conversion.
     */
    @JSONField(name = "ratedCapacity")
    public Integer ratedCapacity;
    @JSONField(name = "systemForm")
    public String systemForm;
    @JSONField(name = "manufacturer")
    public String manufacturer;
    @JSONField(name = "ratedCurrent")
    public Object ratedCurrent;
    /**
     * dataType is a numeric code and dataTypeName an Object beside it; nothing here keeps the two
     * consistent.
     */
    @JSONField(name = "dataType")
    public Integer dataType;
    @JSONField(name = "num")
    public String num;
    @JSONField(name = "id")
    public Long id;
    @JSONField(name = "serviceTime")
    public Long serviceTime;
    @JSONField(name = "specifications")
    public String specifications;
    @JSONField(name = "model")
    public String model;
    @JSONField(name = "belongsName")
    public String belongsName;
    @JSONField(name = "dataTypeName")
    public Object dataTypeName;
    @JSONField(name = "position")
    public String position;
    @JSONField(name = "sid")
    public String sid;
    @JSONField(name = "deviceTypeName")
    public String deviceTypeName;
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "systemFormName")
    public String systemFormName;
    @JSONField(name = "deviceTypeSid")
    public String deviceTypeSid;

}
