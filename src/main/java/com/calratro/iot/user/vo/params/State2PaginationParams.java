/*
 * Paging parameters that add a repair data state and an event type filter.
 */
package com.calratro.iot.user.vo.params;

public class State2PaginationParams extends PaginationParams {
    //0：待维修 1：维修中 2：完成报修
    private int dataState;
    private String eventType;

    public State2PaginationParams() {
    }

    /**
     * Passes page and size to PaginationParams.
     */
    public State2PaginationParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    /**
     * A primitive int, so a new object reports 0 until setDataState is called.
     */
    public int getDataState() {
        return dataState;
    }

    public void setDataState(int dataState) {
        this.dataState = dataState;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
