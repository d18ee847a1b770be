/*
 * Maps the relation codes 1, 2 and 3 between a patrol point and a device to constants and back,
 * and rejects any other code.
 */
package com.calratro.iot.user.vo.enums;

/**
 * @Description 巡更点与设备关联关系类型枚举
 */
public enum RelationType {

    /**
     * 生产设备关联
     */
    PRODUCTION(1),
    
    /**
     * 污染源设备关联
     */
    POLLUTION(2),
    
    /**
     * 排污口设备关联
     */
    ROWMOUTH(3);


    /**
     * 关联类型
     */
    private int type;

    /**
     * Each constant's code is fixed here, and getType(int) matches on it.
     */
    private RelationType(int type) {
        this.type = type;
    }

    /**
     * 按类型获取设备关联类型
     *
     * @param type 类型
     * @return
     */
    public static RelationType getType(int type) {
        if (type == PRODUCTION.getType()) {
            return PRODUCTION;
        } else if (type == POLLUTION.getType()) {
            return POLLUTION;
        } else if (type == ROWMOUTH.getType()) {
            return ROWMOUTH;
        } else {
            // Any other code, such as 0 or 4, ends here with IllegalArgumentException, so callers
            // must catch it or validate the code first.
            throw new IllegalArgumentException("参数类型不存在！");
        }
    }

    /**
     * 获取关联类型枚举（数字）值
     */
    public int getType() {
        return type;
    }
}
