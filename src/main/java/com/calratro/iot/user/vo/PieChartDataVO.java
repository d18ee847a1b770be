/*
 * Holds one pie chart slice: an integer value, a label and a color string.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class PieChartDataVO implements Serializable {

    private int value;
    private String label;
    private String color;

    public PieChartDataVO() {
    }

    /**
     * Arguments come in the order color, label, value, the reverse of the field order; the
     * no-argument constructor leaves value at 0 and both strings null.
     */
    public PieChartDataVO(String color, String label, int value) {
        this.color = color;
        this.label = label;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
