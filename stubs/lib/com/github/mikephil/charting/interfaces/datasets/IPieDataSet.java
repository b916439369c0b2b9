// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): a pie data set as the chart reads it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {

    float getSelectionShift();

    PieDataSet.ValuePosition getYValuePosition();
}
