/*
 * Paged query parameters adding a module id, a fire control host id and a transmission device id
 * to the inherited paging fields; all three are Strings stored as given.
 */
package com.calratro.iot.user.vo.params;

public class FireHostsParams extends PaginationParams {

    private String moduleId;
    private String fireControlHostId;
    private String transmissionDeviceId;

    public FireHostsParams() {
    }

    /**
     * Passes the page number and page size to the PaginationParams constructor; the three id
     * fields stay null until their setters run.
     */
    public FireHostsParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getFireControlHostId() {
        return fireControlHostId;
    }

    public void setFireControlHostId(String fireControlHostId) {
        this.fireControlHostId = fireControlHostId;
    }

    public String getTransmissionDeviceId() {
        return transmissionDeviceId;
    }

    public void setTransmissionDeviceId(String transmissionDeviceId) {
        this.transmissionDeviceId = transmissionDeviceId;
    }
}
