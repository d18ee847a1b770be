/*
 * Lists device navigation categories with integer codes 0 to 12 and converts a code back to its
 * constant. The lookup is lenient and never throws.
 */
package com.calratro.iot.user.vo.enums;

public enum DevicesNaviType {

    /**
     * UNKNOWN is only the fallback result of getType and is never compared by value, so code 0
     * reaches it through the final else.
     */
    UNKNOWN(0),
    MAINTAIN(1),//设备项维护
    SUPPLYDISTRIBUTION(2),//供配电
    WATER(3),//给排水
    HAVC(4),//供暖通风空调
    ELEVATORMONITOR(5),//电梯运行监控
    LIGHT(6),//照明动力系统
    DEVICESPECIAL(7),//设备领域（特储柜）
    DEVICEOTHER(8),//设备领域(其他)
    SMARTFIRE(9),//智能消防模块
    DEVICEARCHIVES(10),//设备档案
    PRESSURE_BEARING(11),//压力容器
    ELECTROMECHANICAL(12);//机电系统

    private int type;

    DevicesNaviType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Compares the input with codes 1 to 12 one after another. getType(4) gives HAVC, while a
     * negative number, 13 or any other unmatched code such as 20 gives UNKNOWN.
     */
    public static DevicesNaviType getType(int type) {
        if (type == MAINTAIN.type) {
            return MAINTAIN;
        } else if (type == SUPPLYDISTRIBUTION.type) {
            return SUPPLYDISTRIBUTION;
        } else if (type == WATER.type) {
            return WATER;
        } else if (type == HAVC.type) {
            return HAVC;
        } else if (type == ELEVATORMONITOR.type) {
            return ELEVATORMONITOR;
        } else if (type == LIGHT.type) {
            return LIGHT;
        } else if (type == DEVICESPECIAL.type){
            return DEVICESPECIAL;
        } else if (type == DEVICEOTHER.type){
            return DEVICEOTHER;
        } else if (type == SMARTFIRE.type){
            return SMARTFIRE;
        } else if (type == DEVICEARCHIVES.type){
            return DEVICEARCHIVES;
        } else if (type == PRESSURE_BEARING.type){
            return PRESSURE_BEARING;
        } else if (type == ELECTROMECHANICAL.type){
            return ELECTROMECHANICAL;
        } else  {
            return UNKNOWN;
        }
    }
}
