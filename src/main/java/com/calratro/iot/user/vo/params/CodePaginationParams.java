/*
 * Adds a single code string to the paging values of PaginationParams.
 */
package com.calratro.iot.user.vo.params;

public class CodePaginationParams extends PaginationParams {

	private String code;

	public CodePaginationParams() {
		
	}
	
	/**
	 * Passes pageNum and pageSize to PaginationParams, and code stays null until setCode is
	 * called.
	 */
	public CodePaginationParams(int pageNum, int pageSize) {
		super(pageNum, pageSize);
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
