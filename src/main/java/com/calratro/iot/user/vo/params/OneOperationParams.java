/*
 * A standalone request with its own paging strings instead of PaginationParams, plus comMouldCode
 * and orgId, serialised to JSON in toString.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class OneOperationParams implements Serializable {

    private String comMouldCode;
    private String currentPage;
    private String pageSize;
    /**
     * pageStart is set on its own; nothing here derives it from currentPage and pageSize, so
     * changing currentPage leaves it as it was.
     */
    private String pageStart;
    private String orgId;

    public String getComMouldCode() {
        return comMouldCode;
    }

    public void setComMouldCode(String comMouldCode) {
        this.comMouldCode = comMouldCode;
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

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /** The request's parameters as JSON, the form HttpUtil reads them in. */
    @Override
    public String toString() {
        // Serialises every non-null field, the paging values included, as JSON strings; for
        // example, a pageSize of "10" appears quoted.
        return JSONObject.toJSONString(this);
    }
}
