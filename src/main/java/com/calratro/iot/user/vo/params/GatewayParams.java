/*
 * Paged request with no fields of its own; both constructors only forward the paging values to
 * PaginationParams.
 */
package com.calratro.iot.user.vo.params;

public class GatewayParams extends PaginationParams {

    public GatewayParams() {
    }

    public GatewayParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }
}
