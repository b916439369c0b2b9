// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): a bar value, or a stacked bar made of several values.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    /** The stack's values, null for a plain bar. */
    private float[] mYVals;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    /** A stacked bar; its y is the sum of the values. */
    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        this.mYVals = vals;
    }

    public float[] getYVals() {
        return mYVals;
    }

    public boolean isStacked() {
        return mYVals != null;
    }

    /** Sum of the stack's negative values, as a positive number (0 for a plain bar). */
    public float getNegativeSum() {
        float sum = 0f;
        if (mYVals != null) {
            for (float v : mYVals) {
                if (v < 0) {
                    sum -= v;
                }
            }
        }
        return sum;
    }

    /** Sum of the stack's positive values (0 for a plain bar). */
    public float getPositiveSum() {
        float sum = 0f;
        if (mYVals != null) {
            for (float v : mYVals) {
                if (v > 0) {
                    sum += v;
                }
            }
        }
        return sum;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) {
            for (float v : vals) {
                sum += v;
            }
        }
        return sum;
    }
}
