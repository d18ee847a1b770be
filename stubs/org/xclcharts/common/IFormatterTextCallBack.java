// Stand-in for the axis label formatter of the XCL chart library.
package org.xclcharts.common;

/**
 * Stand-in for the axis label formatter of the XCL chart library, written for the callers in this
 * app (the data axis label formatters): turns an axis value, as text, into its label.
 */
public interface IFormatterTextCallBack {

    String textFormatter(String value);
}
