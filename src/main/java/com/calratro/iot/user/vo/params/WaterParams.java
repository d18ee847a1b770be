/*
 * Filter and paging bag for list queries. Values are set through the constructors and setters, and
 * toString serializes the non-null ones as JSON. That JSON is the params form that HttpUtil's
 * calls split into query fields.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

/**
 * List query parameters. List-valued filters are passed as strings in the "[0,1,2,...]" form,
 * except partTypeCodes, which is an array.
 */
public class WaterParams {
    /**
     * The only array field, so it serializes as a JSON array rather than as a string.
     */
    private String[] partTypeCodes;
    private String currentPage; //页数
    private String pageSize;  //每页条数
    private String buildingId;
    private String orgId;
    private String impPartId;

    /**
     * The paging start index is held apart from currentPage, and nothing here keeps the two
     * consistent.
     */
    private String pageStart;//分页索引起始,
    private String name;  //模糊名称,可空
    private String sort;  //排序,可空
    /*
    * 设备状态
    * */
    private String partStateCodes;  // [0,1,2,...].
    private String deviceTypeSids;  // [0,1,2,...]设备类型,.
    /*
    * 系统类型
    * */
    private String systemForms;
    /*
    * 模块key
    * */
    private String pointType;

    /**
     * Held as a plain string like the other filters, and included in the JSON only when it is set.
     */
    private String pointTypes;

    /**
     * Leaves every field null, so toString gives "{}".
     */
    public WaterParams() {
    }

    /**
     * Numbers are stored as decimal strings: (2, 20) gives "2" and "20".
     */
    public WaterParams(int page, int size) {
        this.currentPage = String.valueOf(page);
        this.pageSize = String.valueOf(size);
    }

    /**
     * customerID is accepted but not stored.
     */
    public WaterParams(int page, int size,Long customerID) {
        this.currentPage = String.valueOf(page);
        this.pageSize = String.valueOf(size);
    }

    public String[] getPartTypeCodes() {
        return partTypeCodes;
    }

    public void setPartTypeCodes(String[] partTypeCodes) {
        this.partTypeCodes = partTypeCodes;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageStart() {
        return pageStart;
    }

    public void setPageStart(String pageStart) {
        this.pageStart = pageStart;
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

    public String getPointType() {
        return pointType;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public String getPartStateCodes() {
        return partStateCodes;
    }

    public void setPartStateCodes(String partStateCodes) {
        this.partStateCodes = partStateCodes;
    }

    public String getDeviceTypeSids() {
        return deviceTypeSids;
    }

    public void setDeviceTypeSids(String deviceTypeSids) {
        this.deviceTypeSids = deviceTypeSids;
    }

    public String getSystemForms() {
        return systemForms;
    }

    public void setSystemForms(String systemForms) {
        this.systemForms = systemForms;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getImpPartId() {
        return impPartId;
    }

    public void setImpPartId(String impPartId) {
        this.impPartId = impPartId;
    }

    public String getPointTypes() {
        return pointTypes;
    }

    public void setPointTypes(String pointTypes) {
        this.pointTypes = pointTypes;
    }

    /**
     * Null fields, such as an unset name or sort, are left out of the JSON.
     */
    @Override
    public String toString() {
        // Example: page 1, size 20 and partTypeCodes {"A","B"} give
        // {"currentPage":"1","pageSize":"20","partTypeCodes":["A","B"]}.
        return JSONObject.toJSONString(this);
    }
}
