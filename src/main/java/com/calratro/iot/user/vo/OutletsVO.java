/*
 * Describes one outlet record: its department, contaminant type, form and type codes, creation
 * time, and a camera number with a stream address. There are only plain getters and setters;
 * nothing is validated or derived.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class OutletsVO implements Serializable {

	/**
	 * The address is stored as a raw string; nothing here builds or checks it, so callers get back
	 * exactly what was set.
	 */
	private String hlsAddr;
	private String cameraNum;
	/**
	 * contaminantType and contaminantTypeName are set separately, so changing one leaves the other
	 * as it was.
	 */
	private String contaminantType;
	private String contaminantTypeName;
	/**
	 * createTime, depId and id are primitives and read as 0 when never set, which looks the same
	 * as a real 0.
	 */
	private long createTime;
	private int depId;
	private String depName;
	private int id;
	private String name;
	private String outletForm;
	private String outletType;
	private String sid;

	public String getHlsAddr() {
		return hlsAddr;
	}
	public void setHlsAddr(String hlsAddr) {
		this.hlsAddr = hlsAddr;
	}
	public String getCameraNum() {
		return cameraNum;
	}
	public void setCameraNum(String cameraNum) {
		this.cameraNum = cameraNum;
	}
	public String getContaminantType() {
		return contaminantType;
	}
	public void setContaminantType(String contaminantType) {
		this.contaminantType = contaminantType;
	}
	public String getContaminantTypeName() {
		return contaminantTypeName;
	}
	public void setContaminantTypeName(String contaminantTypeName) {
		this.contaminantTypeName = contaminantTypeName;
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
	public String getDepName() {
		return depName;
	}
	public void setDepName(String depName) {
		this.depName = depName;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOutletForm() {
		return outletForm;
	}
	public void setOutletForm(String outletForm) {
		this.outletForm = outletForm;
	}
	public String getOutletType() {
		return outletType;
	}
	public void setOutletType(String outletType) {
		this.outletType = outletType;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	
	
	
}
