/*
 * Request parameters for the unexecuted list of a plan execution record that add a device id and a
 * plan record id to BaseParams.
 */
package com.calratro.iot.user.vo.params;

/*
* 计划执行记录 未执行列表 显示设备 请求参数
* */
public class NotExecuteParams extends BaseParams {

    private String deviceId;
    private String planRecordId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPlanRecordId() {
        return planRecordId;
    }

    public void setPlanRecordId(String planRecordId) {
        this.planRecordId = planRecordId;
    }
}
