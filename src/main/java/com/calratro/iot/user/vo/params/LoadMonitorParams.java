/*
 * Paged request with no fields of its own; both constructors defer to PaginationParams.
 */
package com.calratro.iot.user.vo.params;

public class LoadMonitorParams extends PaginationParams {

    public LoadMonitorParams() {
    }

    public LoadMonitorParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }
}
