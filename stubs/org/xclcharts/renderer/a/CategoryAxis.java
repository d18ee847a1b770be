// Stand-in for the category axis of the XCL chart library.
package org.xclcharts.renderer.a;

/**
 * Stand-in for the category axis of the XCL chart library, written from its callers in this app:
 * the axis along which the categories are laid out.
 */
public class CategoryAxis extends Axis {
}
