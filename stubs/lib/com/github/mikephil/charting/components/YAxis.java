// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): a y axis (left or right) with 10 % space above and below the data.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency position) {
        // The offset keeps ComponentBase's 5 dp in this stub; the library's y axis sets it to 0.
        this.mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /** True fixes the minimum at 0. */
    @Deprecated
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            mCustomAxisMin = false;
        }
    }

    /** Adds 10 % of the data range above and, unless the minimum is fixed, below it. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        float space = Math.abs(dataMax - dataMin) / 10f;
        super.calculate(mCustomAxisMin ? dataMin : dataMin - space, dataMax + space);
    }
}
