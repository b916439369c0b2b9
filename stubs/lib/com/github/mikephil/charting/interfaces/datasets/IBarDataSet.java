// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): a bar data set as the chart reads it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {

    boolean isStacked();

    String[] getStackLabels();

    int getHighLightAlpha();
}
