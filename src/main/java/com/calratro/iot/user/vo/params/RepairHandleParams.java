/*
 * Parameters for handling a repair, which add a device id, a repair reason, a planned repair time
 * and a finish time text to BusiDataHandleParams. The overridden accessors read and write only the
 * fields declared here and do not call the parent versions.
 */
package com.calratro.iot.user.vo.params;

public class RepairHandleParams extends BusiDataHandleParams {
    private String deviceId;

    private String repairReason; //维修原因
    private Long planRepairTime; //预计完成时间
    private  String disposeTime; //完成时间

    public RepairHandleParams(){
        super();
    }

    /**
     * Passes the business id, business type and handle type to the parent; the repair fields stay
     * null.
     */
    public RepairHandleParams(String busiId, String busiType, String handleType) {
        super(busiId,busiType,handleType);
    }

    @Override
    public String getRepairReason() {
        return repairReason;
    }

    @Override
    public void setRepairReason(String repairReason) {
        this.repairReason = repairReason;
    }
    public String getDisposeTime() {
        return disposeTime;
    }

    public void setDisposeTime(String disposeTime) {
        this.disposeTime = disposeTime;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public Long getPlanRepairTime() {
        return planRepairTime;
    }

    @Override
    public void setPlanRepairTime(Long planRepairTime) {
        this.planRepairTime = planRepairTime;
    }
}
