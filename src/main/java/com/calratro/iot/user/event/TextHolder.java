/*
 * Holds one text string in a public field set by the constructor.
 */
package com.calratro.iot.user.event;

/**
 * 文本类型数据
 */
public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
