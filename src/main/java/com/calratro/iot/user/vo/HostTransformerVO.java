/*
 * Holds one host-level transformer record in the same flat, mutable shape as its sibling beans,
 * with ratings, stream addresses and codes kept as strings. On top of the plain properties it owns
 * two child lists, hostTwoVOS of HostTwoVO and hostBean of inner HostBean items, and an unfold
 * flag that starts false. The list getters return the stored references as they are, null
 * included, so callers must null-check before iterating, and changes made through a returned list
 * show up in this object. No method derives one field from another or needs any call order.
 */
package com.calratro.iot.user.vo;

import java.util.List;

public class HostTransformerVO extends BaseEntity
{
    private String sid;
    private String name;//网关名称
    private String model;//型号
    private String stateName;//状态
    /**
     * Unlike the int state in the electrical record, state here is a String, so it is null until
     * set and is never synced with stateName.
     */
    private String state;
    private String checkJobState;//巡视任务状态

    private String deviceTypeName;//设备类型名称
    private String deviceTypeSid;

    /**
     * orgId and impPositionId are boxed Long values that stay null until set, so unboxing either
     * one earlier throws NullPointerException.
     */
    private Long orgId;//所属单位

    private Long impPositionId;//安装位置
    private String impPositionName;//安装位置名称

    /**
     * The ratings are kept as text exactly as received, so numeric comparison or unit conversion
     * needs parsing first.
     */
    private String voltageVariation;//额定电压变比
    private String voltageLevel;//电压等级
    private String ratedCapacity;//额定容量
    private String ratedCurrent;//一次额定电流

    private String hlsHdAddr;//高清流地址
    private String pointId;//关联测点id
    /**
     * hostPartCount is a String that is not tied to the size of either child list, so "2" can sit
     * beside a hostTwoVOS list of five items without any error.
     */
    private String hostPartCount;//数字部件数量
    private String hlsAddr;//地址

    private String partStateCode;//部件状态

    private String gatewayType;//网关编号
    private String gatewayTypeName;//网关名称
    private String transmissionDeviceSid;

    /**
     * The child list is stored by reference and stays null until setHostTwoVOS is called; it is
     * never created here.
     */
    private List<HostTwoVO> hostTwoVOS;

    /**
     * hostBean is a second, separate child list, and nothing keeps it the same length as or in
     * step with hostTwoVOS.
     */
    private List<HostBean> hostBean;

    /**
     * unfold starts false and changes only through setUnfold; no other method here reads or
     * changes it.
     */
    private boolean unfold = false;

    public boolean isUnfold() {
        return unfold;
    }

    public void setUnfold(boolean unfold) {
        this.unfold = unfold;
    }

    /**
     * Returns the stored reference rather than a copy, and it may be null, because unlike
     * EnergyGraphVO's getters there is no empty-list fallback.
     */
    public List<HostTwoVO> getHostTwoVOS() {
        return hostTwoVOS;
    }

    public void setHostTwoVOS(List<HostTwoVO> hostTwoVOS) {
        this.hostTwoVOS = hostTwoVOS;
    }

    public List<HostBean> getHostBean() {
        return hostBean;
    }

    public void setHostBean(List<HostBean> hostBean) {
        this.hostBean = hostBean;
    }

    public String getCheckJobState()
    {
        return checkJobState;
    }

    public void setCheckJobState( String checkJobState )
    {
        this.checkJobState = checkJobState;
    }

    public String getGatewayTypeName()
    {
        return gatewayTypeName;
    }

    public void setGatewayTypeName( String gatewayTypeName )
    {
        this.gatewayTypeName = gatewayTypeName;
    }

    public String getPartStateCode() {
        return partStateCode;
    }

    public void setPartStateCode(String partStateCode) {
        this.partStateCode = partStateCode;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getGatewayType() {
        return gatewayType;
    }

    public void setGatewayType(String gatewayType) {
        this.gatewayType = gatewayType;
    }

    public String getTransmissionDeviceSid()
    {
        return transmissionDeviceSid;
    }

    public void setTransmissionDeviceSid( String transmissionDeviceSid )
    {
        this.transmissionDeviceSid = transmissionDeviceSid;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getDeviceTypeSid() {
        return deviceTypeSid;
    }

    public void setDeviceTypeSid(String deviceTypeSid) {
        this.deviceTypeSid = deviceTypeSid;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Long getImpPositionId() {
        return impPositionId;
    }

    public void setImpPositionId(Long impPositionId) {
        this.impPositionId = impPositionId;
    }

    public String getImpPositionName() {
        return impPositionName;
    }

    public void setImpPositionName(String impPositionName) {
        this.impPositionName = impPositionName;
    }

    public String getVoltageVariation() {
        return voltageVariation;
    }

    public void setVoltageVariation(String voltageVariation) {
        this.voltageVariation = voltageVariation;
    }

    public String getVoltageLevel() {
        return voltageLevel;
    }

    public void setVoltageLevel(String voltageLevel) {
        this.voltageLevel = voltageLevel;
    }

    public String getRatedCapacity() {
        return ratedCapacity;
    }

    public void setRatedCapacity(String ratedCapacity) {
        this.ratedCapacity = ratedCapacity;
    }

    public String getRatedCurrent() {
        return ratedCurrent;
    }

    public void setRatedCurrent(String ratedCurrent) {
        this.ratedCurrent = ratedCurrent;
    }

    public String getHlsHdAddr() {
        return hlsHdAddr;
    }

    public void setHlsHdAddr(String hlsHdAddr) {
        this.hlsHdAddr = hlsHdAddr;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getHostPartCount() {
        return hostPartCount;
    }

    public void setHostPartCount(String hostPartCount) {
        this.hostPartCount = hostPartCount;
    }

    public String getHlsAddr() {
        return hlsAddr;
    }

    public void setHlsAddr(String hlsAddr) {
        this.hlsAddr = hlsAddr;
    }
    /**
     * HostBean is a non-static inner class, so creating one outside this class needs an enclosing
     * instance, as in host.new HostBean(). Its name, state, cameraCode and pointsNum are plain
     * strings with no validation.
     */
    public class HostBean {
        private String name;
        private String state;
        private String cameraCode;
        private String pointsNum;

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
    }
}
