/*
 * Paged request that adds an assignee id and a numeric dataState.
 */
package com.calratro.iot.user.vo.params;

public class PlanRecordsParams extends PaginationParams {

    /**
     * Unlike the text fields, this is an int, so an unset dataState is 0 rather than null and
     * always has a value.
     */
    private int dataState;
    private String assignUserId;

    public PlanRecordsParams() {
    }

    public PlanRecordsParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    public int getDataState() {
        return dataState;
    }

    public void setDataState(int dataState) {
        this.dataState = dataState;
    }

    public String getAssignUserId() {
        return assignUserId;
    }

    public void setAssignUserId(String assignUserId) {
        this.assignUserId = assignUserId;
    }
}
