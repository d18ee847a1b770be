/*
 * Lists point record types as exact integer codes, with separate constants for individual current
 * and voltage channels instead of code ranges. The lookup matches codes exactly and throws on
 * anything else. Codes can be read back as an int or as a decimal string.
 */
package com.calratro.iot.user.vo.enums;

public enum PointRecType_bak {

    /**
     * The same numbers mean different categories here than in PointRecType. For example, 101 is
     * CURRENT here but TEMPERATURE there, so codes must not be passed between the two lookups.
     */
    CURRENT(101),//电流
    CURRENT_IB(111),
    CURRENT_IC(112),
    CURRENT_IN(131),

    WATER_LEVEL(11001),//水位
    WATER_PRESSURE(11101),//压力

    VOLTAGE(102),//电压
    VOLTAGE_UBC(113),
    VOLTAGE_UCA(114),
    VOLTAGE_UAN(115),
    VOLTAGE_UBN(116),
    VOLTAGE_UCN(117),
    VOLTAGE_UD(118),

    LOAD(103),//负荷
    LEAKAGE(104),//剩余电流
    TEMPERATURE(105),//温度
    RATE(106),//功率

    CONTROLLED_SWITCH(201),//可控开关
    UNCONTROLLABLE_SWITCH(202),//不可控开关
    GENERAL_REMOTE_SIGNALING(203);//普通遥信点

    private int type;

    PointRecType_bak(int type) {
        this.type = type;
    }

    public int getTypeInt() {
        return type;
    }

    public String getTypeString() {
        return String.valueOf(type);
    }

    /**
     * Exact comparisons only, so getPointRecType(113) gives VOLTAGE_UBC, not VOLTAGE. WATER_LEVEL
     * (11001) and WATER_PRESSURE (11101) are not among the values compared, so those codes reach
     * the throwing branch.
     */
    public static PointRecType_bak getPointRecType(int type) {
        if (type == CURRENT.type) {
            return CURRENT;
        } else if (type == CURRENT_IB.type) {
            return CURRENT_IB;
        } else if (type == CURRENT_IC.type) {
            return CURRENT_IC;
        } else if (type == CURRENT_IN.type) {
            return CURRENT_IN;
        } else if (type == VOLTAGE.type) {
            return VOLTAGE;
        } else if (type == VOLTAGE_UBC.type){
            return VOLTAGE_UBC;
        } else if (type == VOLTAGE_UCA.type){
            return VOLTAGE_UCA;
        } else if (type == VOLTAGE_UAN.type){
            return VOLTAGE_UAN;
        } else if (type == VOLTAGE_UBN.type){
            return VOLTAGE_UBN;
        } else if (type == VOLTAGE_UCN.type){
            return VOLTAGE_UCN;
        } else if (type == VOLTAGE_UD.type){
            return VOLTAGE_UD;
        } else if (type == LOAD.type){
            return LOAD;
        } else if (type == LEAKAGE.type){
            return LEAKAGE;
        } else if (type == TEMPERATURE.type){
            return TEMPERATURE;
        } else if (type == RATE.type){
            return RATE;
        } else if (type == CONTROLLED_SWITCH.type) {
            return CONTROLLED_SWITCH;
        } else if (type == UNCONTROLLABLE_SWITCH.type) {
            return UNCONTROLLABLE_SWITCH;
        } else if (type == GENERAL_REMOTE_SIGNALING.type) {
            return GENERAL_REMOTE_SIGNALING;
        } else {
            throw new IllegalArgumentException("参数类型不存在！");
        }
    }
}
