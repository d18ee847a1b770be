/*
 * Describes one measuring point (id, name, type code, type label, unit) and defines numeric type
 * codes to compare against. Records sort in ascending order of pointType through compareTo, and
 * toString renders the whole bean as JSON through fastjson. Two families of constants exist, 650
 * to 654 and 1 to 2; the code that fills pointType decides which family it holds.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PqcVo implements Serializable,Comparable<PqcVo>{

	/**
	 * 测点模板Id
	 */
	private Long pointId;
	
	/**
	 * 测点名称
	 */
	private String pointName;
	
	/**
	 * 测点类型
	 */
	private int pointType;
	
	/**
	 * 测点类型名称
	 */
	private String pointTypeS;
	
	/**
	 * 单位
	 */
	private String pointUnit;

	/**
	 * 温度类型Id
	 */
	@JSONField(serialize = false)
	public static final int POINT_TYPE_TEMP = 650;

	/**
	 * 速度类型Id
	 */
	@JSONField(serialize = false)
	public static final int POINT_TYPE_SPEED = 651;

	/**
	 * 加速度类型Id
	 */
	@JSONField(serialize = false)
	public static final int POINT_TYPE_ACCELERATION = 652;

	/**
	 * 高频加速度类型Id
	 */
	@JSONField(serialize = false)
	public static final int POINT_TYPE_HIGH_FREQUENCY_ACCELERATION = 653;

	/**
	 * 位移类型Id
	 */
	@JSONField(serialize = false)
	public static final int POINT_TYPE_DISPLACEMENT = 654;

	/**
	 * 温度Id
	 */
	@JSONField(serialize = false)
	public static final int POINTTYPE_TEMP = 1;

	/**
	 * 振动Id
	 */
	@JSONField(serialize = false)
	public static final int POINTTYPE_VIBRATE = 2;

	public Long getPointId() {
		return pointId;
	}

	public void setPointId(Long pointId) {
		this.pointId = pointId;
	}

	public String getPointName() {
		return pointName;
	}

	public void setPointName(String pointName) {
		this.pointName = pointName;
	}

	public int getPointType() {
		return pointType;
	}

	public void setPointType(int pointType) {
		this.pointType = pointType;
	}

	public String getPointTypeS() {
		return pointTypeS;
	}

	public void setPointTypeS(String pointTypeS) {
		this.pointTypeS = pointTypeS;
	}

	public String getPointUnit() {
		return pointUnit;
	}

	public void setPointUnit(String pointUnit) {
		this.pointUnit = pointUnit;
	}

	@Override
	public int compareTo(PqcVo o) {
		// Uses comparisons rather than subtraction, so extreme int codes cannot overflow. For
		// example, 650 against 652 yields -1, 652 against 650 yields 1, and equal types yield 0
		// even when pointId differs.
		if(this.getPointType() < o.getPointType()) return -1; //反序改这里 - 1 改成 +1
		if(this.getPointType()>o.getPointType()) return 1; //反序改这里 1 改成 -1
		return 0;
	}

	@Override
	public String toString() {
		// Printing or logging the object yields JSON text built from its getters.
		return JSONObject.toJSONString(this);
	}
}
