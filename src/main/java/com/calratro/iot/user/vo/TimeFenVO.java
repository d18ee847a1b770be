/*
 * Describes one TimeFen entry with identifiers, a name, status fields, timing fields, a module
 * reference, a selection flag and a list of deviceListData entries. Each deviceListData carries
 * its own point, module and switch state fields plus its own select flag. Every value is a String
 * except the two boolean select flags, so unset fields read null or false, and no timing field is
 * parsed or checked here.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;
import java.util.List;

public class TimeFenVO implements Serializable {

    private String id;
    private String validFlag;
    /**
     * Starts null; the setter stores the given list by reference, so entries added later through
     * that reference appear here too.
     */
    private List<deviceListData> deviceList;
    private String name;
    private String sid;
    private String status;
    private String num;
    /**
     * status and statusName are set independently, and nothing keeps them in step.
     */
    private String statusName;
    private String time;
    private String periodType;
    /**
     * startTime and endTime are neither compared nor parsed, so an end before the start is stored
     * as given; time, week and periodType are likewise plain text.
     */
    private String startTime;
    private String week;
    private String operval;
    private String endTime;
    private String moduleId;
    private String moduleName;
    /**
     * Independent of the select flags inside deviceList: setting this one changes no entry, and
     * changing an entry does not change it.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public List<deviceListData> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<deviceListData> deviceList) {
        this.deviceList = deviceList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPeriodType() {
        return periodType;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getOperval() {
        return operval;
    }

    public void setOperval(String operval) {
        this.operval = operval;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Named isSelect, so JavaBean tools and fastjson see the property as select.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * A static nested class with a lowercase name, referred to from outside as
     * TimeFenVO.deviceListData; being static, an entry can be built or decoded without an outer
     * TimeFenVO.
     */
    public static class deviceListData implements Serializable {
        private String pointName;
        private boolean select;
        private String moduleName;
        /**
         * moduleSid and moduleId are separate fields, and neither is derived from the other.
         */
        private String moduleSid;
        private String partProductNum;
        /**
         * A String, so switch states are compared as text, and null means not set.
         */
        private String switchPointState;
        private String pointId;
        private String moduleId;

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getModuleSid() {
            return moduleSid;
        }

        public void setModuleSid(String moduleSid) {
            this.moduleSid = moduleSid;
        }

        public String getPartProductNum() {
            return partProductNum;
        }

        public void setPartProductNum(String partProductNum) {
            this.partProductNum = partProductNum;
        }

        public String getSwitchPointState() {
            return switchPointState;
        }

        public void setSwitchPointState(String switchPointState) {
            this.switchPointState = switchPointState;
        }

        public String getPointId() {
            return pointId;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }
    }
}
