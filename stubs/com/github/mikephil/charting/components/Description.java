// Stand-in for the chart description of the chart library.
package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart description of the chart library, written from its callers in this app:
 * a text in the chart's corner, which the callers switch off.
 */
public class Description extends ComponentBase {
}
