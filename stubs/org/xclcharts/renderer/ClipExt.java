// Stand-in for the clip extension of the XCL chart library.
package org.xclcharts.renderer;

/**
 * Stand-in for the clip extension of the XCL chart library, written from its callers in this app:
 * b(px) lets drawing run that far past the right edge of the plot (item labels of the last bar).
 */
public class ClipExt {

    private float right;

    public void b(float px) {
        this.right = px;
    }

    public float getRight() {
        return right;
    }
}
