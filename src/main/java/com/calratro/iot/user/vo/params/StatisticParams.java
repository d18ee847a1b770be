/*
 * Paged request that adds name and moduleId strings to PaginationParams; the int constructor turns
 * the page and size into text, so 1 and 15 become "1" and "15".
 */
package com.calratro.iot.user.vo.params;

public class StatisticParams extends PaginationParams {

    private String name;
    private String moduleId;

    public StatisticParams() {
    }

    public StatisticParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
}
