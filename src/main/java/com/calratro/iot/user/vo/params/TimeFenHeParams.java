/*
 * Paged request that adds moduleId, name and moduleSid strings.
 */
package com.calratro.iot.user.vo.params;

public class TimeFenHeParams extends PaginationParams {

    /**
     * moduleId and moduleSid are separate fields; neither is derived from the other, so setting
     * one leaves the other as it was.
     */
    private String moduleId;
    private String name;
    private String moduleSid;

    public TimeFenHeParams() {
    }

    public TimeFenHeParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModuleSid() {
        return moduleSid;
    }

    public void setModuleSid(String moduleSid) {
        this.moduleSid = moduleSid;
    }
}
