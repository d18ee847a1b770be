/*
 * Maps feedback task codes 1 to 5 (patrol, repair, upkeep, check, maintenance) to constants. Each
 * code can be read as an int or as a decimal string such as "3".
 */
package com.calratro.iot.user.vo.enums;

public enum FeedbackType {
    DEVICE_PATROL(1),   //设备巡检
    DEVICE_REPAIR(2),  //维修
    DEVICE_UPKEEP(3), //保养
    DEVICE_CHECK(4), //检查
    DEVICE_MAINTENANCE(5); //检修

    private int type;

    FeedbackType(int type) {
        this.type = type;
    }

    public int getTypeInt() {
        return type;
    }

    public String getTypeString() {
        return String.valueOf(type);
    }

    /**
     * This lookup is strict. Codes outside 1 to 5, including 0, throw IllegalArgumentException, so
     * callers must check the code first or catch the exception.
     */
    public static FeedbackType getFeedbackType(int type) {
        if (type == DEVICE_PATROL.type) {
            return DEVICE_PATROL;
        } else if (type == DEVICE_REPAIR.type) {
            return DEVICE_REPAIR;
        } else if (type == DEVICE_UPKEEP.type) {
            return DEVICE_UPKEEP;
        } else if (type == DEVICE_CHECK.type) {
            return DEVICE_CHECK;
        } else if (type == DEVICE_MAINTENANCE.type) {
            return DEVICE_MAINTENANCE;
        } else  {
            throw new IllegalArgumentException("参数类型不存在！");
        }
    }
}
