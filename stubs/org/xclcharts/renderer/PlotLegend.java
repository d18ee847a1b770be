// Stand-in for the plot legend of the XCL chart library.
package org.xclcharts.renderer;

/**
 * Stand-in for the plot legend of the XCL chart library, written from its callers in this app:
 * shown by default (series keys above the plot), b() hides it.
 */
public class PlotLegend {

    private boolean visible = true;

    public void b() {
        visible = false;
    }

    public boolean isVisible() {
        return visible;
    }
}
