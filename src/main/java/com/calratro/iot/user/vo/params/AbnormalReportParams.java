/*
 * Carries the fields of an abnormal-event report for a patrol task, along with the shared scope
 * fields inherited from BaseParams. Attachment locations build up in filePath through addUrl,
 * which expands relative paths into URLs and joins several into one comma-separated string.
 * setFilePath replaces that string completely.
 */
package com.calratro.iot.user.vo.params;

import java.io.File;
import java.util.Locale;

/** 
 * @Description 异常上报
 */
public class AbnormalReportParams extends BaseParams {

	/**
	 * 巡更任务数据ID
	 */
	private String dataId;
	
	/**
	 * 事件名称(前台不需要传)
	 */
	private String eventName;
	
	/**
	 * 上报类型(前台不需要传)
	 */
	private String reportType;
	
	/**
	 * 异常原因
	 */
	private String anomalyReason;
	
	/**
	 * 条件
	 */
	private String conditions;
	
	/**
	 * 检查结果
	 */
	private String auditState;
	
	/**
	 * 文件路径
	 */
	private String filePath;

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getAnomalyReason() {
		return anomalyReason;
	}

	public void setAnomalyReason(String anomalyReason) {
		this.anomalyReason = anomalyReason;
	}

	public String getConditions() {
		return conditions;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public String getAuditState() {
		return auditState;
	}

	public void setAuditState(String auditState) {
		this.auditState = auditState;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	} 
	
	/**
	 * 追加文件URL，多个以逗号分隔
	 * @param url
	 */
	public void addUrl(String url) {
		// A null url is ignored and leaves filePath unchanged.
		if (url == null) {
			return;
		}
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://files.example" + File.separator + String.format(Locale.CHINA, "app/ownerDepApp/%s", url);
		}
		// The first url is stored alone so the list has no leading comma. Later ones are appended
		// after a comma, so two calls give "u1,u2". Duplicates are not filtered out.
		if (filePath == null) {
			filePath = url;
		} else {
			filePath = filePath + "," + url;
		}
	}
}
