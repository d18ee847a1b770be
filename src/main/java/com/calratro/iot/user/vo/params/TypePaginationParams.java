/*
 * Adds no fields to PaginationParams; both constructors forward the paging values unchanged.
 */
package com.calratro.iot.user.vo.params;

public class TypePaginationParams extends PaginationParams {

    public TypePaginationParams() {
    }

    public TypePaginationParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }
}
