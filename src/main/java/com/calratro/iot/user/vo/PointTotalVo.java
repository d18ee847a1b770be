/*
 * Groups point running-state counts into one object with boxed Long fields. An unset count is null
 * rather than 0, and unboxing it into a long throws NullPointerException. Unlike several sibling
 * objects, it does not implement Serializable.
 */
package com.calratro.iot.user.vo;

/** 点位运行状态统计Vo */
public class PointTotalVo {
    /** 全部数据量 */
    private Long all;

    /** 屏蔽数据量 */
    private Long shield;

    /** 恢复数据量 */
    private Long recover;

    /** 停机 */
    private Long stop;

    /** 启动 */
    private Long startUp;

    /** 报警 */
    private Long alarm;

    /** 故障 */
    private Long fault;

    /**
     * The total is stored on its own; nothing here checks that it equals or bounds the sum of the
     * other counts.
     */
    public Long getAll() {
        return all;
    }

    public void setAll(Long all) {
        this.all = all;
    }

    public Long getShield() {
        return shield;
    }

    public void setShield(Long shield) {
        this.shield = shield;
    }

    public Long getRecover() {
        return recover;
    }

    public void setRecover(Long recover) {
        this.recover = recover;
    }

    public Long getStop() {
        return stop;
    }

    public void setStop(Long stop) {
        this.stop = stop;
    }

    public Long getStartUp() {
        return startUp;
    }

    public void setStartUp(Long startUp) {
        this.startUp = startUp;
    }

    public Long getAlarm() {
        return alarm;
    }

    public void setAlarm(Long alarm) {
        this.alarm = alarm;
    }

    public Long getFault() {
        return fault;
    }

    public void setFault(Long fault) {
        this.fault = fault;
    }
}
