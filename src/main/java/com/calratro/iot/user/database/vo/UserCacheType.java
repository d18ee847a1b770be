/*
 * Lists the kinds of user data that can be cached, each tied to a fixed integer code. The instance
 * getType returns that code, and the static getType(int) maps a code back to its constant. Only
 * the codes declared here are accepted; any other number makes the lookup throw.
 */
package com.calratro.iot.user.database.vo;

/**
 * 用户数据缓存类型
 */
public enum UserCacheType {
    /**
     * 铃声
     */
    RINGTONE(1),
    /**
     * The codes are not consecutive: 1, 2, 6, 8, then 9 to 14, so 3, 4, 5 and 7 belong to no
     * constant.
     */
    INDEX_BANNER(2),
    USERS(6),
    INDEX_ALARM(8),
    /**
     * 实时监测通道
     */
    TAB_SHISHIJIANCE(9),
    /**
     * 服务到期时间通道
     */
    SERVICERENEWAL(10),
    /**
     * 实时检测通道
     */
    TAB_SHISHIJIANCE_PRESSURE(11),
    /**
     * 实时检测通道
     */
    TAB_SHISHIJIANCE_ELECTROMECHANICAL(12),
    TAB_DEVICE_TREES(13),
    /**
     * 环境设备通道
     */
    TAB_DEVICE_ENVIRONMENT(14);
    /**
     * The code stored for this constant; it is set only by the constructor.
     */
    private int type;

    private UserCacheType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Checks the constants one by one in order of declaration and returns the first whose code
     * equals the argument, e.g. 11 gives TAB_SHISHIJIANCE_PRESSURE. A constant added to the enum
     * also needs its own branch here, or its code will be rejected.
     */
    public static UserCacheType getType(int type) {
        if (type == UserCacheType.RINGTONE.getType()) {
            return UserCacheType.RINGTONE;
        } else if (type == UserCacheType.INDEX_BANNER.getType()) {
            return UserCacheType.INDEX_BANNER;
        } else if (type == UserCacheType.USERS.getType()) {
            return UserCacheType.USERS;
        } else if (type == UserCacheType.INDEX_ALARM.getType()) {
            return UserCacheType.INDEX_ALARM;
        } else if (type == UserCacheType.TAB_SHISHIJIANCE.getType()) {
            return UserCacheType.TAB_SHISHIJIANCE;
        } else if (type == UserCacheType.SERVICERENEWAL.getType()) {
            return UserCacheType.SERVICERENEWAL;
        } else if (type == UserCacheType.TAB_SHISHIJIANCE_PRESSURE.getType()) {
            return UserCacheType.TAB_SHISHIJIANCE_PRESSURE;
        } else if (type == UserCacheType.TAB_SHISHIJIANCE_ELECTROMECHANICAL.getType()) {
            return UserCacheType.TAB_SHISHIJIANCE_ELECTROMECHANICAL;
        } else if (type == UserCacheType.TAB_DEVICE_TREES.getType()) {
            return UserCacheType.TAB_DEVICE_TREES;
        } else if (type == UserCacheType.TAB_DEVICE_ENVIRONMENT.getType()) {
            return UserCacheType.TAB_DEVICE_ENVIRONMENT;
        } else {
            // Reached for any code not listed above, such as 3 or 7, so callers get an exception
            // instead of null.
            throw new IllegalArgumentException("参数类型不存在！");
        }
    }

}
