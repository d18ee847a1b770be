/*
 * Paged request with no fields of its own; its constructors only forward to PaginationParams.
 */
package com.calratro.iot.user.vo.params;

public class TransformerMeasureParams extends PaginationParams {

    public TransformerMeasureParams() {
    }

    public TransformerMeasureParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }
}
