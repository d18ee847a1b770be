/*
 * Serializable record for one maintenance or detection entry of a device. It holds the task plan
 * and its interval, the detection state, maintenance and detection times, the people involved, an
 * operation code and a remark. Fields are private, with plain getters and setters and no checks,
 * so each reads null until set.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class MaintainAndCheckVO implements Serializable {

    /**
     * Only the device name is kept, with no device id beside it.
     */
    private String deviceName;

    /**
     * 任务计划名称
     */
    private String taskPlanName;

    /**
     * 间隔时间
     */
    private String planPeriodTypeName;

    /**
     * checking - 检测中 unchecked - 待检测 checked - 已检测
     */
    private String detectionSpecification;


    /**
     * 保养时间
     */
    private Long maintenanceTime;

    /**
     * 检测时间
     */
    private Long detectionTime;

    /**
     * 保养人名称
     */
    private String maintenanceUserName;

    /**
     * 操作人名字
     */
    private String operatorName;

    /**
     * 操作Code快代码
     */
    private Integer code;

    /**
     * 备注
     */
    private String remark;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getTaskPlanName() {
        return taskPlanName;
    }

    public void setTaskPlanName(String taskPlanName) {
        this.taskPlanName = taskPlanName;
    }

    public String getPlanPeriodTypeName() {
        return planPeriodTypeName;
    }

    public void setPlanPeriodTypeName(String planPeriodTypeName) {
        this.planPeriodTypeName = planPeriodTypeName;
    }

    public String getMaintenanceUserName() {
        return maintenanceUserName;
    }

    public void setMaintenanceUserName(String maintenanceUserName) {
        this.maintenanceUserName = maintenanceUserName;
    }

    /**
     * maintenanceTime and detectionTime are boxed Longs, so null means not recorded. Assigning the
     * getter's result to a long unboxes it and throws NullPointerException when it is null.
     */
    public Long getMaintenanceTime() {
        return maintenanceTime;
    }

    public void setMaintenanceTime(Long maintenanceTime) {
        this.maintenanceTime = maintenanceTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * code is a boxed Integer, so null is a possible value distinct from 0.
     */
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public Long getDetectionTime() {
        return detectionTime;
    }

    public void setDetectionTime(Long detectionTime) {
        this.detectionTime = detectionTime;
    }

    /**
     * Returns the stored state string as set. The three listed values are not enforced, so any
     * other text or null can come back.
     */
    public String getDetectionSpecification() {
        return detectionSpecification;
    }

    public void setDetectionSpecification(String detectionSpecification) {
        this.detectionSpecification = detectionSpecification;
    }


}
