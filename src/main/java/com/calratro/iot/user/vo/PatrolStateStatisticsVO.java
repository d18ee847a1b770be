/*
 * Wraps patrol progress counts in a nested StataValue, on top of whatever BaseParams supplies.
 */
package com.calratro.iot.user.vo;

import com.calratro.iot.user.vo.params.BaseParams;

public class PatrolStateStatisticsVO extends BaseParams {

	private StataValue stataValue;

	public StataValue getStataValue() {
		return stataValue;
	}

	public void setStataValue(StataValue stataValue) {
		this.stataValue = stataValue;
	}

	/**
	 * StataValue is an inner class, not a static one, so creating one needs an enclosing
	 * PatrolStateStatisticsVO. sum is stored as given and is not computed from the other three
	 * counts.
	 */
	public class StataValue{
		/**
		 * 已巡检
		 */
		private int processed;
		/**
		 * 巡检中
		 */
		private int inprocessed;
		/**
		 * 未巡检(未巡检开始)
		 */
		private int unprocessed;
		/**
		 * 总数
		 */
		private int sum;

		public int getProcessed() {
			return processed;
		}

		public void setProcessed(int processed) {
			this.processed = processed;
		}

		public int getInprocessed() {
			return inprocessed;
		}

		public void setInprocessed(int inprocessed) {
			this.inprocessed = inprocessed;
		}

		public int getUnprocessed() {
			return unprocessed;
		}

		public void setUnprocessed(int unprocessed) {
			this.unprocessed = unprocessed;
		}

		public int getSum() {
			return sum;
		}

		public void setSum(int sum) {
			this.sum = sum;
		}
	}
}
