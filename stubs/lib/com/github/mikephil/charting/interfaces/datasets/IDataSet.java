// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): what every data set offers the chart.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    int getEntryCount();

    T getEntryForIndex(int index);

    /** The entry whose x is closest to xValue; among equal x the one whose y is closest to closestToY (NaN: any). */
    T getEntryForXValue(float xValue, float closestToY);

    String getLabel();

    List<Integer> getColors();

    int getColor();

    /** The colour for an index, wrapping around the colour list. */
    int getColor(int index);

    void setValueFormatter(IValueFormatter f);

    IValueFormatter getValueFormatter();

    void setValueTextColor(int color);

    int getValueTextColor();

    int getValueTextColor(int index);

    void setValueTextSize(float size);

    float getValueTextSize();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();
}
