/*
 * Holds one colour-coded event category with its name and warning count, created through its
 * three-argument constructor.
 */
package com.calratro.iot.user.vo;

public class IndexStatisticsEventVO {

    /**
     * red——红色，yellow——黄色，blue——蓝色，green——绿色
     */
    private String color;
    private String exceptionName;
    private int warnCount;

    /**
     * This is the only constructor and it needs all three values, so the class has no no-argument
     * form. color is stored as given and is not checked against the four listed names.
     */
    public IndexStatisticsEventVO(String color, String exceptionName, int warnCount) {
        this.color = color;
        this.exceptionName = exceptionName;
        this.warnCount = warnCount;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getExceptionName() {
        return exceptionName;
    }

    public void setExceptionName(String exceptionName) {
        this.exceptionName = exceptionName;
    }

    public int getWarnCount() {
        return warnCount;
    }

    public void setWarnCount(int warnCount) {
        this.warnCount = warnCount;
    }
}
