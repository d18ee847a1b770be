/*
 * Assembles a one-click risk report. It holds report metadata (id, type, department, record date,
 * creation time, score) plus one nested summary bean per subsystem: cameras, fire host, fire robot
 * patrol, fire water and smart electricity. The outer class only stores references to those beans,
 * so each stays null until its setter runs, and changes made through a returned bean show in the
 * report. Four beans share the same six count fields, while the patrol bean counts hidden dangers
 * and adds failedCount. The nested classes are static, so they can be built on their own, e.g. new
 * RiskReportVO.CameraBean(), before being attached.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

/** 一键风险报告VO */
public class RiskReportVO implements Serializable {
    /** 公共设施摄像头部分 */
    private CameraBean camera;

    /** 一键风险报告记录创建时间 */
    private long createTime;

    /** 企业id */
    private int depId;

    /** 企业名称 */
    private String depName;

    /** 消防控制主机部分 */
    private FireHostBean fireHost;

    /** 消防机器人部分 */
    private FirePatrolBean firePatrol;

    /** 消防水系统部分 */
    private FireWaterBean fireWater;

    /**
     * Report id kept as a String, unlike the int ids in sibling objects, so numeric ids must be
     * converted before being set.
     */
    private String id;

    /** 巡检记录日期 */
    private String recordDate;

    /** 消防管家评分 */
    private int score;

    /** 智能用电部分 */
    private SmartElectricityBean smartElectricity;

    /** 报告类型 */
    private String type;

    /**
     * Callers reading nested counts must check for null here first, since nothing creates a
     * default CameraBean.
     */
    public RiskReportVO.CameraBean getCamera() {
        return camera;
    }

    /**
     * Stores the given reference, so later edits to that bean by the caller also change this
     * report.
     */
    public void setCamera(RiskReportVO.CameraBean camera) {
        this.camera = camera;
    }

    /**
     * Creation time as a long, while recordDate is kept as free text; nothing here keeps the two
     * consistent.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Department id as an int; 0 when unset.
     */
    public int getDepId() {
        return depId;
    }

