/*
 * Paged query parameters adding sources, a time range, sort field ids and a tid to the inherited
 * paging fields, plus long overloads for setting hostId and type.
 */
package com.calratro.iot.user.vo.params;

public class EventParams extends PaginationParams {

    private String sources;
    /**
     * Boxed Longs, so either bound of the range can be left null.
     */
    private Long beginTime;
    private Long endTime;
    private String sortFieIds;
    private long tid;

    public EventParams() {
    }

    public EventParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    public String getSources() {
        return sources;
    }

    public void setSources(String sources) {
        this.sources = sources;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getSortFieIds() {
        return sortFieIds;
    }

    public void setSortFieIds(String sortFieIds) {
        this.sortFieIds = sortFieIds;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    /**
     * Converts the number to its decimal text, 7 becoming "7", and hands it to the String overload
     * of setHostId in the superclass.
     */
    public void setHostId(long hostId) {
        setHostId(String.valueOf(hostId));
    }

    public void setType(long type) {
        setType(String.valueOf(type));
    }
}
