/*
 * Float Property that lets an animator drive a NestedTouchScrollingLayout. get returns
 * originalHeight, taken from the layout held since construction, minus the target's currentOffset.
 * set passes the value to the target's updateTranslation.
 */
package com.calratro.iot.user.widget;

import android.util.Property;

/* package */ class NestedScrollOffsetProperty extends Property<com.calratro.iot.user.widget.NestedTouchScrollingLayout, Float> {

     NestedScrollOffsetProperty(com.calratro.iot.user.widget.NestedTouchScrollingLayout layout, Class type, String name) {
        super(type, name);
        this.layout=layout;
    }
    final com.calratro.iot.user.widget.NestedTouchScrollingLayout layout;
    @Override
    public Float get(com.calratro.iot.user.widget.NestedTouchScrollingLayout object) {
        return getOffset(object);
    }

    @Override
    public void set(com.calratro.iot.user.widget.NestedTouchScrollingLayout object, Float value) {
        setOffset(object, value);
    }

    public Float getOffset(com.calratro.iot.user.widget.NestedTouchScrollingLayout object) {
        // Example: originalHeight 800 and currentOffset 200 give 600.
        return layout.originalHeight - object.currentOffset;
    }

    public void setOffset(com.calratro.iot.user.widget.NestedTouchScrollingLayout object, Float v) {
        object.updateTranslation(v);
    }
};
