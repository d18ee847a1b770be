/*
 * Maps completion status codes to constants: 1 is COMPLERE and 0 is UNCOMPLERE.
 */
package com.calratro.iot.user.vo.enums;

public enum CompleteType {

    COMPLERE(1), UNCOMPLERE(0);

    private int type;

    private CompleteType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Any code other than 0 or 1 throws IllegalArgumentException, for example getType(2).
     */
    public static CompleteType getType(int type) {
        if (type == COMPLERE.type) {
            return COMPLERE;
        } else if (type == UNCOMPLERE.type) {
            return UNCOMPLERE;
        } else  {
            throw new IllegalArgumentException("参数类型不存在！");
        }
    }
}
