/*
 * A Serializable bean extending BaseEntity for one child entry, holding a name, a single state
 * plus a states array, a camera code, a point count, a gateway type, a sid and an optional nested
 * StatisticBean of string fields. Getters and setters store and return references directly, so the
 * states array and the statistic object are shared with the caller rather than copied.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class HostTwoVO extends BaseEntity implements Serializable {
    private String name;
    private String state;
    /**
     * states and state are separate fields, and setting one leaves the other as it was.
     */
    private String[] states;
    private String cameraCode;
    private String pointsNum;
    private String gatewayType;
    private String sid;

    /**
     * Returns the array itself, so writing to an element through the result changes this object's
     * states.
     */
    public String[] getStates() {
        return states;
    }

    public void setStates(String[] states) {
        this.states = states;
    }

    /**
     * This field sits after the methods, which has no effect in Java; statistic stays null until
     * setStatistic is called.
     */
    private StatisticBean statistic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCameraCode() {
        return cameraCode;
    }

    public void setCameraCode(String cameraCode) {
        this.cameraCode = cameraCode;
    }

    public String getPointsNum() {
        return pointsNum;
    }

    public void setPointsNum(String pointsNum) {
        this.pointsNum = pointsNum;
    }

    public StatisticBean getStatistic() {
        return statistic;
    }

    public void setStatistic(StatisticBean statistic) {
        this.statistic = statistic;
    }

    public String getGatewayType() {
        return gatewayType;
    }

    public void setGatewayType(String gatewayType) {
        this.gatewayType = gatewayType;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * As a non-static inner class, StatisticBean keeps a hidden reference to its HostTwoVO, so
     * Java serialization of a StatisticBean also writes the enclosing HostTwoVO, and creating one
     * outside needs host.new StatisticBean(). All seven fields are Strings with no checks.
     */
    public class StatisticBean implements Serializable{
        private String all;
        private String hj;
        private String pb;
        private String gz;
        private String fk;
        private String dz;
        private String zc;

        public String getAll() {
            return all;
        }

        public void setAll(String all) {
            this.all = all;
        }

        public String getHj() {
            return hj;
        }

        public void setHj(String hj) {
            this.hj = hj;
        }

        public String getPb() {
            return pb;
        }

        public void setPb(String pb) {
            this.pb = pb;
        }

        public String getGz() {
            return gz;
        }

        public void setGz(String gz) {
            this.gz = gz;
        }

        public String getFk() {
            return fk;
        }

        public void setFk(String fk) {
            this.fk = fk;
        }

        public String getDz() {
            return dz;
        }

        public void setDz(String dz) {
            this.dz = dz;
        }

        public String getZc() {
            return zc;
        }

        public void setZc(String zc) {
            this.zc = zc;
        }
    }

}
