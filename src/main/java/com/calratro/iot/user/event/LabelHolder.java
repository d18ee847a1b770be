/*
 * Holds one text string in a public field set by the constructor.
 */
package com.calratro.iot.user.event;

/**
 * 标签类型数据
 */
public class LabelHolder {
    public String text;

    public LabelHolder(String text) {
        this.text = text;
    }
}
