/*
 * Holds start and end as public long fields, stored as given with no ordering check.
 */
package com.calratro.iot.user.event;

public class TimeRange {
    public long start;
    public long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
