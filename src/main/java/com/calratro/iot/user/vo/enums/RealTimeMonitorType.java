/*
 * Maps the numeric device-type codes of the real-time monitoring view to constants and back.
 * getType(int) checks the known codes one by one and falls back to UNKNOWN, while getType()
 * returns the stored code.
 */
package com.calratro.iot.user.vo.enums;

/**
 * @Description 实时监控中心设备类型中文
 */
public enum RealTimeMonitorType {

	/**
	 * UNKNOWN carries code 0 and is also what getType(int) returns when nothing matches, so 0 and
	 * any unlisted code both resolve to it.
	 */
	UNKNOWN(0),
    /**
     * 电气火灾
     */
    ELECTRICALFIRE(1),

    /**
    * 消防主机
    */
    FIREPOWER(2),

    /**
    * 供配电
    */
    SUPPLYPOWER(3),

    /**
    * 水压控制
    */
    CONTROL(4),

    /**
    * 工业燃气
    */
    INDUSTRIALGASES(6),

    /**
    * 送风机
    */
    FAN(7),

    /**
    * 烟感
    */
    SMOKE(8),

    /**
    * 工业用电
    */
    AIR_SWITCH(9),

    /**
    * 可燃气体
    */
    FLAMMABLE_GAS(10),
    
    /**
     * 抽水泵
     */
     PUMP(11),
     
     /**
     * 门禁
     */
    ACCESS_CONTROL(12),
    
    /**
     * 独立式烟感
     */
    DULISMOKE(13),

    
    /**
     * 独立式温感
     */
    DULIWENGAN(14);


    /**
     * The stored code is not the ordinal, so compare or persist this value, never ordinal().
     * INDUSTRIALGASES has ordinal 5 but code 6, because no constant uses code 5.
     */
    private int type;

    private RealTimeMonitorType(int type) {
        this.type = type;
    }

    /**
     * 按类型获取实时监控设备类型，未匹配时返回 UNKNOWN
     * @param type 类型
     * @return
     */
    public static RealTimeMonitorType getType(int type) {
    	// Each branch compares against a constant's own code, so changing a constructor argument
    	// changes the mapping. The codes are all distinct, so the check order (PUMP before SMOKE,
    	// for example) does not affect the result.
    	if(type == ELECTRICALFIRE.getType()) {
            return ELECTRICALFIRE;
    	}else if(type == FIREPOWER.getType()) {
            return FIREPOWER;
    	}else if(type == SUPPLYPOWER.getType()) {
            return SUPPLYPOWER;
    	}else if(type == CONTROL.getType()) {
            return CONTROL;
    	}else if(type == INDUSTRIALGASES.getType()) {
            return INDUSTRIALGASES;
    	}else if(type == FAN.getType()) {
            return FAN;
    	}else if(type == PUMP.getType()) {
            return PUMP;
    	}else if(type == SMOKE.getType()) {
            return SMOKE;
    	}else if(type == AIR_SWITCH.getType()) {
            return AIR_SWITCH;
    	}else if(type == FLAMMABLE_GAS.getType()) {
            return FLAMMABLE_GAS;
    	}else if(type == ACCESS_CONTROL.getType()) {
            return ACCESS_CONTROL;
    	}else if(type == DULISMOKE.getType()) {
            return DULISMOKE;
    	}else if(type == DULIWENGAN.getType()) {
            return DULIWENGAN;
    	}
        // Reached for codes with no constant, for example 5 or 15. Unlike RelationType, no
        // exception is thrown.
        return UNKNOWN;
    }

    /**
     *
     * 获取类型枚举（数字）值
     */
    public int getType() {
        return type;
    }
}
