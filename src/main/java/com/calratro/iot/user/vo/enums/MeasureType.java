/*
 * Maps fire water measure codes to constants: 1 is water source, 2 is hydrant and 3 is sprinkler.
 */
package com.calratro.iot.user.vo.enums;

public enum MeasureType {
    WATERSOURCE(1),//水源
    FIRECOCK(2),//消火栓
    SPRAY(3);//喷淋
    private int type;

    MeasureType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Exact match on 1, 2 or 3. Any other code throws IllegalArgumentException.
     */
    public static MeasureType getType(int type) {
        if (type == WATERSOURCE.type) {
            return WATERSOURCE;
        } else if (type == FIRECOCK.type) {
            return FIRECOCK;
        } else if (type == SPRAY.type) {
            return SPRAY;
        } else  {
            throw new IllegalArgumentException("参数类型不存在！");
        }
    }
}
