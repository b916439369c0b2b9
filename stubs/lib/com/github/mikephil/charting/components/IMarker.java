// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): what a chart needs of the view shown at a highlighted value.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * This stub lacks getOffsetForDrawingAtPoint, which the library's interface also declares.
 */
public interface IMarker {

    /** Where the marker's top left corner goes, relative to the highlighted point. */
    MPPointF getOffset();

    /** Called with the highlighted entry before the marker is drawn. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker for the highlighted point at (posX, posY). */
    void draw(Canvas canvas, float posX, float posY);
}
