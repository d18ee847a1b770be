/*
 * Holds nine counts of unhandled messages, one per category, each a plain int with its own getter
 * and setter. A field that was never set reads as 0, so a missing category looks the same as a
 * category with no messages. No total is kept, so a caller who wants one must add up the nine
 * fields.
 */
package com.calratro.iot.user.vo;

public class MsgUnHandleNumVO {

	private int offLine;
	private int violation;
	private int systemNotice;
	private int hiddenHazard;
	private int fire;
	private int fault;
	private int event;
	private int remindMessage;
	/**
	 * flamingFire is stored apart from fire; setting one leaves the other unchanged.
	 */
	private int flamingFire;

	public int getFlamingFire() {
		return flamingFire;
	}

	public void setFlamingFire(int flamingFire) {
		this.flamingFire = flamingFire;
	}

	public int getOffLine() {
		return offLine;
	}

	public void setOffLine(int offLine) {
		this.offLine = offLine;
	}

	public int getViolation() {
		return violation;
	}

	public void setViolation(int violation) {
		this.violation = violation;
	}

	public int getSystemNotice() {
		return systemNotice;
	}

	public void setSystemNotice(int systemNotice) {
		this.systemNotice = systemNotice;
	}

	public int getHiddenHazard() {
		return hiddenHazard;
	}

	public void setHiddenHazard(int hiddenHazard) {
		this.hiddenHazard = hiddenHazard;
	}

	public int getFire() {
		return fire;
	}

	public void setFire(int fire) {
		this.fire = fire;
	}

	public int getFault() {
		return fault;
	}

	public void setFault(int fault) {
		this.fault = fault;
	}

	public int getEvent() {
		return event;
	}

	public void setEvent(int event) {
		this.event = event;
	}

	public int getRemindMessage() {
		return remindMessage;
	}

	public void setRemindMessage(int remindMessage) {
		this.remindMessage = remindMessage;
	}
}
