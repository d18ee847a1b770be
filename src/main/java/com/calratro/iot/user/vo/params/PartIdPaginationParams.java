/*
 * Holds a part id and paging values as strings. toString serializes them to JSON, the form that
 * HttpUtil's params arguments parse.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class PartIdPaginationParams implements Serializable {

    private String partId;
    private String currentPage;
    private String pageSize;

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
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

    /** The request's parameters as JSON, the form HttpUtil reads them in. */
    @Override
    public String toString() {
        // fastjson writes the fields in name order and leaves out nulls, e.g.
        // {"currentPage":"1","partId":"7"} when pageSize is unset.
        return JSONObject.toJSONString(this);
    }
}
