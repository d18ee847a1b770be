/*
 * Holds one row of a patrol list. It covers the plan and its period, the executing and owner
 * organisations, the patrol users and their phone numbers, point and patrolled counts, a state,
 * and begin, end and creation times. Every numeric field is boxed, so any of them can be null when
 * the source left it out. There are only getters and setters, with no checks between fields.
 */
package com.calratro.iot.user.vo;

public class PatrolListVo {

	/**
	 * These are Integer and Long, not int and long. A getter returns null for a value that was
	 * never set, and unboxing that into a primitive throws NullPointerException.
	 */
	private Long beginTime;
	private Integer id;
	/**
	 * lstPatrolUserName and lstPatrolUserTel each hold a single string; this class does not split
	 * them or pair names with numbers.
	 */
	private String lstPatrolUserName;
	private Integer orgId;
	private String orgName;
	/**
	 * patrolledCount and pointCount are stored independently; no code here ties one to the other.
	 */
	private Integer patrolledCount;
	private Integer planId;
	private String planName;
	private Integer pointCount;
	/**
	 * state is a raw Integer, and this class does not define what its values are.
	 */
	private Integer state;
	private String executeDepName;
	/**
	 * patrolledDeviceId is a String, while the other ids here are Integer.
	 */
	private String patrolledDeviceId;
	private Long createTime;
	/**
	 * 计划周期
	 */
	private String planPeriodType;
	/**
	 * 计划周期名称
	 */
	private String planPeriodTypeName;
	/**
	 * 业主组织id
	 */
	private Integer ownerOrgId;
	/**
	 * 业主部门名称
	 */
	private String ownerOrgName;
	/**
	 * 联系人电话
	 */
	private String lstPatrolUserTel;
	/**
	 * 结束时间
	 */
	private Long endTime;

	public String getPlanPeriodTypeName() {
		return planPeriodTypeName;
	}

	public void setPlanPeriodTypeName(String planPeriodTypeName) {
		this.planPeriodTypeName = planPeriodTypeName;
	}

	public Integer getPatrolledCount() {
		return patrolledCount;
	}

	public void setPatrolledCount(Integer patrolledCount) {
		this.patrolledCount = patrolledCount;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public Integer getOrgId() {
		return orgId;
	}

	public void setOrgId(Integer orgId) {
		this.orgId = orgId;
	}

	public String getOwnerOrgName() {
		return ownerOrgName;
	}

	public void setOwnerOrgName(String ownerOrgName) {
		this.ownerOrgName = ownerOrgName;
	}

	public String getLstPatrolUserTel() {
		return lstPatrolUserTel;
	}

	public void setLstPatrolUserTel(String lstPatrolUserTel) {
		this.lstPatrolUserTel = lstPatrolUserTel;
	}

	public Integer getPlanId() {
		return planId;
	}

	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(Long beginTime) {
		this.beginTime = beginTime;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getLstPatrolUserName() {
		return lstPatrolUserName;
	}

	public void setLstPatrolUserName(String lstPatrolUserName) {
		this.lstPatrolUserName = lstPatrolUserName;
	}

	public String getPatrolledDeviceId() {
		return patrolledDeviceId;
	}

	public void setPatrolledDeviceId(String patrolledDeviceId) {
		this.patrolledDeviceId = patrolledDeviceId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getExecuteDepName() {
		return executeDepName;
	}

	public void setExecuteDepName(String executeDepName) {
		this.executeDepName = executeDepName;
	}

	public Integer getPointCount() {
		return pointCount;
	}

	public void setPointCount(Integer pointCount) {
		this.pointCount = pointCount;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public String getPlanPeriodType() {
		return planPeriodType;
	}

	public void setPlanPeriodType(String planPeriodType) {
		this.planPeriodType = planPeriodType;
	}

	public Integer getOwnerOrgId() {
		return ownerOrgId;
	}

	public void setOwnerOrgId(Integer ownerOrgId) {
		this.ownerOrgId = ownerOrgId;
	}

	public Long getEndTime() {
		return endTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}
}
