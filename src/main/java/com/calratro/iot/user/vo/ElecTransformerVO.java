/*
 * Holds one transformer record as a flat, mutable bean: each field is read and written only
 * through its matching getter and setter, with no checks, conversion or derived values in between.
 * Identifiers, names, ratings, stream addresses and counts are strings and pass through untouched,
 * so any parsing or formatting falls to whoever reads them. Only state, orgId and impPositionId
 * are numeric, and BaseEntity adds whatever common fields it declares. No call order is needed,
 * and fields that were never set keep their Java defaults.
 */
package com.calratro.iot.user.vo;

public class ElecTransformerVO extends BaseEntity
{
    private String code;//编码
    /**
     * sid is an opaque string kept alongside code; nothing links the two or checks either of them
     * for null or duplicates.
     */
    private String sid;
    private String name;//网关名称
    private String model;//型号
    /**
     * stateName is independent of the numeric state field below, so setting one never updates the
     * other and callers must keep them in step.
     */
    private String stateName;//状态
    private String checkJobState;//巡视任务状态

    private String deviceTypeName;//设备类型名称
    private String deviceTypeSid;

    /**
     * orgId and impPositionId are boxed Long values that stay null until set, so unboxing either
     * into a long before then throws NullPointerException.
     */
    private Long orgId;//所属单位
    private String orgName;//所属单位名称

    /**
     * state is a primitive int and reads 0 until setState is called, so a 0 cannot be told apart
     * from a state that was never set.
     */
    private int state;//状态编码

    private Long impPositionId;//安装位置
    private String impPositionName;//安装位置名称

    /**
     * The ratings are stored verbatim as text, so a value such as "630" stays a String and any
     * numeric comparison needs parsing first.
     */
    private String voltageVariation;//额定电压变比
    private String voltageLevel;//电压等级
    private String ratedCapacity;//额定容量
    private String ratedCurrent;//一次额定电流

    private String hlsHdAddr;//高清流地址
    private String pointId;//关联测点id
    /**
     * hostPartCount holds a count as a String, so "3" and "03" are both accepted, and
     * Integer.parseInt on it throws for null or non-numeric text.
     */
    private String hostPartCount;//数字部件数量
    private String hlsAddr;//地址

    private String partStateCode;//部件状态

    /**
     * gatewayType and gatewayTypeName are another code and name pair that is stored without any
     * link between the two.
     */
    private String gatewayType;//网关编号
    private String gatewayTypeName;//网关名称
    private String transmissionDeviceSid;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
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

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getHlsAddr() {
        return hlsAddr;
    }

    public void setHlsAddr(String hlsAddr) {
        this.hlsAddr = hlsAddr;
    }
}
