/*
 * Maps general information categories (fire, warning, fault, hidden danger) to codes 1 to 4.
 */
package com.calratro.iot.user.vo.enums;

public enum GeneralInfoType {

    FIRE(1),//火警
    WARN(2),//预警
    FAULT(3),//故障
    HIDDENDANGER(4);//隐患

    private int type;

    GeneralInfoType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Only codes 1 to 4 resolve. A value of 0, 5 or any negative number throws
     * IllegalArgumentException.
     */
    public static GeneralInfoType getType(int type) {
        if (type == FIRE.type) {
            return FIRE;
        }else if (type == WARN.type) {
            return WARN;
        }else if (type == FAULT.type) {
            return FAULT;
        }else if (type == HIDDENDANGER.type){
            return HIDDENDANGER;
        }else {
            throw new IllegalArgumentException("参数类型不存在！");
        }
    }

}
