/*
 * Holds one daily summary record for a department: an id, creation time, record date and type at
 * the top level. Separate nested beans hold device-work counts, yesterday's and this month's
 * top-five rankings, safety alarm and warning counts, energy figures and load figures. The outer
 * object only stores references to the nested beans, and each section stays null until its setter
 * is called, so readers must check a section before reading its fields. All nested classes are
 * static, so each can be created on its own without an outer instance and attached afterwards.
 * There is no logic in the file; getters return exactly what was set.
 */
package com.calratro.iot.user.vo;

public class IncludeDailyVo {

    private String id;
    private DeviceManagementBean deviceManagement;
    /**
     * createTime is a long and recordDate a String. They are stored independently and nothing
     * keeps them consistent, so one may be set without the other.
     */
    private long createTime;
    /**
     * depId is a primitive int and reads 0 when never set.
     */
    private int depId;
    /**
     * yesterdayRanking and thisMonthRanking use two distinct classes of identical shape. A value
     * of one type cannot be assigned to the other field, even though both hold five RankingBean
     * slots.
     */
    private YesterdayRankingBean yesterdayRanking;
    private String recordDate;
    private String type;
    private ThisMonthRankingBean thisMonthRanking;
    private SafetyMonitoringBean safetyMonitoring;
    private EnergyMonitoringBean energyMonitoring;//-》 能耗监控
    private LoadMonitoringBean loadMonitoring;

    public SafetyMonitoringBean getSafetyMonitoring() {
        return safetyMonitoring;
    }