    public void setDepId(int depId) {
        this.depId = depId;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public RiskReportVO.FireHostBean getFireHost() {
        return fireHost;
    }

    public void setFireHost(RiskReportVO.FireHostBean fireHost) {
        this.fireHost = fireHost;
    }

    public RiskReportVO.FirePatrolBean getFirePatrol() {
        return firePatrol;
    }

    public void setFirePatrol(RiskReportVO.FirePatrolBean firePatrol) {
        this.firePatrol = firePatrol;
    }

    public RiskReportVO.FireWaterBean getFireWater() {
        return fireWater;
    }

    public void setFireWater(RiskReportVO.FireWaterBean fireWater) {
        this.fireWater = fireWater;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The record date is kept as text, so its format is whatever the producer wrote. Sorting it as
     * a string only matches date order if that format sorts lexically.
     */
    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    /**
     * Score is an int with no range check; unset reports read 0.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public RiskReportVO.SmartElectricityBean getSmartElectricity() {
        return smartElectricity;
    }

    public void setSmartElectricity(RiskReportVO.SmartElectricityBean smartElectricity) {
        this.smartElectricity = smartElectricity;
    }

    /**
     * Type is free text; no values are enforced here.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Camera counts as ints; nothing here checks that processed, processing and unhandled add up
     * to alarmCount.
     */
    public static class CameraBean {
        /** 公共设施摄像头报警级联个数 */
        private int alarmChainIncreaseCount;

        /** 公共设施摄像头报警数 */
        private int alarmCount;

        /** 公共设施摄像头报警已处理数 */
        private int alarmProcessed;

        /** 公共设施摄像头报警处理中数 */
        private int alarmProcessing;

        /** 公共设施摄像头报警未处理数 */
        private int alarmUnhandledCount;

        /** 公共设施摄像头在线情况(离线设备数) */
        private int deviceCount;

        /**
         * Chain-increase counts are ints without a sign check, so negative values are stored as
         * given.
         */
        public int getAlarmChainIncreaseCount() {
            return alarmChainIncreaseCount;
        }

        public void setAlarmChainIncreaseCount(int alarmChainIncreaseCount) {
            this.alarmChainIncreaseCount = alarmChainIncreaseCount;
        }

        public int getAlarmCount() {
            return alarmCount;
        }

        public void setAlarmCount(int alarmCount) {
            this.alarmCount = alarmCount;
        }

        public int getAlarmProcessed() {
            return alarmProcessed;
        }

        public void setAlarmProcessed(int alarmProcessed) {
            this.alarmProcessed = alarmProcessed;
        }

        /**
         * In-progress count. With alarmCount 5, processed 2 and processing 1, the unhandled field
         * must still be set explicitly to 2, since nothing computes it.
         */
        public int getAlarmProcessing() {
            return alarmProcessing;
        }

        public void setAlarmProcessing(int alarmProcessing) {
            this.alarmProcessing = alarmProcessing;
        }

        public int getAlarmUnhandledCount() {
            return alarmUnhandledCount;
        }

        public void setAlarmUnhandledCount(int alarmUnhandledCount) {
            this.alarmUnhandledCount = alarmUnhandledCount;
        }

        public int getDeviceCount() {
            return deviceCount;
        }

        public void setDeviceCount(int deviceCount) {
            this.deviceCount = deviceCount;
        }
    }

    /**
     * Has the same six fields as CameraBean but no shared supertype or interface, so code summing
     * alarms across subsystems must read each bean type separately.
     */
    public static class FireHostBean {
        /** 消防主机报警级联个数 */
        private int alarmChainIncreaseCount;

        /** 消防主机报警数 */
        private int alarmCount;

        /** 消防主机报警已处理数 */
        private int alarmProcessed;

        /** 消防主机报警处理中数 */
        private int alarmProcessing;

        /** 消防主机报警未处理数 */
        private int alarmUnhandledCount;

        /** 消防主机在线情况(离线设备数) */
        private int deviceCount;

        public int getAlarmChainIncreaseCount() {
            return alarmChainIncreaseCount;
        }

        public void setAlarmChainIncreaseCount(int alarmChainIncreaseCount) {
            this.alarmChainIncreaseCount = alarmChainIncreaseCount;
        }

        /**
         * Alarm count for the host; zero when unset, which cannot be told apart from having no
         * alarms.
         */
        public int getAlarmCount() {
            return alarmCount;
        }

        public void setAlarmCount(int alarmCount) {
            this.alarmCount = alarmCount;
        }

        public int getAlarmProcessed() {
            return alarmProcessed;
        }

        public void setAlarmProcessed(int alarmProcessed) {
            this.alarmProcessed = alarmProcessed;
        }

        public int getAlarmProcessing() {
            return alarmProcessing;
        }

        public void setAlarmProcessing(int alarmProcessing) {
            this.alarmProcessing = alarmProcessing;
        }

        public int getAlarmUnhandledCount() {
            return alarmUnhandledCount;
        }

        /**
         * The setter stores the value unchanged; a negative or oversized count is accepted.
         */
        public void setAlarmUnhandledCount(int alarmUnhandledCount) {
            this.alarmUnhandledCount = alarmUnhandledCount;
        }

        public int getDeviceCount() {
            return deviceCount;
        }

        public void setDeviceCount(int deviceCount) {
            this.deviceCount = deviceCount;
        }
    }

    /**
     * The patrol robot uses hidden-danger fields instead of alarm fields and adds failedCount, so
     * it cannot be read through the same getter names as the other four beans.
     */
    public static class FirePatrolBean {
        /** 消防机器人在线情况(离线设备数) */
        private int deviceCount;
//        该阶段未完成消防机器人隐患数
        private int failedCount;

        /** 消防机器人隐患级联个数 */
        private int hiddenDangerChainIncreaseCount;

        /** 消防机器人隐患数 */
        private int hiddenDangerCount;

        /** 消防机器人隐患已处理数 */
        private int hiddenDangerProcessed;

        /** 消防机器人隐患处理中数 */
        private int hiddenDangerProcessing;

        /** 消防机器人隐患未处理数 */
        private int hiddenDangerUnhandledCount;

        public int getDeviceCount() {
            return deviceCount;
        }

        public void setDeviceCount(int deviceCount) {
            this.deviceCount = deviceCount;
        }

        /**
         * Returns failedCount as set; nothing here ties it to hiddenDangerCount or to the
         * processed and unhandled counts.
         */
        public int getFailedCount() {
            return failedCount;
        }

        public void setFailedCount(int failedCount) {
            this.failedCount = failedCount;
        }

        /**
         * Chain-increase count for hidden dangers; an int with no sign check, stored as given.
         */
        public int getHiddenDangerChainIncreaseCount() {
            return hiddenDangerChainIncreaseCount;
        }

        public void setHiddenDangerChainIncreaseCount(int hiddenDangerChainIncreaseCount) {
            this.hiddenDangerChainIncreaseCount = hiddenDangerChainIncreaseCount;
        }

        public int getHiddenDangerCount() {
            return hiddenDangerCount;
        }

        public void setHiddenDangerCount(int hiddenDangerCount) {
            this.hiddenDangerCount = hiddenDangerCount;
        }

        public int getHiddenDangerProcessed() {
            return hiddenDangerProcessed;
        }

        public void setHiddenDangerProcessed(int hiddenDangerProcessed) {
            this.hiddenDangerProcessed = hiddenDangerProcessed;
        }

        public int getHiddenDangerProcessing() {
            return hiddenDangerProcessing;
        }

        public void setHiddenDangerProcessing(int hiddenDangerProcessing) {
            this.hiddenDangerProcessing = hiddenDangerProcessing;
        }

        /**
         * Unhandled count as stored; no check keeps it at or below hiddenDangerCount.
         */
        public int getHiddenDangerUnhandledCount() {
            return hiddenDangerUnhandledCount;
        }

        public void setHiddenDangerUnhandledCount(int hiddenDangerUnhandledCount) {
            this.hiddenDangerUnhandledCount = hiddenDangerUnhandledCount;
        }
    }

    /**
     * Water system counts in the same six int fields as CameraBean, each defaulting to 0.
     */
    public static class FireWaterBean {
        /** 消防水系统在线情况(离线设备数) */
        private int deviceCount;

        /** 消防水系统报警级联个数 */
        private int alarmChainIncreaseCount;

        /** 消防水系统报警数 */
        private int alarmCount;

        /** 消防水系统报警已处理数 */
        private int alarmProcessed;

        /** 消防水系统报警处理中数 */
        private int alarmProcessing;

        /** 消防水系统报警未处理数 */
        private int alarmUnhandledCount;

        public int getDeviceCount() {
            return deviceCount;
        }

        public void setDeviceCount(int deviceCount) {
            this.deviceCount = deviceCount;
        }

        public int getAlarmChainIncreaseCount() {
            return alarmChainIncreaseCount;
        }

        public void setAlarmChainIncreaseCount(int alarmChainIncreaseCount) {
            this.alarmChainIncreaseCount = alarmChainIncreaseCount;
        }

        public int getAlarmCount() {
            return alarmCount;
        }

        public void setAlarmCount(int alarmCount) {
            this.alarmCount = alarmCount;
        }

        /**
         * Processed count as stored; no check keeps it within alarmCount.
         */
        public int getAlarmProcessed() {
            return alarmProcessed;
        }

        public void setAlarmProcessed(int alarmProcessed) {
            this.alarmProcessed = alarmProcessed;
        }

        public int getAlarmProcessing() {
            return alarmProcessing;
        }

        public void setAlarmProcessing(int alarmProcessing) {
            this.alarmProcessing = alarmProcessing;
        }

        public int getAlarmUnhandledCount() {
            return alarmUnhandledCount;
        }

        public void setAlarmUnhandledCount(int alarmUnhandledCount) {
            this.alarmUnhandledCount = alarmUnhandledCount;
        }
    }

    /**
     * Smart-electricity counts in the same six int fields, each set and read independently of the
     * others.
     */
    public static class SmartElectricityBean {
        /** 智能用电在线情况(离线设备数) */
        private int deviceCount;

        /** 智能用电报警级联个数 */
        private int alarmChainIncreaseCount;

        /** 智能用电报警数 */
        private int alarmCount;

        /** 智能用电报警已处理数 */
        private int alarmProcessed;

        /** 智能用电报警处理中数 */
        private int alarmProcessing;

        /** 智能用电报警未处理数 */
        private int alarmUnhandledCount;

        /**
         * Device count read straight from the field; no aggregation across other beans happens
         * here.
         */
        public int getDeviceCount() {
            return deviceCount;
        }

        public void setDeviceCount(int deviceCount) {
            this.deviceCount = deviceCount;
        }

        public int getAlarmChainIncreaseCount() {
            return alarmChainIncreaseCount;
        }

        public void setAlarmChainIncreaseCount(int alarmChainIncreaseCount) {
            this.alarmChainIncreaseCount = alarmChainIncreaseCount;
        }

        public int getAlarmCount() {
            return alarmCount;
        }

        public void setAlarmCount(int alarmCount) {
            this.alarmCount = alarmCount;
        }

        public int getAlarmProcessed() {
            return alarmProcessed;
        }

        public void setAlarmProcessed(int alarmProcessed) {
            this.alarmProcessed = alarmProcessed;
        }

        public int getAlarmProcessing() {
            return alarmProcessing;
        }

        public void setAlarmProcessing(int alarmProcessing) {
            this.alarmProcessing = alarmProcessing;
        }

        /**
         * Unhandled count as stored; it is not derived from alarmCount minus the processed and
         * processing counts.
         */
        public int getAlarmUnhandledCount() {
            return alarmUnhandledCount;
        }

        public void setAlarmUnhandledCount(int alarmUnhandledCount) {
            this.alarmUnhandledCount = alarmUnhandledCount;
        }
    }
}
