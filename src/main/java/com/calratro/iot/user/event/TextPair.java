/*
 * Holds two public strings; the one-argument constructor sets only first and leaves second null.
 */
package com.calratro.iot.user.event;

public class TextPair {
    public String first;
    public String second;

    public TextPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public TextPair(String text) {
        this.first = text;
    }
}
