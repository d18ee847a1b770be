package com.calratro.iot.user.vo.enums;

public enum  FireType {

    MALFUNCTION(1),//故障
    SHIELD(2),//屏蔽
    DONGZUO(4),//动作
    FEEDBACK(3);//反馈
    private int type;

    FireType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Codes 1 to 4 map to their types. Any other code throws IllegalArgumentException. The
     * constants are not declared in numeric order.
     */
    public static FireType getType(int type) {
        if (type == MALFUNCTION.type) {
            return MALFUNCTION;
        } else if (type == SHIELD.type) {
            return SHIELD;
        } else if (type == DONGZUO.type) {
            return DONGZUO;
        } else if (type == FEEDBACK.type) {
            return FEEDBACK;
        } else  {
            throw new IllegalArgumentException("参数类型不存在！");
        }
    }
}
