/*
 * Sorts raw message codes into message categories. Most constants match one exact code, but
 * WARNING, ALARM and FAILURE each take in a whole range, so several raw codes map to the same
 * constant. Codes that match nothing fall back to UNKNOWN.
 */
package com.calratro.iot.user.vo.enums;

public enum MessageType {

    UNKNOWN(0),
    FIREALARM(200),//火警
    WARNING(201),//预警
    ALARM(207),//报警
    FAILURE(603),//故障
    HIDDENHAZARDS(3), //隐患
    VIOLATION(8),//环境违规

    TODO(104), //待办
    NOTICE(105), //公告

    OUTLINE(106),//设备下线
    ACTION(107),//动作
    REPAIR(1), // 维修申请
    CHANGE(2), //维修整改
    ERMIND(13), // 巡更巡查消息
    READ(14),
    UNREAD(15),

    CHAOQI(108),//超期任务
    STATIC_RISK(11),//低风险
    HIGH_RISK(12);//紧急、高风险

    private int type;

    MessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static MessageType getType(int type) {
        // The range checks run first: 201-206 give WARNING, 207-210 give ALARM, and 603-613 give
        // FAILURE. For example, 205 gives WARNING and 610 gives FAILURE. Code 200 lies outside
        // every range, so it reaches the exact FIREALARM test further down.
        if (type >= WARNING.type && type <= 206){
            return WARNING;
        }else if (type >= ALARM.type && type <= 210){
            return ALARM;
        }else if (type >= FAILURE.type && type <= 613){
            return FAILURE;
        }else if (type == HIDDENHAZARDS.type) {
            return HIDDENHAZARDS;
        }else if (type == TODO.type) {
            return TODO;
        }else if (type == NOTICE.type) {
            return NOTICE;
        }else if (type == REPAIR.type) {
            return REPAIR;
        }else if (type == CHANGE.type) {
            return CHANGE;
        }else if (type == OUTLINE.type) {
            return OUTLINE;
        }else if (type == ACTION.type) {
            return ACTION;
        }else if (type == VIOLATION.type) {
            return VIOLATION;
        }else if (type == STATIC_RISK.type) {
            return STATIC_RISK;
        }else if (type == READ.type) {
            return READ;
        }else if (type == UNREAD.type){
            return UNREAD;
        }else if (type == HIGH_RISK.type) {
            return HIGH_RISK;
        }else if (type == ERMIND.type) {
            return ERMIND;
        }else if (type == FIREALARM.type) {
            return FIREALARM;
        }else if (type == CHAOQI.type) {
            return CHAOQI;
        }else  {
            return UNKNOWN;
        }
    }
}
