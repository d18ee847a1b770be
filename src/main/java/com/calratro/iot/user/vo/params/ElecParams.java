/*
 * Request parameter bean that extends PaginationParams with thirteen filter fields; twelve of them
 * are strings that stay null until set. Only importantPartType is a primitive long, so it defaults
 * to 0 rather than null and always has a value when read. One constructor leaves paging to the
 * no-argument form of PaginationParams; the other passes a page number and a page size on to its
 * two-argument form.
 */
package com.calratro.iot.user.vo.params;

public class ElecParams extends PaginationParams {

    private String deviceId;
    private String dateTime;
    private String pointIds;
    private String date;
    private String temperatureType;
    private String dateType;
    private String deviceTypeSids;
    /**
     * As a primitive it cannot express "not set": an untouched bean reads as 0, the same as an
     * explicit 0.
     */
    private long importantPartType;
    private String pointId;
    private String importantName;
    private String impPartId;
    private String name;
    private String sort;

    /**
     * Needed alongside the paging constructor, because declaring any constructor removes Java's
     * implicit default one.
     */
    public ElecParams() {
    }

    /**
     * The paging values go straight to the parent; no check happens here.
     */
    public ElecParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getPointIds() {
        return pointIds;
    }

    public void setPointIds(String pointIds) {
        this.pointIds = pointIds;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTemperatureType() {
        return temperatureType;
    }

    public void setTemperatureType(String temperatureType) {
        this.temperatureType = temperatureType;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getDeviceTypeSids() {
        return deviceTypeSids;
    }

    public void setDeviceTypeSids(String deviceTypeSids) {
        this.deviceTypeSids = deviceTypeSids;
    }

    public long getImportantPartType() {
        return importantPartType;
    }

    public void setImportantPartType(long importantPartType) {
        this.importantPartType = importantPartType;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getImportantName() {
        return importantName;
    }

    public void setImportantName(String importantName) {
        this.importantName = importantName;
    }

    public String getImpPartId() {
        return impPartId;
    }

    public void setImpPartId(String impPartId) {
        this.impPartId = impPartId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
