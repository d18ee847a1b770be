/*
 * Paging parameters for a repair list that add a repair status code and a repair user id to
 * PaginationParams.
 */
package com.calratro.iot.user.vo.params;

/**
 * 设备报修 我的维修列表 请求参数
 */
public class DeviceRepairRecordParams extends PaginationParams {
    //设备维修状态码
    private String dataState;

    private String repairUserId;

    public String getRepairUserId() {
        return repairUserId;
    }

    public void setRepairUserId(String repairUserId) {
        this.repairUserId = repairUserId;
    }

    /**
     * This is the only constructor, so every instance needs a page and a size.
     */
    public DeviceRepairRecordParams(int currentPage, int pageSize) {
        super(currentPage,pageSize);
    }

    public String getDataState() {
        return dataState;
    }

    public void setDataState(String dataState) {
        this.dataState = dataState;
    }
}
