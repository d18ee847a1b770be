/*
 * Maps archive information categories to integer codes 100 to 104, which can be read back as an
 * int or as a decimal string such as "102".
 */
package com.calratro.iot.user.vo.enums;

/**
 * 档案信息类型
 */
public enum ArchivesType {

    MSGCENTER(100),//报警信息类
    DEVICE(101),//设备相关类
    INITAPP(102),//app标识信息类
    DEVICEPATROL(103),//巡检
    PLANING(104);//巡检计划

    private int type;

    ArchivesType(int type) {
        this.type = type;
    }

    public int getTypeInt() {
        return type;
    }

    public String getTypeString() {
        return String.valueOf(type);
    }

    /**
     * Only four codes are checked: 100, 102, 103 and 104. Every other int, including 101 and
     * unlisted values such as 0 or 999, falls through to DEVICE, so this lookup never throws.
     */
    public static ArchivesType getPointRecType(int type) {
        if (type == MSGCENTER.type) {
            return MSGCENTER;
        } else if (type == INITAPP.type) {
            return INITAPP;
        } else if (type == DEVICEPATROL.type) {
            return DEVICEPATROL;
        } else if (type == PLANING.type) {
            return PLANING;
        }else {
            return DEVICE;
        }
    }
}