    public void setSafetyMonitoring(SafetyMonitoringBean safetyMonitoring) {
        this.safetyMonitoring = safetyMonitoring;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DeviceManagementBean getDeviceManagement() {
        return deviceManagement;
    }

    public void setDeviceManagement(DeviceManagementBean deviceManagement) {
        this.deviceManagement = deviceManagement;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDepId() {
        return depId;
    }

    public void setDepId(int depId) {
        this.depId = depId;
    }

    public YesterdayRankingBean getYesterdayRanking() {
        return yesterdayRanking;
    }

    public void setYesterdayRanking(YesterdayRankingBean yesterdayRanking) {
        this.yesterdayRanking = yesterdayRanking;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ThisMonthRankingBean getThisMonthRanking() {
        return thisMonthRanking;
    }

    public void setThisMonthRanking(ThisMonthRankingBean thisMonthRanking) {
        this.thisMonthRanking = thisMonthRanking;
    }



    public EnergyMonitoringBean getEnergyMonitoring() {
        return energyMonitoring;
    }

    public void setEnergyMonitoring(EnergyMonitoringBean energyMonitoring) {
        this.energyMonitoring = energyMonitoring;
    }

    public LoadMonitoringBean getLoadMonitoring() {
        return loadMonitoring;
    }

    public void setLoadMonitoring(LoadMonitoringBean loadMonitoring) {
        this.loadMonitoring = loadMonitoring;
    }

    /**
     * Device-work section with eight int counters forming four pairs. Each base count
     * (maintainCount, repairCount, patrolCount, detectionCount) sits beside a past-tense count
     * (maintainedCount, repairedCount, patrolledCount, detectedCount). Nothing ties a pair
     * together, so the code does not guarantee the second value stays at or below the first. All
     * eight start at 0.
     */
    public static class DeviceManagementBean {

        private int maintainCount;
        private int repairCount;
        private int patrolCount;
        private int detectionCount;
        private int maintainedCount;
        private int repairedCount;
        private int patrolledCount;
        private int detectedCount;

        public int getPatrolledCount() {
            return patrolledCount;
        }

        public void setPatrolledCount(int patrolledCount) {
            this.patrolledCount = patrolledCount;
        }

        public int getMaintainCount() {
            return maintainCount;
        }

        public void setMaintainCount(int maintainCount) {
            this.maintainCount = maintainCount;
        }

        public int getRepairCount() {
            return repairCount;
        }

        public void setRepairCount(int repairCount) {
            this.repairCount = repairCount;
        }

        public int getPatrolCount() {
            return patrolCount;
        }

        public void setPatrolCount(int patrolCount) {
            this.patrolCount = patrolCount;
        }

        public int getDetectionCount() {
            return detectionCount;
        }

        public void setDetectionCount(int detectionCount) {
            this.detectionCount = detectionCount;
        }

        public int getDetectedCount() {
            return detectedCount;
        }

        public void setDetectedCount(int detectedCount) {
            this.detectedCount = detectedCount;
        }

        public int getMaintainedCount() {
            return maintainedCount;
        }

        public void setMaintainedCount(int maintainedCount) {
            this.maintainedCount = maintainedCount;
        }

        public int getRepairedCount() {
            return repairedCount;
        }

        public void setRepairedCount(int repairedCount) {
            this.repairedCount = repairedCount;
        }
    }

    /**
     * Fixed five-slot ranking for yesterday. Entries are separate fields one to five rather than a
     * list, so there can never be more than five, order is given by the slot name, and any
     * unfilled slot is null.
     */
    public static class YesterdayRankingBean {

        private RankingBean one;
        private RankingBean two;
        private RankingBean three;
        private RankingBean four;
        private RankingBean five;

        public RankingBean getOne() {
            return one;
        }

        public void setOne(RankingBean one) {
            this.one = one;
        }

        public RankingBean getTwo() {
            return two;
        }

        public void setTwo(RankingBean two) {
            this.two = two;
        }

        public RankingBean getThree() {
            return three;
        }

        public void setThree(RankingBean three) {
            this.three = three;
        }

        public RankingBean getFour() {
            return four;
        }

        public void setFour(RankingBean four) {
            this.four = four;
        }

        public RankingBean getFive() {
            return five;
        }

        public void setFive(RankingBean five) {
            this.five = five;
        }


    }

    /**
     * Same five-slot layout as YesterdayRankingBean, used for the current month; changes to one
     * class are not mirrored in the other.
     */
    public static class ThisMonthRankingBean {

        private RankingBean one;
        private RankingBean two;
        private RankingBean three;
        private RankingBean four;
        private RankingBean five;

        public RankingBean getOne() {
            return one;
        }

        public void setOne(RankingBean one) {
            this.one = one;
        }

        public RankingBean getTwo() {
            return two;
        }

        public void setTwo(RankingBean two) {
            this.two = two;
        }

        public RankingBean getThree() {
            return three;
        }

        public void setThree(RankingBean three) {
            this.three = three;
        }

        public RankingBean getFour() {
            return four;
        }

        public void setFour(RankingBean four) {
            this.four = four;
        }

        public RankingBean getFive() {
            return five;
        }

        public void setFive(RankingBean five) {
            this.five = five;
        }
    }



    /**
     * One ranking entry in which both name and value are Strings. Comparing by value as text
     * orders "10" before "9" unless the caller parses it to a number first.
     */
    public static class RankingBean {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Counts of warnings and alarms, each paired with how many were processed; nothing keeps a
     * processed count within its total.
     */
    public static class SafetyMonitoringBean {
        /**
         * warnCount : 38
         * alarmCount : 7
         * alarmProcessed : 7
         * warnProcessed : 38
         */

        private int warnCount;
        private int alarmCount;
        private int alarmProcessed;
        private int warnProcessed;

        public int getWarnCount() {
            return warnCount;
        }

        public void setWarnCount(int warnCount) {
            this.warnCount = warnCount;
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

        public int getWarnProcessed() {
            return warnProcessed;
        }

        public void setWarnProcessed(int warnProcessed) {
            this.warnProcessed = warnProcessed;
        }


    }

    /**
     * Energy section in which yesterday, thisMonth and lastMonth are Strings. Number formatting
     * and units are whatever the producer wrote, and any arithmetic needs parsing first.
     */
    public static class EnergyMonitoringBean {


        private String yesterday;
        private String thisMonth;
        private String lastMonth;

        public String getYesterday() {
            return yesterday;
        }

        public void setYesterday(String yesterday) {
            this.yesterday = yesterday;
        }

        public String getThisMonth() {
            return thisMonth;
        }

        public void setThisMonth(String thisMonth) {
            this.thisMonth = thisMonth;
        }

        public String getLastMonth() {
            return lastMonth;
        }

        public void setLastMonth(String lastMonth) {
            this.lastMonth = lastMonth;
        }
    }


    /**
     * Load section holding the maximum value, the time it occurred and the average value, all as
     * Strings. maxValueTime is text rather than a timestamp type, so its format is set by whoever
     * fills it.
     */
    public static class LoadMonitoringBean {

        private String maxValue;
        private String maxValueTime;
        private String avgValue;


        public String getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(String maxValue) {
            this.maxValue = maxValue;
        }

        public String getMaxValueTime() {
            return maxValueTime;
        }

        public void setMaxValueTime(String maxValueTime) {
            this.maxValueTime = maxValueTime;
        }

        public String getAvgValue() {
            return avgValue;
        }

        public void setAvgValue(String avgValue) {
            this.avgValue = avgValue;
        }
    }
}
