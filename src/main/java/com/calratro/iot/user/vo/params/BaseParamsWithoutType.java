/*
 * Holds the same scope, paging, device and inspection fields as BaseParams, minus deviceName and
 * type. It is a separate class rather than a subclass, so it cannot be passed where a BaseParams
 * is expected. toString serialises the object to JSON with fastjson and leaves out null
 * properties.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Nothing links this class to BaseParams, so a field added to one must be added to the other by
 * hand if the two are meant to match.
 */
public class BaseParamsWithoutType implements Serializable {

	/**
	 * Null until setDepId is called, since the initializer only restates the default.
	 */
	private String depId = null;
	
	private String orgId;
	
	/**
	 * 楼栋ID
	 */
	private String  buildingId;
	
	/**
	 * 当前页码 
	 */
	private String  currentPage;

	/**
	 * 设备类型SID
	 */
	private String   deviceTypeSid;

	/**
	 * 宿主ID
	 */
	private String hostId;
	
	/**
	 * 系统码
	 */
	private String systemForm;
	
	/**
	 * 系统码
	 */
	private String[] systemForms;

	/**
	 * 被巡检组织ID
	 */
	private String checkedOrgId;

	/**
	 * 执行巡检组织ID
	 */
	private String executeOrgId;

	/**
	 * 创建人ID
	 */
	private String assignorId;
	
	public BaseParamsWithoutType() {
		
	}
	
	/**
	 * Uses the same conversion as BaseParams: 7L gives "7", and null stays null.
	 */
	public BaseParamsWithoutType(Long orgId) {
		this.orgId = orgId == null ? null : orgId.toString();
	}

	public String getHostId() {
		return hostId;
	}

	public void setHostId(String hostId) {
		this.hostId = hostId;
	}

	public String getDeviceTypeSid() {
		return deviceTypeSid;
	}

	public void setDeviceTypeSid(String deviceTypeSid) {
		this.deviceTypeSid = deviceTypeSid;
	}
	public String getDepId() {
		return depId;
	}
	public void setDepId(String depId) {
		this.depId = depId;
	}
	public String getBuildingId() {
		return buildingId;
	}
	public void setBuildingId(String buildingId) {
		this.buildingId = buildingId;
	}
	public String getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
	public String getSystemForm() {
		return systemForm;
	}
	public void setSystemForm(String systemForm) {
		this.systemForm = systemForm;
	}
	/**
	 * Returns the stored array rather than a copy, and setSystemForms likewise keeps the caller's
	 * array.
	 */
	public String[] getSystemForms() {
		return systemForms;
	}
	public void setSystemForms(String[] systemForms) {
		this.systemForms = systemForms;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getCheckedOrgId() {
		return checkedOrgId;
	}

	public void setCheckedOrgId(String checkedOrgId) {
		this.checkedOrgId = checkedOrgId;
	}

	public String getExecuteOrgId() {
		return executeOrgId;
	}

	public void setExecuteOrgId(String executeOrgId) {
		this.executeOrgId = executeOrgId;
	}

	public String getAssignorId() {
		return assignorId;
	}

	public void setAssignorId(String assignorId) {
		this.assignorId = assignorId;
	}

	@Override
	public String toString(){
		// The output never has deviceName or type keys, because those properties do not exist in
		// this class.
		return JSONObject.toJSONString(this);
	}
}
