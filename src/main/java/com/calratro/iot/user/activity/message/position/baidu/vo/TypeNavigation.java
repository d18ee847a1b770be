/*
 * Each mode carries a fixed integer code from 1 to 3 for storing or passing it, and getType does a
 * linear scan of values() to turn a code back into its constant.
 */
package com.calratro.iot.user.activity.message.position.baidu.vo;

/**
 * 导航方式：步行、骑行、驾车
 */
public enum TypeNavigation {

    WALK(1),

    BIKE(2),

    DRIVE(3);

    private int typeInt;

    TypeNavigation(int typeInt) {
        this.typeInt = typeInt;
    }

    public int getTypeInt() {
        return typeInt;
    }

    /**
     * 按整数值取导航方式，未知的值返回 null
     */
    public static TypeNavigation getType(int typeInt) {
        for (TypeNavigation type : values()) {
            if (type.typeInt == typeInt) {
                return type;
            }
        }
        return null;
    }
}
