/*
 * Query filters held as unparsed strings on top of BaseParams. Nothing here checks or converts
 * them, so each getter returns exactly what its setter was given, or null if it was never set.
 */
package com.calratro.iot.user.vo.params;

public class GeneralInfoParams extends BaseParams {

    private String dateType;
    /**
     * This class has its own pageSize field because it extends BaseParams, not PaginationParams,
     * so it has no int constructor that fills it.
     */
    private String pageSize;
    private String groupType;
    private String kind;
    private String state;
    private String deviceId;

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
