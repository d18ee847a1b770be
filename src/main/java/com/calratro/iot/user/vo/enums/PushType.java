/*
 * Maps push notification categories (warning, alarm, fault, action, environmental violation) to
 * codes 1 to 5.
 */
package com.calratro.iot.user.vo.enums;

public enum PushType {

    WARNING(1),//预警
    ALARM(2),//报警
    FAULT(3),//故障
    ACTION(4),//动作
    EnvironmentalViolation(5);//环境违规

    private int type;

    PushType(int type) {
        this.type = type;
    }

    public int getTypeInt() {
        return type;
    }

    /**
     * Turns a code from 1 to 5 into its PushType constant; for example, 4 gives ACTION. Any other
     * code throws IllegalArgumentException.
     */
    public static PushType getFeedbackType(int type) {
        if (type == WARNING.type) {
            return WARNING;
        } else if (type == ALARM.type) {
            return ALARM;
        } else if (type == FAULT.type) {
            return FAULT;
        } else if (type == ACTION.type) {
            return ACTION;
        }else if (type == EnvironmentalViolation.type) {
            return EnvironmentalViolation;
        }else  {
            throw new IllegalArgumentException("参数类型不存在！");
        }
    }
}
