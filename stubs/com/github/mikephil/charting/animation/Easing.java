// Stand-in for the easing functions of the chart library.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Stand-in for the easing functions of the chart library, written from its callers in this app:
 * the easing a chart animation runs with.
 */
public class Easing {

    /**
     * Only four options here; the chart library's enum also has cubic, sine, bounce and more.
     */
    public enum EasingOption {
        Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad
    }

    public static TimeInterpolator getEasingFunctionFromOption(final EasingOption option) {
        return new TimeInterpolator() {
            @Override
            public float getInterpolation(float t) {
                switch (option) {
                    case EaseInQuad:
                        return t * t;
                    case EaseOutQuad:
                        return -t * (t - 2f);
                    case EaseInOutQuad:
                        float d = t * 2f;
                        if (d < 1f) {
                            return 0.5f * d * d;
                        }
                        d -= 1f;
                        return -0.5f * (d * (d - 2f) - 1f);
                    default:
                        return t;
                }
            }
        };
    }
}
