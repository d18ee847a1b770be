/*
 * Public-field JSON model for a place record read with fastjson. It combines key-location details
 * (owning unit, building, fire rating, responsible person, hazards) with electrical and device
 * fields such as switch cabinet, circuit, incoming line, voltage level and device name. Every
 * field carries a @JSONField whose name equals the field name, so the JSON keys stay fixed even if
 * a Java field is renamed, as long as its annotation is left as is. The class extends BaseEntity
 * and adds no methods.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.annotation.JSONField;

public class IndexPlaceVo extends BaseEntity {

    /**
     * Numbers use wrapper types (Integer, Long), so a key absent from the JSON leaves null instead
     * of 0. Unboxing such a field into an int or long throws NullPointerException.
     */
    @JSONField(name = "belongsId")
    public Integer belongsId;
    @JSONField(name = "deviceId")
    public Integer deviceId;
    @JSONField(name = "id")
    public Integer id;
    @JSONField(name = "orgId")
    public Integer orgId;
    @JSONField(name = "orgName")
    public String orgName;
    @JSONField(name = "buildingId")
    public Integer buildingId;
    @JSONField(name = "buildingName")
    public String buildingName;
    @JSONField(name = "buildingType")
    public Object buildingType;
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "importantPartType")
    public String importantPartType;
    @JSONField(name = "importantPartTypeName")
    public String importantPartTypeName;
    @JSONField(name = "buildingResistFireCode")
    public String buildingResistFireCode;
    @JSONField(name = "buildingResistFireName")
    public String buildingResistFireName;
    @JSONField(name = "chargePersonId")
    public String chargePersonId;
    @JSONField(name = "chargePersonName")
    public String chargePersonName;
    @JSONField(name = "chargePersonTel")
    public String chargePersonTel;
    @JSONField(name = "dangerSourceCode")
    public String dangerSourceCode;
    @JSONField(name = "dangerSourceName")
    public String dangerSourceName;
    @JSONField(name = "establishReasonCode")
    public String establishReasonCode;
    @JSONField(name = "establishReasonName")
    public String establishReasonName;
    @JSONField(name = "fireproofSignCode")
    public String fireproofSignCode;
    @JSONField(name = "fireproofSignName")
    public String fireproofSignName;
    @JSONField(name = "deviceTypeCondition")
    public Object deviceTypeCondition;
    @JSONField(name = "manufacturerId")
    public Object manufacturerId;
    @JSONField(name = "riskPointType")
    public Object riskPointType;
    @JSONField(name = "switchCabinetNum")
    public String switchCabinetNum;
    @JSONField(name = "distributionCircuitNum")
    public String distributionCircuitNum;
    @JSONField(name = "incomingLineNum")
    public String incomingLineNum;
    @JSONField(name = "voltageLevel")
    public String voltageLevel;
    @JSONField(name = "managementAction")
    public Object managementAction;
    @JSONField(name = "floor")
    public Integer floor;
    @JSONField(name = "dutyCode")
    public Integer dutyCode;


    @JSONField(name = "updateTime")
    public Long updateTime;

    //摄像头的ID
    @JSONField(name = "cameraNum")
    public Object cameraNum;

    //摄像头的名称
    @JSONField(name = "cameraName")
    public String cameraName;
    @JSONField(name = "createTime")
    public Long createTime;


    @JSONField(name = "position")
    public String position;


    /**
     * 总建筑面积
     */
    @JSONField(name = "overallFloorage")
    public Object overallFloorage;



    /**
     * sid, like overallFloorage, cameraNum, buildingType and the other Object fields, takes
     * whatever type the parser produces for that key. Callers must check the runtime type before
     * casting.
     */
    @JSONField(name = "sid")
    public Object sid;

    /**
     * 设备名称
     */
    @JSONField(name = "deviceName")
    public String deviceName;
}
