/*
 * Parameters for basic-facility queries: a validity date range, a reminder threshold in days and a
 * gate access-control device id, on top of the BaseParams fields.
 */
package com.calratro.iot.user.vo.params;

/**
 * @Description 基础设施接口参数
 */
public class BasicDeviceParams extends BaseParams {

    /**
     * 生效开始日期（格式yyyy-mm-dd）
     */
    private String validityBeginTime;

    /**
     * 生效结束日期（格式yyyy-mm-dd）
     */
    private String validityEndTime;

    /**
     * 剩余多少天提醒
     */
    private String remindDays;

    /**
     * 大门门禁 Id
     */
    private String deviceId;


    /**
     * The dates stay exactly as the text that was supplied. Nothing here checks the yyyy-mm-dd
     * format or that the begin date comes before the end date.
     */
    public String getValidityBeginTime() {
        return validityBeginTime;
    }

    public void setValidityBeginTime(String validityBeginTime) {
        this.validityBeginTime = validityBeginTime;
    }

    public String getValidityEndTime() {
        return validityEndTime;
    }

    public void setValidityEndTime(String validityEndTime) {
        this.validityEndTime = validityEndTime;
    }


    /**
     * remindDays is a String, so a value such as 30 arrives as "30" and is not parsed or
     * range-checked here.
     */
    public String getRemindDays() {
        return remindDays;
    }

    public void setRemindDays(String remindDays) {
        this.remindDays = remindDays;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
