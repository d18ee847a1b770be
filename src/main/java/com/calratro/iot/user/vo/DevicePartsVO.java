/*
 * Describes a device part through its identifiers, power and state text, a numeric main status and
 * a list of MeasurePointVO entries that can be grown in batches through appendList.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DevicePartsVO implements Serializable {

    private String id;
    private String num;
    private String name;
    private String stateName;
    private String ratedPower;
    private String suspendPower;
    private String suspendElectricity;
    /**
     * A primitive int, so it reads 0 when never set, which cannot be told apart from a real 0.
     */
    private int mainStatus;
    private String deviceName;
    private List<MeasurePointVO> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getRatedPower() {
        return ratedPower;
    }

    public void setRatedPower(String ratedPower) {
        this.ratedPower = ratedPower;
    }

    public String getSuspendPower() {
        return suspendPower;
    }

    public void setSuspendPower(String suspendPower) {
        this.suspendPower = suspendPower;
    }

    public String getSuspendElectricity() {
        return suspendElectricity;
    }

    public void setSuspendElectricity(String suspendElectricity) {
        this.suspendElectricity = suspendElectricity;
    }

    public int getMainStatus() {
        return mainStatus;
    }

    public void setMainStatus(int mainStatus) {
        this.mainStatus = mainStatus;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public List<MeasurePointVO> getList() {
        return list;
    }

    public void setList(List<MeasurePointVO> list) {
        this.list = list;
    }

    /**
     * Creates the list on first use, then appends the batch in order: appending 3 points to a null
     * list gives 3 entries, and a further 2 gives 5. points must not be null, since addAll on null
     * throws NullPointerException; after setList, the batch is added to the list the caller passed
     * in.
     */
    public void appendList(List<MeasurePointVO> points) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.addAll(points);
    }
}
