// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): line data sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData<ILineDataSet> {

    public LineData() {
        super();
    }

    public LineData(List<ILineDataSet> dataSets) {
        super(dataSets);
    }
}
