/*
 * Holds a public key and a public label, plus a value read and written through getValue and
 * setValue; the value starts as null.
 */
package com.calratro.iot.user.event;

public class NamedValue {
    public String key;
    public String label;
    private String value;

    public NamedValue(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
