/*
 * Maps message category codes 0 and 101 to 108 to constants, with an exact-match lookup that
 * throws on any unlisted code.
 */
package com.calratro.iot.user.vo.enums;

public enum MessageType_bak {

    FAILURE(0), ALARM(101), WARNING(102), REPAIR(103), UPKEEP(104), NOTICE(105), PATROL(
            106), TRAINING_DUTIES(107), PRACTICE(108);

    private int type;

    private MessageType_bak(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Codes 101 to 108 each resolve by exact match. FAILURE's code 0 is not among the values
     * compared, so getType(0) throws IllegalArgumentException, as does any code outside 101 to
     * 108.
     */
    public static MessageType_bak getType(int type) {
        if (type == ALARM.type) {
            return ALARM;
        } else if (type == WARNING.type) {
            return WARNING;
        } else if (type == REPAIR.type) {
            return REPAIR;
        } else if (type == UPKEEP.type) {
            return UPKEEP;
        } else if (type == NOTICE.type) {
            return NOTICE;
        } else if (type == PATROL.type) {
            return PATROL;
        } else if (type == TRAINING_DUTIES.type) {
            return TRAINING_DUTIES;
        } else if (type == PRACTICE.type) {
            return PRACTICE;
        } else  {
            throw new IllegalArgumentException("参数类型不存在！");
        }
    }
}
