// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): legend items computed from the data and their layout settings.
package com.github.mikephil.charting.components;

import android.content.res.Resources;

import java.util.List;

public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment {
        BOTTOM
    }

    public enum LegendHorizontalAlignment {
        LEFT
    }

    public enum LegendOrientation {
        HORIZONTAL
    }

    public enum LegendForm {
        SQUARE,
        CIRCLE
    }

    private LegendEntry[] mEntries = new LegendEntry[0];
    // The stand-in lays the legend out in rows along the bottom left, which is what these name.
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private LegendForm mShape = LegendForm.SQUARE;
    private boolean mDrawInside = false;
    private boolean mWordWrapEnabled = false;
    /** Spaces in pixels. */
    private float mXEntrySpace = dp(6f);
    private float mYEntrySpace = 0f;

    public Legend() {
        mYOffset = dp(3f);
    }

    public LegendEntry[] getEntries() {
        return mEntries;
    }

    /** Replaces the items; the chart calls this when it gets data. */
    public void setEntries(List<LegendEntry> entries) {
        mEntries = entries.toArray(new LegendEntry[entries.size()]);
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public void setOrientation(LegendOrientation value) {
        mOrientation = value;
    }

    public LegendOrientation getOrientation() {
        return mOrientation;
    }

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public LegendForm getForm() {
        return mShape;
    }

    /** True draws the legend over the chart instead of beside it. */
    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }

    public boolean isDrawInsideEnabled() {
        return mDrawInside;
    }

    /** True starts a new row when the next item does not fit. */
    public void setWordWrapEnabled(boolean enabled) {
        mWordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return mWordWrapEnabled;
    }

    /** Space between items in a row, in dp; kept in pixels. */
    public void setXEntrySpace(float space) {
        mXEntrySpace = dp(space);
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    /** Space between rows, in dp; kept in pixels. */
    public void setYEntrySpace(float space) {
        mYEntrySpace = dp(space);
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }

    private static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }
}
