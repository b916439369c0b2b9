// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): the x axis and its position.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /** The stand-in draws x labels below the chart (left of a horizontal bar chart) in any case. */
    private XAxisPosition mPosition;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        // This is null until setPosition is called; the library starts at TOP.
        return mPosition;
    }
}
