/*
 * Holds a list of name and value pairs, both text, under the property listCount.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;
import java.util.List;

public class EventStatsVO implements Serializable {

    /**
     * Null until set; the setter stores the given list reference without copying.
     */
    private List<EventStatsVO.Data> listCount;

    public List<EventStatsVO.Data> getListCount() {
        return listCount;
    }

    public void setListCount(List<EventStatsVO.Data> listCount) {
        this.listCount = listCount;
    }

    /**
     * One statistic entry; its value is text and is never parsed into a number here.
     */
    public static class Data implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
