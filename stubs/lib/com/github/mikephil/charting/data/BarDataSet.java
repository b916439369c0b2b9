// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): bar entries with highlight alpha and stack labels.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    /** Alpha (0-255) of the black layer drawn over a highlighted bar. */
    private int mHighLightAlpha = 120;
    private String[] mStackLabels = new String[]{"Stack"};

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setHighLightAlpha(int alpha) {
        mHighLightAlpha = alpha;
    }

    @Override
    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }

    /** Labels of the values of stacked bars, shown in the legend. */
    public void setStackLabels(String[] labels) {
        mStackLabels = labels;
    }

    @Override
    public String[] getStackLabels() {
        return mStackLabels;
    }

    @Override
    public boolean isStacked() {
        // Any entry with a value array counts as stacked here, even one with a single value; the
        // library calls the set stacked only when some stack has more than one value.
        for (BarEntry e : mValues) {
            if (e.isStacked()) {
                return true;
            }
        }
        return false;
    }

    /** Stacked bars reach from minus their negative sum to their positive sum. */
    @Override
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (BarEntry e : mValues) {
            min = Math.min(min, e.isStacked() ? -e.getNegativeSum() : e.getY());
        }
        return min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (BarEntry e : mValues) {
            max = Math.max(max, e.isStacked() ? e.getPositiveSum() : e.getY());
        }
        return max;
    }
}
