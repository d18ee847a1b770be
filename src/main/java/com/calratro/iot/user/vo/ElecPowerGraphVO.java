/*
 * Holds chart data as a list of Bean series, each with its own date list and value list, plus a
 * list of title names. Every list is stored and returned by reference with no copying or length
 * checks.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;
import java.util.List;

public class ElecPowerGraphVO implements Serializable {

    /**
     * Null until set; the setter keeps the caller's list, so later edits to that list show through
     * the getter.
     */
    private List<ElecPowerGraphVO.Bean> list;
    /**
     * Nothing here ties the number of titles to the number of series in list.
     */
    private List<String> titleName;

    public List<ElecPowerGraphVO.Bean> getList() {
        return list;
    }

    public void setList(List<ElecPowerGraphVO.Bean> list) {
        this.list = list;
    }

    public List<String> getTitleName() {
        return titleName;
    }

    public void setTitleName(List<String> titleName) {
        this.titleName = titleName;
    }

    /**
     * One series; nothing here keeps dateList and valueList the same length, so any pairing of a
     * date with a value by index is up to the code that fills them.
     */
    public static class Bean implements Serializable {
        private List<String> dateList;
        private List<String> valueList;

        public List<String> getDateList() {
            return dateList;
        }

        public void setDateList(List<String> dateList) {
            this.dateList = dateList;
        }

        public List<String> getValueList() {
            return valueList;
        }

        public void setValueList(List<String> valueList) {
            this.valueList = valueList;
        }
    }
}
