/*
 * Request values for confirming an alarm: the device, circuit and part that raised it, its message
 * type and source, and optional aggregated details. The two-argument constructor passes page
 * number and size up to StateParams. toString serialises every property to JSON with fastjson and
 * writes null properties as null instead of dropping them.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calratro.iot.user.vo.NotifiesVO;

import java.util.List;

/**
 * The alarm-specific identifiers are added on top of the fields inherited from StateParams.
 */
public class AlarmConfirmParams extends StateParams {

	/** 设备id */
	private String deviceId;

	/** 回路号 */
	private String pointId;

	/** 部件 */
	private String partId;

	/** 消息类型 */
	private String typeCode;

	/** 推送的id, 下次再有新数据提醒的时候需要判断不能重复提醒, 需要找更新时间用 */
	private String promptMsgType;

	// 来源
	private String source;

	/**
	 * sourceType, deviceIdFlag and msgTypeFlag have no logic attached in this class and are only
	 * carried and serialised.
	 */
	private String sourceType;

	private String deviceIdFlag;

	private String msgTypeFlag;

	private String msgType;

	/**
	 * Aggregated detail entries. The list stays null until it is set, and toString then writes it
	 * as null.
	 */
	private List<NotifiesVO.AggDetails> aggDetails;

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public List<NotifiesVO.AggDetails> getAggDetails() {
		return aggDetails;
	}

	public void setAggDetails(List<NotifiesVO.AggDetails> aggDetails) {
		this.aggDetails = aggDetails;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public AlarmConfirmParams() {

	}

	/**
	 * Hands pageNum and pageSize to StateParams. The no-argument constructor leaves them at
	 * whatever the superclass sets.
	 */
	public AlarmConfirmParams(int pageNum, int pageSize) {
		super(pageNum, pageSize);
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getPointId() {
		return pointId;
	}

	public void setPointId(String pointId) {
		this.pointId = pointId;
	}

	public String getPartId() {
		return partId;
	}

	public void setPartId(String partId) {
		this.partId = partId;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getMsgTypeFlag() {
		return msgTypeFlag;
	}

	public void setMsgTypeFlag(String msgTypeFlag) {
		this.msgTypeFlag = msgTypeFlag;
	}

	public String getDeviceIdFlag() {
		return deviceIdFlag;
	}

	public void setDeviceIdFlag(String deviceIdFlag) {
		this.deviceIdFlag = deviceIdFlag;
	}

	public String getPromptMsgType() {
		return promptMsgType;
	}

	public void setPromptMsgType(String promptMsgType) {
		this.promptMsgType = promptMsgType;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@Override
	public String toString() {
		// WriteMapNullValue keeps null properties in the output, so an unset deviceId appears as
		// "deviceId":null.
		return JSONObject.toJSONString(this, SerializerFeature.WriteMapNullValue);
	}

}
