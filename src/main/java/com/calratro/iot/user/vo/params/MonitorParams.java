/*
 * Paged request that adds one importId string; the int constructor stores the page number and size
 * in PaginationParams as text.
 */
package com.calratro.iot.user.vo.params;

public class MonitorParams extends PaginationParams {

    private String importId;

    public MonitorParams() {
    }

    public MonitorParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    public String getImportId() {
        return importId;
    }

    public void setImportId(String importId) {
        this.importId = importId;
    }
}
