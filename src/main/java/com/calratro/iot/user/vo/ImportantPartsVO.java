/*
 * Serializable data holder for one key location of an organisation: its owning unit, building,
 * floor, area, fire rating, responsible person, hazards and camera details. Each property is a
 * private field with a plain getter and setter and no checks, so whatever a setter receives, null
 * included, is what the getter returns. Most descriptive properties come as a code plus a display
 * name, for example buildingResistFireCode beside buildingResistFireName. The class never keeps
 * such a pair in step, so a caller that sets one must set the other. Some fields are declared
 * among the accessors rather than at the top, and their place in the file has no effect.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

/**
 * 重点部位信息
 */

public class ImportantPartsVO implements Serializable {

    /**
     * The primitive int and double fields (id, orgId, floor, overallFloorage, buildingId,
     * dutyCode) start at 0. An instance that was never given a value therefore reports 0 rather
     * than null, and 0 cannot be told apart from an unset value.
     */
    private int id;//重点部位id
    private int orgId;//所属单位id
    private String orgName;//所属单位name
    private int floor;//楼层数量
    private String name;//重点部位name
    /**
     * importantPartType holds the code and importantPartTypeName its readable value. Both are free
     * Strings, and nothing checks that they match.
     */
    private String importantPartType;//重点部位类型
    private String importantPartTypeName;//重点部位类型值
    private double overallFloorage;//总建筑面积
    private String buildingResistFireCode;//建筑耐火等级编码
    private String buildingResistFireName;//建筑耐火等级
    private String position;//地址名称
    /**
     * chargePersonId is a String, unlike the int ids above, and chargePersonTel has no matching
     * code field.
     */
    private String chargePersonId;//消防责任人
    private String chargePersonName;//消防责任人
    private String chargePersonTel;
    private String dangerSourceCode;//主要危险源编码
    private String dangerSourceName;//主要危险源名称
    private String establishReasonCode;//建议原因编码
    private String establishReasonName;//建议原因名称
    private String fireproofSignCode;//防火标志编码
    private String fireproofSignName;//防火标志名称
    private int buildingId;//建筑物ID
    private String buildingName;//建筑物名称
    /**
     * The Object-typed fields (cameraCode, cameraName, managementAction, buildingType, and later
     * offLinePush, deviceType, deviceTypeCondition, projectId) accept any value. For Java
     * serialization of the whole object to succeed, whatever is stored in them must itself be
     * Serializable; otherwise writeObject throws NotSerializableException.
     */
    private Object cameraCode;//摄像头ID
    private Object cameraName;//摄像头名称
    private Object managementAction;
    private Object buildingType;

    public String getFireproofSignName() {
        return fireproofSignName;
    }

    public void setFireproofSignName(String fireproofSignName) {
        this.fireproofSignName = fireproofSignName;
    }

    /**
     * dutyCode is declared below its accessors; as an int it reads 0 until set.
     */
    public int getDutyCode() {
        return dutyCode;
    }

    public void setDutyCode(int dutyCode) {
        this.dutyCode = dutyCode;
    }

    private int dutyCode;

    public Object getManagementAction() {
        return managementAction;
    }

    public void setManagementAction(Object managementAction) {
        this.managementAction = managementAction;
    }

    public String getChargePersonTel() {
        return chargePersonTel;
    }

    public void setChargePersonTel(String chargePersonTel) {
        this.chargePersonTel = chargePersonTel;
    }

    public String getChargePersonId() {
        return chargePersonId;
    }

    public void setChargePersonId(String chargePersonId) {
        this.chargePersonId = chargePersonId;
    }

    public String getDangerSourceName() {
        return dangerSourceName;
    }

    public void setDangerSourceName(String dangerSourceName) {
        this.dangerSourceName = dangerSourceName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getImportantPartTypeName() {
        return importantPartTypeName;
    }

    public void setImportantPartTypeName(String importantPartTypeName) {
        this.importantPartTypeName = importantPartTypeName;
    }

    public Object getCameraName() {
        return cameraName;
    }

    public void setCameraName(Object cameraName) {
        this.cameraName = cameraName;
    }

    public Object getOffLinePush() {
        return offLinePush;
    }

    public void setOffLinePush(Object offLinePush) {
        this.offLinePush = offLinePush;
    }

    public Object getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Object deviceType) {
        this.deviceType = deviceType;
    }

    public String getImportantPartType() {
        return importantPartType;
    }

    public void setImportantPartType(String importantPartType) {
        this.importantPartType = importantPartType;
    }

    /**
     * The getter hands back the stored reference without conversion, so callers must cast it to
     * whatever type they stored.
     */
    private Object offLinePush;

    public String getBuildingResistFireCode() {
        return buildingResistFireCode;
    }

    public void setBuildingResistFireCode(String buildingResistFireCode) {
        this.buildingResistFireCode = buildingResistFireCode;
    }

    public String getEstablishReasonName() {
        return establishReasonName;
    }

    public void setEstablishReasonName(String establishReasonName) {
        this.establishReasonName = establishReasonName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getChargePersonName() {
        return chargePersonName;
    }

    public void setChargePersonName(String chargePersonName) {
        this.chargePersonName = chargePersonName;
    }

    public String getDangerSourceCode() {
        return dangerSourceCode;
    }

    public void setDangerSourceCode(String dangerSourceCode) {
        this.dangerSourceCode = dangerSourceCode;
    }

    public String getBuildingResistFireName() {
        return buildingResistFireName;
    }

    public void setBuildingResistFireName(String buildingResistFireName) {
        this.buildingResistFireName = buildingResistFireName;
    }

    public String getEstablishReasonCode() {
        return establishReasonCode;
    }

    public void setEstablishReasonCode(String establishReasonCode) {
        this.establishReasonCode = establishReasonCode;
    }

    public String getFireproofSignCode() {
        return fireproofSignCode;
    }

    public void setFireproofSignCode(String fireproofSignCode) {
        this.fireproofSignCode = fireproofSignCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getCameraCode() {
        return cameraCode;
    }

    public void setCameraCode(Object cameraCode) {
        this.cameraCode = cameraCode;
    }

    public Object getDeviceTypeCondition() {
        return deviceTypeCondition;
    }

    public void setDeviceTypeCondition(Object deviceTypeCondition) {
        this.deviceTypeCondition = deviceTypeCondition;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * cameraNum is a String kept separately from the Object fields cameraCode and cameraName, and
     * setting one does not touch the others.
     */
    public String getCameraNum() {
        return cameraNum;
    }

    public void setCameraNum(String cameraNum) {
        this.cameraNum = cameraNum;
    }

    private Object deviceType;
    private Object deviceTypeCondition;
    private String cameraNum;

    /**
     * overallFloorage is a double, so fractional areas are kept, and an unset area reads 0.0.
     */
    public double getOverallFloorage() {
        return overallFloorage;
    }

    public void setOverallFloorage(double overallFloorage) {
        this.overallFloorage = overallFloorage;
    }

    public Object getProjectId() {
        return projectId;
    }

    public void setProjectId(Object projectId) {
        this.projectId = projectId;
    }

    private Object projectId;

    public Object getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(Object buildingType) {
        this.buildingType = buildingType;
    }
}
