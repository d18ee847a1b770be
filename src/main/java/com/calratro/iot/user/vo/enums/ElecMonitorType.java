/*
 * Separates electrical safety monitoring (code 0) from electrical parameter monitoring (code 1).
 */
package com.calratro.iot.user.vo.enums;

/**
 * 电气安全监测类型
 */
public enum  ElecMonitorType {
    ELEC_SAFETY(0),
    ELEC_PARAMETERS(1);
    private int type;
    ElecMonitorType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
    /**
     * Unmatched codes such as 2 or -1 default to ELEC_SAFETY instead of throwing.
     */
    public static ElecMonitorType getType(int type) {
        if (type == ELEC_SAFETY.type) {
            return ELEC_SAFETY;
        } else if (type == ELEC_PARAMETERS.type){
            return ELEC_PARAMETERS;
        } else  {
            return ELEC_SAFETY;
        }
    }
}
