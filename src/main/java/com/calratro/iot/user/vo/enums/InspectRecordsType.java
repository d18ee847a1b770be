/*
 * Two inspection record states, with codes 1 (CHECK) and 2 (CHECKED).
 */
package com.calratro.iot.user.vo.enums;

public enum InspectRecordsType {

    CHECK(1), CHECKED(2);

    private int type;

    private InspectRecordsType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Only 2 gives CHECKED. Every other value, including 0, 1 and negative numbers, gives CHECK.
     */
    public static InspectRecordsType getType(int type){
        if(type == CHECKED.type){
            return CHECKED;
        }else{
            return CHECK;
        }
    }
}
