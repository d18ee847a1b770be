// Stand-in for the item label formatter of the XCL chart library.
package org.xclcharts.common;

/**
 * Stand-in for the item label formatter of the XCL chart library, written for the callers in this
 * app (the bar and area item label formatters): turns a drawn value into its label.
 */
public interface IFormatterDoubleCallBack {

    String doubleFormatter(Double value);
}
