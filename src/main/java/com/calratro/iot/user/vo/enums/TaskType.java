/*
 * Maps to-do task category codes 1 to 4 to constants and back, and getType(int) throws
 * IllegalArgumentException for any other code.
 */
package com.calratro.iot.user.vo.enums;

/**
 * @description: 待办任务类型
 */
public enum TaskType {
    /**
     * 待运维
     */
    MYTASK(1),

    /**
     * 已认领待运维
     */
    CLAIMEDTASK(2),

    /**
     * 组内待运维
     */
    DEPARTMENTTASK(3),

    /**
     * 超期
     */
    OVERDUE(4);


    /**
     * Here each code equals ordinal plus one, but lookups compare this field, so reordering the
     * constants keeps the mapping.
     */
    private int type;

    private TaskType(int type) {
        this.type = type;
    }

    /**
     * 按类型获取代办种类
     *
     * @param type 类型
     * @return
     */
    public static TaskType getType(int type) {
        if (type == MYTASK.getType()) {
            return MYTASK;
        } else if (type == CLAIMEDTASK.getType()) {
            return CLAIMEDTASK;
        } else if (type == DEPARTMENTTASK.getType()) {
            return DEPARTMENTTASK;
        } else if (type == OVERDUE.getType()){
            return OVERDUE;
        }else {
            // Codes outside 1 to 4, including 0, are rejected rather than mapped to a default
            // constant.
            throw new IllegalArgumentException("参数类型不存在！");
        }
    }

    /**
     * 获取类型枚举（数字）值
     */
    public int getType() {
        return type;
    }
}
