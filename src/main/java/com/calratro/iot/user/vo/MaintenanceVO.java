/*
 * Serializable record of one maintenance entry: ids, a device name, the marked user's name and
 * phone, two specification texts, a file path, a creation time and a checked flag. Its natural
 * order puts the largest createTime first and entries without one last.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class MaintenanceVO implements Serializable, Comparable<MaintenanceVO> {

    private String id;
    private String deviceId;
    private String deviceName;
    /**
     * Boxed Long so it can be absent; compareTo treats null as Long.MIN_VALUE.
     */
    private Long createTime;
    private String planMarkedUserName;
    private String planMarkedUserPhone;
    private String maintenanceSpecification;
    private String detectionSpecification;
    private String filePath;
    /**
     * Primitive boolean, so it starts false.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getPlanMarkedUserName() {
        return planMarkedUserName;
    }

    public void setPlanMarkedUserName(String planMarkedUserName) {
        this.planMarkedUserName = planMarkedUserName;
    }

    public String getPlanMarkedUserPhone() {
        return planMarkedUserPhone;
    }

    public void setPlanMarkedUserPhone(String planMarkedUserPhone) {
        this.planMarkedUserPhone = planMarkedUserPhone;
    }

    public String getMaintenanceSpecification() {
        return maintenanceSpecification;
    }

    public void setMaintenanceSpecification(String maintenanceSpecification) {
        this.maintenanceSpecification = maintenanceSpecification;
    }

    public String getDetectionSpecification() {
        return detectionSpecification;
    }

    public void setDetectionSpecification(String detectionSpecification) {
        this.detectionSpecification = detectionSpecification;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 按时间倒序，最新的在前；没有时间的排在最后
     */
    @Override
    public int compareTo(MaintenanceVO other) {
        // Null becomes Long.MIN_VALUE, the lowest long, so it ranks after any real time; a real
        // Long.MIN_VALUE ties with null.
        long mine = createTime == null ? Long.MIN_VALUE : createTime;
        long theirs = other.createTime == null ? Long.MIN_VALUE : other.createTime;
        // Compares instead of subtracting, since mine - theirs can overflow with MIN_VALUE.
        // Example: 200 against 100 gives -1, so the 200 entry comes first; two nulls give 0. A
        // null other throws NullPointerException.
        return mine == theirs ? 0 : (mine > theirs ? -1 : 1);
    }
}
