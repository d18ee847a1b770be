/*
 * Holds an overview of one fire control host for display: names, model and number, a module name,
 * a part count, two state texts and an array of states. Every value is stored and returned as set,
 * and nothing keeps the single states and the states array consistent.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class FireHostOverviewVO implements Serializable {

    private String name;
    private String manufacturerName;
    private String model;
    private String number;
    private String moduleName;
    /**
     * The part count is text, so it must be parsed before any arithmetic, and nothing here checks
     * that it is numeric.
     */
    private String hostPartCount;
    /**
     * The meaning of each state text lies outside this class.
     */
    private String state;
    /**
     * Held apart from state; nothing here derives one from the other.
     */
    private String fireControlHostState;
    /**
     * Null until set; the setter keeps the given array and the getter returns that same array, so
     * a caller that edits an element changes this object too.
     */
    private String[] states;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getHostPartCount() {
        return hostPartCount;
    }

    public void setHostPartCount(String hostPartCount) {
        this.hostPartCount = hostPartCount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFireControlHostState() {
        return fireControlHostState;
    }

    public void setFireControlHostState(String fireControlHostState) {
        this.fireControlHostState = fireControlHostState;
    }

    public String[] getStates() {
        return states;
    }

    public void setStates(String[] states) {
        this.states = states;
    }
}
