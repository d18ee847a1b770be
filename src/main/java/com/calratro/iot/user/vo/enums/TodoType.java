package com.calratro.iot.user.vo.enums;

public enum TodoType {
	/**
	 * 维修单
	 */
	REPAIR(1),

	/**
	 * 维保单
	 */
	UPKEEP(2),

	/**
	 * 巡检维保
	 */
	CHECK(3);
	
	private int type;
	
	private TodoType(int type) {
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
	
	/**
	 * 根据int 获取 type 类型
	 * @param  type
	 * @return
	 * @throws IllegalArgumentException 非法参数
	 */
	public static TodoType getType(int type) {
		// Accepts 1 to 3. Any other code throws IllegalArgumentException.
		if (type == REPAIR.getType()) {
			return REPAIR;
		} else if (type == UPKEEP.getType()){
			return UPKEEP;
		} else if (type == CHECK.getType()){
			return CHECK;
		}else {
			throw new IllegalArgumentException("参数类型不存在！");
		}
	}
}
