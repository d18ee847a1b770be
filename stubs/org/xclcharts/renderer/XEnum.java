// Stand-in for the style enums of the XCL chart library.
package org.xclcharts.renderer;

/**
 * Stand-in for the style enums of the XCL chart library, written from its callers in this app.
 */
public final class XEnum {

    /** Which lines the touch guide line draws. */
    public enum DyLineStyle {
        Horizontal, Vertical, Cross
    }

    public enum LineStyle {
        SOLID, DOT, DASH
    }

    /** How an area chart joins its points. */
    public enum CrurveLineStyle {
        BEZIERCURVE, BEELINE
    }

    public enum DotStyle {
        DOT, RING, HIDE
    }

    public enum AnchorStyle {
        CAPRECT, CIRCLE
    }

    public enum SliceLabelStyle {
        INSIDE, OUTSIDE, HIDE
    }

    public enum BarStyle {
        FILL, OUTLINE
    }

    /** Whether bars stand on the tick marks or in the spaces between them. */
    public enum BarCenterStyle {
        SPACE, TICKMARKS
    }
}
