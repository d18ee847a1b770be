/*
 * Two-state enum with integer codes 0 (WAITING) and 2 (ED), and a lookup that turns a code back
 * into its constant.
 */
package com.calratro.iot.user.vo.enums;

public enum CheckType {
    WAITING(0),//代办
    ED(2);//已办

    private int type;

    private CheckType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only 0 and 2 resolve. Code 1, or any other value, throws IllegalArgumentException instead of
     * returning a default.
     */
    public static CheckType getType(int type) {
        if (type == WAITING.type) {
            return WAITING;
        } else if (type == ED.type) {
            return ED;
        } else  {
            throw new IllegalArgumentException("参数类型不存在！");
        }
    }
}
