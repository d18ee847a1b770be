/*
 * Separates a list refresh (code 0) from loading more items (code 1).
 */
package com.calratro.iot.user.vo.enums;

public enum LoadDataType {
    REFRESH(0), LOADMORE(1);

    private int typeInt;

    LoadDataType(int typeInt) {
        this.typeInt = typeInt;
    }

    public int getTypeInt() {
        return typeInt;
    }

    /**
     * getLoadDataType(1) gives LOADMORE. Any code other than 0 or 1, such as 2, throws
     * IllegalArgumentException.
     */
    public static LoadDataType getLoadDataType(int type) {
        if (type == REFRESH.typeInt) {
            return REFRESH;
        } else if (type == LOADMORE.typeInt) {
            return LOADMORE;
        } else {
            throw new IllegalArgumentException("参数类型不存在！");
        }
    }
}
