// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): holds the chart's touch (zoom) matrix.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

public class ViewPortHandler {

    /** Zoom and drag matrix. The stand-in keeps what callers put in it; its plain drawing shows all data. */
    protected final Matrix mMatrixTouch = new Matrix();

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }
}
