/*
 * Holds four patrol and qualification totals as longs plus a plan name, on top of whatever
 * BaseParams supplies.
 */
package com.calratro.iot.user.vo;

import com.calratro.iot.user.vo.params.BaseParams;

public class PatrolStatisticsVO extends BaseParams {

	/**
	 * The upper-case field names carry into the getter and setter names. Each total defaults to 0,
	 * and none is derived from another.
	 */
	private long QUALIFIED_NO_SUM;
	private long QUALIFIED_SUM;
	/**
	 * 未巡检
	 */
	private long PATROL_WAIT_SUM;
	private long PATROL_NO_SUM;
	private String planName;

	public long getPATROL_NO_SUM() {
		return PATROL_NO_SUM;
	}

	public void setPATROL_NO_SUM(long PATROL_NO_SUM) {
		this.PATROL_NO_SUM = PATROL_NO_SUM;
	}

	public long getPATROL_WAIT_SUM() {
		return PATROL_WAIT_SUM;
	}

	public void setPATROL_WAIT_SUM(long PATROL_WAIT_SUM) {
		this.PATROL_WAIT_SUM = PATROL_WAIT_SUM;
	}

	public long getQUALIFIED_NO_SUM() {
		return QUALIFIED_NO_SUM;
	}

	public void setQUALIFIED_NO_SUM(long QUALIFIED_NO_SUM) {
		this.QUALIFIED_NO_SUM = QUALIFIED_NO_SUM;
	}

	public long getQUALIFIED_SUM() {
		return QUALIFIED_SUM;
	}

	public void setQUALIFIED_SUM(long QUALIFIED_SUM) {
		this.QUALIFIED_SUM = QUALIFIED_SUM;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}
}
