/*
 * Holds the request values for passing a maintenance order or completing a repair: an id, a type,
 * state codes, a description, a fault type, a cost and attached files. The numeric fields are
 * primitive ints, so any field that was never set reads as 0. Repair files build up in
 * repairFilePath through addFilePath, which follows the same rules as AbnormalReportParams.addUrl:
 * relative paths are expanded under app/ownerDepApp/ and the entries are joined with commas.
 */
package com.calratro.iot.user.vo.params;

import java.io.File;
import java.util.Locale;

/**
 * @Description 维保点击通过/维护点击完成接口参数 
 */
public class AddRepairOrderParams extends BaseParams {
	/**
	 * 更新主键ID
	 */
	private int id;
    
	/**
	 * 维保工单类型
	 */
	private int dataType;
    
	/**
	 * 工单状态
	 */
	private int state;
	
	/**
	 * 是否完结
	 */
	private int dataState;
    
	/**
	 * 故障描述
	 */
	private String solution;
	
	/**
	 * 故障类型（1：正常，2：修好，3：故障，4：换件）（巡查参数）
	 */
	private int faultType;
	
	/**
	 * 维修日志处理文件
	 */
	private String repairFilePath;
	
	/**
	 * 维修费用
	 */
	private int repairAmount;

	
	/**
	 * Returns the comma-separated list built by addFilePath or given to the setter, or null if
	 * neither was used.
	 */
	public String getRepairFilePath() {
		return repairFilePath;
	}

	public void setRepairFilePath(String repairFilePath) {
		this.repairFilePath = repairFilePath;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getDataState() {
		return dataState;
	}

	public void setDataState(int dataState) {
		this.dataState = dataState;
	}

	public String getSolution() {
		return solution;
	}

	public void setSolution(String solution) {
		this.solution = solution;
	}

	public int getFaultType() {
		return faultType;
	}

	public void setFaultType(int faultType) {
		this.faultType = faultType;
	}
    
	public int getRepairAmount() {
		return repairAmount;
	}

	public void setRepairAmount(int repairAmount) {
		this.repairAmount = repairAmount;
	}

	/**
	 * 添加URL路径，多个以逗号分隔
	 * @param url
	 */
	public void addFilePath(String url){
		// A null url leaves the list as it is.
		if (url == null) {
			return;
		}
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://files.example" + File.separator + String.format(Locale.CHINA, "app/ownerDepApp/%s", url);
		}
		// Starting from null, the first path is stored bare and each later one is appended after a
		// comma.
		if (repairFilePath == null) {
			repairFilePath = url;
		} else {
			repairFilePath = repairFilePath + "," + url;
		}
	}
	
}
