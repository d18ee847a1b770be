package com.calratro.iot.user.vo.enums;

public enum SortType {
	/**
	 * 不排序
	 */
	NONE(0),
	/**
	 * 升序
	 */
	ASC(1),
	/**
	 * 降序
	 */
	DESC(2);
	
	private int type;
	
	private SortType(int type) {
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
	public static SortType getType(int type) {
		// 0 is a valid code meaning no sorting. Values above 2 or below 0 throw.
		if (type == NONE.getType()) {
			return NONE;
		} else if (type == ASC.getType()){
			return ASC;
		} else if (type==DESC.getType()){
			return DESC;
		}else {
			throw new IllegalArgumentException("参数类型不存在！");
		}
	}
}
