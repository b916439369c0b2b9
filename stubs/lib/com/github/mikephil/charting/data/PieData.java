// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): the one data set of a pie chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieData extends ChartData<IPieDataSet> {

    public PieData(IPieDataSet dataSet) {
        super(dataSet);
    }

    public IPieDataSet getDataSet() {
        return mDataSets.get(0);
    }

    /** For a pie the highlight's x is the slice index. */
    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        int index = (int) highlight.getX();
        // An index outside the slices gives null in this stub; the library's PieData indexes the
        // data set directly, so it throws instead.
        if (index < 0 || index >= getDataSet().getEntryCount()) {
            return null;
        }
        return getDataSet().getEntryForIndex(index);
    }

    /** Sum of all slice values. */
    public float getYValueSum() {
        float sum = 0f;
        for (int i = 0; i < getDataSet().getEntryCount(); i++) {
            sum += getDataSet().getEntryForIndex(i).getY();
        }
        return sum;
    }
}
