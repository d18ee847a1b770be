/*
 * Paged query filters: sort, name and pressNum are stored as given, and a comma-separated list of
 * system codes is turned into an array.
 */
package com.calratro.iot.user.vo.params;

public class FireOverviewParams extends PaginationParams {

    private String sort;
    private String name;
    private String pressNum;

    public FireOverviewParams() {
    }

    public FireOverviewParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPressNum() {
        return pressNum;
    }

    public void setPressNum(String pressNum) {
        this.pressNum = pressNum;
    }

    /**
     * 多个系统码以逗号分隔，如 "2,4"
     */
    public void setSystemForms(String systemForms) {
        // Null passes through as null. "2,4" becomes two codes, and because String.split drops
        // trailing empty pieces, "2,4," also gives two.
        setSystemForms(systemForms == null ? null : systemForms.split(","));
    }
}
