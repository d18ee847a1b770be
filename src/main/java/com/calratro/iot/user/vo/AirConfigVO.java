/*
 * Carries six electrical protection settings as strings, even the on/off flags: over-voltage,
 * under-voltage and over-current thresholds, the leakage alarm and leakage trip switches, and the
 * remaining-electricity alarm threshold. Each public constant spells exactly the name of the
 * matching field, so a key built from it lines up with the property fastjson maps. Serialization
 * goes through the fastjson toString inherited from BaseEntity.
 */
package com.calratro.iot.user.vo;

public class AirConfigVO extends BaseEntity{

    /**
     * 配置项的key
     */
    //过压阀值
    public static final String OVER_VOLTAGE = "overvoltage";

    //欠压阀值
    public static final String UNDER_VOLTAGE = "undervoltage";

    //过流阀值
    public static final String OVER_LOADCURRENT = "overloadCurrent";

    //是否漏报警
    public static final String LEAK_AGEALARM = "leakageAlarm";

    //是否漏电自动跳闸
    public static final String LEAK_AGEACTION = "leakageAction";

    //剩余电量告警阀值
    public static final String ELECTRICITY = "electricity";

    //过压阀值
    private String overvoltage;

    //欠压阀值
    private String undervoltage;

    //过流阀值
    private String overloadCurrent;

    //是否漏报警
     private String leakageAlarm;

    //是否漏电自动跳闸
     private String leakageAction;

    //剩余电量告警阀值
     private String electricity;

    /**
     * The getters return the stored text unchanged, null included; none of them supplies a
     * default.
     */
    public String getOvervoltage() {
        return overvoltage;
    }

    public void setOvervoltage(String overvoltage) {
        this.overvoltage = overvoltage;
    }

    public String getUndervoltage() {
        return undervoltage;
    }

    public void setUndervoltage(String undervoltage) {
        this.undervoltage = undervoltage;
    }

    public String getOverloadCurrent() {
        return overloadCurrent;
    }

    public void setOverloadCurrent(String overloadCurrent) {
        this.overloadCurrent = overloadCurrent;
    }

    public String getLeakageAlarm() {
        return leakageAlarm;
    }

    public void setLeakageAlarm(String leakageAlarm) {
        this.leakageAlarm = leakageAlarm;
    }

    public String getLeakageAction() {
        return leakageAction;
    }

    public void setLeakageAction(String leakageAction) {
        this.leakageAction = leakageAction;
    }

    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }
}
