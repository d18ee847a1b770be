// Stand-in for the density helper of the XCL chart library (under the short name the app uses).
package org.xclcharts.a;

import android.content.Context;

/**
 * Stand-in for the density helper of the XCL chart library under the short name the callers in
 * this app use: a(context, dp) is the size in pixels.
 */
public final class b {

    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
