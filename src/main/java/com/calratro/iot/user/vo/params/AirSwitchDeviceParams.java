/*
 * Query parameters for listing devices on an industrial-power module: a module number, a device id
 * and a page size, on top of the BaseParams fields.
 */
package com.calratro.iot.user.vo.params;

/** 
 * @description: 工业用电-查看设备列表   参数类
 */
public class AirSwitchDeviceParams extends BaseParams {
	
	/**  模块编号 */
	private String moduleNum;
	
	/**  设备ID */
	private String moduleId;
	
	/**  每页数量 */
	private String pageSize;
	

	public String getModuleNum() {
		return moduleNum;
	}

	public void setModuleNum(String moduleNum) {
		this.moduleNum = moduleNum;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	/**
	 * The page size is held as a String, like currentPage in BaseParams, so nothing here checks
	 * that it is numeric.
	 */
	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	
}
