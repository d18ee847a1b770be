/*
 * Classifies measurement point codes into main point categories. getPointRecType folds blocks of
 * sub-point codes into their parent constant and returns UNKNOWN for anything unmatched.
 * getTypeString returns a constant's own code as a decimal string.
 */
package com.calratro.iot.user.vo.enums;

public enum PointRecType {

    UNKNOWN(0),

    TEMPERATURE(101),//电气火灾剩余电流温度
    CURRENT(102),//电流
    NONGDU(112),//浓度传感器 720e
    VOLTAGE(103),//电压

    WATER_LEVEL(11001),//水位 水压0x68
    WATER_YA(11002),//水压  水压0x68
    WATER_LEVEL2(110),//水位 水位0x69
    WATER_LEVEL3(111),//水位 水位0x6A

    WATER_PRESSURE(11101),//压力
    AIR_PRESSURE(11102),//大气环境气压

    LOAD(104),//负荷所开关状态 0: 合闸 1：分闸

    LEAKAGE(10901),//电气火灾剩余电流

    RATE(10700),//功率

    CONTROLLED_SWITCH(201),//可控开关

    UNCONTROLLABLE_SWITCH(202),//不可控开关

    GENERAL_REMOTE_SIGNALING(203),//普通遥信点   现资示--具体项目具体定义

    FANPUMP(15001);//分别是风机和水泵

    private int type;

    PointRecType(int type) {
        this.type = type;
    }

    public String getTypeString() {
        return String.valueOf(type);
    }

    // 各分项点的编号区间归并到所属的主类型
    public static PointRecType getPointRecType(int type) {
        // Each of these main codes also covers a block of sub-codes: 101 or 10100-10105 gives
        // TEMPERATURE, 102 or 10201-10204 gives CURRENT, and 103 or 10301-10307 gives VOLTAGE. For
        // example, 10203 gives CURRENT.
        if (type == TEMPERATURE.type || (type >= 10100 && type <= 10105)) {
            return TEMPERATURE;
        } else if (type == CURRENT.type || (type >= 10201 && type <= 10204)) {
            return CURRENT;
        } else if (type == NONGDU.type || (type >= 11201 && type <= 11207)) {
            return NONGDU;
        }else if (type == VOLTAGE.type || (type >= 10301 && type <= 10307)) {
            return VOLTAGE;
        } else if (type == WATER_LEVEL.type){
            return WATER_LEVEL;
        } else if (type == WATER_LEVEL2.type){
            return WATER_LEVEL2;
        } else if (type == WATER_LEVEL3.type){
            return WATER_LEVEL3;
        } else if (type == WATER_YA.type){
            return WATER_YA;
        } else if (type == WATER_PRESSURE.type){
            return WATER_PRESSURE;
        } else if (type == AIR_PRESSURE.type){
            return AIR_PRESSURE;
        } else if (type == LOAD.type || (type >= 10401 && type <= 10404) || (type >= 10501 && type <= 10504) || (type >= 10601 && type <= 10604)){
            return LOAD;
        } else if (type >= FANPUMP.type && type < 15005){
            return FANPUMP;
        } else if (type == LEAKAGE.type){
            return LEAKAGE;
        } else if (type == RATE.type){
            return RATE;
        } else if (type == CONTROLLED_SWITCH.type) {
            return CONTROLLED_SWITCH;
        } else if (type == UNCONTROLLABLE_SWITCH.type) {
            return UNCONTROLLABLE_SWITCH;
        } else if (type == GENERAL_REMOTE_SIGNALING.type) {
            return GENERAL_REMOTE_SIGNALING;
        } else  {
            return UNKNOWN;
        }
    }
}
