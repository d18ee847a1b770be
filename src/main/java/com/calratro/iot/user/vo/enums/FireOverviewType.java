/*
 * Classifies fire status overview points by integer codes 0 to 4, which can be read back as an int
 * or as a string.
 */
package com.calratro.iot.user.vo.enums;

/**
 * 消防状态概览点的类型
 */
public enum FireOverviewType {

    ELEC(0),//电气
    WATER(1),//水系统
    DETECTOR(2),//探测器
    VISUALIZATION(3),//可视化
    AIR_SWITCH(4);//空气开关

    private int type;

    FireOverviewType(int type) {
        this.type = type;
    }

    public int getTypeInt() {
        return type;
    }

    public String getTypeString() {
        return String.valueOf(type);
    }

    /**
     * ELEC is both the match for 0 and the default, so getPointRecType(7) also returns ELEC. A
     * caller cannot tell an unknown code apart from 0.
     */
    public static FireOverviewType getPointRecType(int type) {
        if (type == ELEC.type) {
            return ELEC;
        } else if (type == WATER.type) {
            return WATER;
        } else if (type == DETECTOR.type){
            return DETECTOR;
        } else if (type == VISUALIZATION.type){
            return VISUALIZATION;
        } else if (type == AIR_SWITCH.type){
            return AIR_SWITCH;
        } else  {
            return ELEC;
        }
    }
}
