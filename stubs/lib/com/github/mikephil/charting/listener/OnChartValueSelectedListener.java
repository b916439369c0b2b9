// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): callback for a selected (highlighted) value.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    /** Called when a value is selected by a tap or by highlightValue with the listener on. */
    void onValueSelected(Entry e, Highlight h);

    /** Called when the selection is cleared. */
    void onNothingSelected();
}
