// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): pie slices with slice space, selection shift and value position.
package com.github.mikephil.charting.data;

import android.content.res.Resources;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

    public enum ValuePosition {
        INSIDE_SLICE,
        OUTSIDE_SLICE
    }

    /** Gap between slices, in pixels; the stand-in draws slices without gaps. */
    private float mSliceSpace = 0f;
    /** How far a highlighted slice moves out, in pixels. */
    private float mShift = 18f;
    private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Space in dp, from 0 to 20; kept in pixels. */
    public void setSliceSpace(float spaceDp) {
        spaceDp = Math.max(0f, Math.min(20f, spaceDp));
        mSliceSpace = spaceDp * Resources.getSystem().getDisplayMetrics().density;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /** Shift in dp; kept in pixels. */
    public void setSelectionShift(float shift) {
        mShift = shift * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public float getSelectionShift() {
        return mShift;
    }

    /** Where the values are drawn: inside the slices or outside the circle. */
    public void setYValuePosition(ValuePosition position) {
        mYValuePosition = position;
    }

    @Override
    public ValuePosition getYValuePosition() {
        return mYValuePosition;
    }
}
