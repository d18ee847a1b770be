/*
 * Paging and user-type filters are kept as ints, so unset values read as 0 rather than null,
 * alongside useAppCode and orgId strings. The class neither extends PaginationParams nor overrides
 * toString.
 */
package com.calratro.iot.user.vo.params;

import java.io.Serializable;

public class UsersParams implements Serializable {

    private int currentPage;
    private int pageSize;
    private int userType;
    private String useAppCode;
    private String orgId;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUseAppCode() {
        return useAppCode;
    }

    public void setUseAppCode(String useAppCode) {
        this.useAppCode = useAppCode;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Converts a Long to text, so 7L becomes "7"; null clears the field.
     */
    public void setOrgId(Long orgId) {
        this.orgId = orgId == null ? null : orgId.toString();
    }
}
