/*
 * Paged request with no fields of its own; its constructors forward to PaginationParams.
 */
package com.calratro.iot.user.vo.params;

public class SearchParams extends PaginationParams {

    public SearchParams() {
    }

    public SearchParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }
}
