/*
 * Base for the paged requests: it adds a textual pageSize to BaseParams.
 */
package com.calratro.iot.user.vo.params;

public class PaginationParams extends BaseParams {

    private String pageSize;

    public PaginationParams() {
    }

    public PaginationParams(int currentPage, int pageSize) {
        // currentPage is set through the inherited setter; 2 and 20 become "2" and "20".
        setCurrentPage(String.valueOf(currentPage));
        this.pageSize = String.valueOf(pageSize);
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrgId(Long orgId) {
        setOrgId(orgId == null ? null : orgId.toString());
    }
}
