// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): a line data set as the chart reads it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet extends IDataSet<Entry> {

    LineDataSet.Mode getMode();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    int getCircleColor(int index);

    int getHighLightColor();
}
