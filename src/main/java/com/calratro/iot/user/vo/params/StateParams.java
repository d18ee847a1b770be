/*
 * Paged request that adds a single state string; its constructors only pass the paging values on.
 */
package com.calratro.iot.user.vo.params;

public class StateParams extends PaginationParams {

    private String state;

    public StateParams() {
    }

    public StateParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
