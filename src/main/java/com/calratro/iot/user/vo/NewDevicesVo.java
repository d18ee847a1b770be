/*
 * Carries one device record: its identifiers, type, owning organisation, building and floor,
 * install place, several state codes with display names, two timestamps and a list of parts. Every
 * field has a plain getter and setter, and nothing is computed or checked, so each value is
 * whatever the last setter or parser stored. Primitive numeric fields start at 0, which cannot be
 * told apart from a real 0. Unlike most of the nearby value classes, this one does not implement
 * Serializable.
 */
package com.calratro.iot.user.vo;

import java.util.List;

public class NewDevicesVo {
	
	private String model;
	private int id;
    /**
     * serviceTime and createTime are plain longs; this class neither converts nor compares them,
     * and no unit is fixed here.
     */
    private long serviceTime;
    private String buildingName;
    /**
     * Each code and its name are separate fields, as are serverStateCode and serverStateName,
     * systemForm and systemFormName, and deviceTypeCode and deviceTypeName. Setting a code never
     * updates its name, so both must be set together to stay consistent.
     */
    private String useStateCodeName;
    private String serverStateCode;
    private int orgId;
    private String deviceTypeCode;
    private String installPlace;
    private int buildingId;
    private long createTime;
    /**
     * deviceTypeSid and sid are strings while id is an int, so a record can carry a numeric and a
     * string identifier at once.
     */
    private String deviceTypeSid;
    private String systemFormName;
    private String orgName;
    private int dataType;
    private String deviceTypeName;
    private String useStateCode;
    private String name;
    private String position;
    private String sid;
    private String systemForm;
    /**
     * floor is an int, so a missing floor reads as 0, the same as a real floor 0.
     */
    private int floor;
    private String eventStateName;
    private String serverStateName;
    /**
     * The wildcard element type means nothing here knows what the items are. Readers must cast
     * each item, and the setter accepts a list of any type.
     */
    private List<?> lstDevicePart;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
	
    public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public long getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(long serviceTime) {
		this.serviceTime = serviceTime;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public String getUseStateCodeName() {
		return useStateCodeName;
	}

	public void setUseStateCodeName(String useStateCodeName) {
		this.useStateCodeName = useStateCodeName;
	}

	public String getServerStateCode() {
		return serverStateCode;
	}

	public void setServerStateCode(String serverStateCode) {
		this.serverStateCode = serverStateCode;
	}

	public int getOrgId() {
		return orgId;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public String getDeviceTypeCode() {
		return deviceTypeCode;
	}

	public void setDeviceTypeCode(String deviceTypeCode) {
		this.deviceTypeCode = deviceTypeCode;
	}

	public String getInstallPlace() {
		return installPlace;
	}

	public void setInstallPlace(String installPlace) {
		this.installPlace = installPlace;
	}

	public int getBuildingId() {
		return buildingId;
	}

	public void setBuildingId(int buildingId) {
		this.buildingId = buildingId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getDeviceTypeSid() {
		return deviceTypeSid;
	}

	public void setDeviceTypeSid(String deviceTypeSid) {
		this.deviceTypeSid = deviceTypeSid;
	}

	public String getSystemFormName() {
		return systemFormName;
	}

	public void setSystemFormName(String systemFormName) {
		this.systemFormName = systemFormName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getDeviceTypeName() {
		return deviceTypeName;
	}

	public void setDeviceTypeName(String deviceTypeName) {
		this.deviceTypeName = deviceTypeName;
	}

	public String getUseStateCode() {
		return useStateCode;
	}

	public void setUseStateCode(String useStateCode) {
		this.useStateCode = useStateCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSystemForm() {
		return systemForm;
	}

	public void setSystemForm(String systemForm) {
		this.systemForm = systemForm;
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public String getEventStateName() {
		return eventStateName;
	}

	public void setEventStateName(String eventStateName) {
		this.eventStateName = eventStateName;
	}

	public String getServerStateName() {
		return serverStateName;
	}

	public void setServerStateName(String serverStateName) {
		this.serverStateName = serverStateName;
	}

	/**
	 * Returns the stored list itself, so changes made to it show up in this record.
	 */
	public List<?> getLstDevicePart() {
		return lstDevicePart;
	}

	public void setLstDevicePart(List<?> lstDevicePart) {
		this.lstDevicePart = lstDevicePart;
	}
	

}
