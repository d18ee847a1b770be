/*
 * Describes one pollution source as a serializable bean of private fields with plain getters and
 * setters and no validation. Power, current and limit settings are ints, so fractional values
 * cannot be held and unset ones read 0. Timestamps are longs. The device id field is spelled Sid,
 * while its accessors are getSid and setSid.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

/** 污染源信息VO */
public class PollutionSourceVO implements Serializable {
    /** 设备id（sid） */
    private String Sid;

    /** 设备地址 */
    private String address;

    /** 污染源定额功率 */
    private int conRatedPower;

    /**
     * Creation timestamp as a long; unset objects report 0, and this class does not fix the unit.
     */
    private long createTime;

    /** 部门id */
    private int depId;

    /** 主键，自增 */
    private int id;

    /** 超标时电流限制系数 */
    private int limitElectricCoefficient;

    /** 超标时电流限制最大值 */
    private int limitMaxTime;

    /** 污染源名称 */
    private String name;

    /** 污染源编号 */
    private String number;

    /** 污染因子（用英文逗号分隔） */
    private String pollutionFactor;

    /** 污染源类型（水、气） */
    private String pollutionType;

    /** 停产时电流限制最大值 */
    private int stopElectricMaxTime;

    /** 停产时电流可开启最大值（主要为用电最大值） */
    private int stopMaxElectric;

    /** 停产时功率可开启最大值（主要为用电最大值） */
    private int stopMaxPower;

    /** 停产时可开启的最大额定功率 */
    private int stopRatedMaxTime;

    /** 更新时间 */
    private long updateTime;


    /**
     * JavaBeans introspection derives the property name from this accessor, which gives sid, so
     * tools that read properties this way see sid rather than the field name Sid.
     */
    public String getSid() {
        return Sid;
    }

    /**
     * The parameter is spelled sid, so the bare Sid on the left resolves to the field without
     * needing this.
     */
    public void setSid(String sid) {
        Sid = sid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getConRatedPower() {
        return conRatedPower;
    }

    public void setConRatedPower(int conRatedPower) {
        this.conRatedPower = conRatedPower;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Held as an int, so a fractional coefficient such as 1.5 cannot be represented; a caller
     * casting it would store 1.
     */
    public int getLimitElectricCoefficient() {
        return limitElectricCoefficient;
    }

    public void setLimitElectricCoefficient(int limitElectricCoefficient) {
        this.limitElectricCoefficient = limitElectricCoefficient;
    }

    public int getLimitMaxTime() {
        return limitMaxTime;
    }

    public void setLimitMaxTime(int limitMaxTime) {
        this.limitMaxTime = limitMaxTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Returns the comma-separated factor list as one string; no splitting, trimming or duplicate
     * removal happens here.
     */
    public String getPollutionFactor() {
        return pollutionFactor;
    }

    public void setPollutionFactor(String pollutionFactor) {
        this.pollutionFactor = pollutionFactor;
    }

    /**
     * The type is free text; no check limits it to a fixed set of values.
     */
    public String getPollutionType() {
        return pollutionType;
    }

    public void setPollutionType(String pollutionType) {
        this.pollutionType = pollutionType;
    }

    public int getStopElectricMaxTime() {
        return stopElectricMaxTime;
    }

    public void setStopElectricMaxTime(int stopElectricMaxTime) {
        this.stopElectricMaxTime = stopElectricMaxTime;
    }

    public int getStopMaxElectric() {
        return stopMaxElectric;
    }

    public void setStopMaxElectric(int stopMaxElectric) {
        this.stopMaxElectric = stopMaxElectric;
    }

    public int getStopMaxPower() {
        return stopMaxPower;
    }

    public void setStopMaxPower(int stopMaxPower) {
        this.stopMaxPower = stopMaxPower;
    }

    public int getStopRatedMaxTime() {
        return stopRatedMaxTime;
    }

    public void setStopRatedMaxTime(int stopRatedMaxTime) {
        this.stopRatedMaxTime = stopRatedMaxTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
