/*
 * Paged request that adds a partStateCodes string to PaginationParams.
 */
package com.calratro.iot.user.vo.params;

public class SimpleSprayParams extends PaginationParams {

    /**
     * This is one string; if it holds several codes, their separator is up to the caller.
     */
    private String partStateCodes;

    public SimpleSprayParams() {
    }

    public SimpleSprayParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    public String getPartStateCodes() {
        return partStateCodes;
    }

    public void setPartStateCodes(String partStateCodes) {
        this.partStateCodes = partStateCodes;
    }
}
