// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): which value is highlighted (x, y, data set, stack).
package com.github.mikephil.charting.highlight;

public class Highlight {

    /** The entry's x value; for a pie chart the slice index. */
    private float mX = Float.NaN;
    private float mY = Float.NaN;
    private int mDataSetIndex;
    /** Index inside a stacked bar, -1 for none. */
    private int mStackIndex = -1;
    /** Where the highlight was drawn, in pixels; the marker is drawn there. */
    private float mDrawX;
    private float mDrawY;

    public Highlight(float x, float y, int dataSetIndex) {
        this.mX = x;
        this.mY = y;
        this.mDataSetIndex = dataSetIndex;
    }

    public Highlight(float x, int dataSetIndex, int stackIndex) {
        this(x, Float.NaN, dataSetIndex);
        this.mStackIndex = stackIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public int getStackIndex() {
        return mStackIndex;
    }

    public void setDraw(float x, float y) {
        this.mDrawX = x;
        this.mDrawY = y;
    }

    public float getDrawX() {
        return mDrawX;
    }

    public float getDrawY() {
        return mDrawY;
    }

    /** True when h names the same value: same x, data set and stack index. */
    public boolean equalTo(Highlight h) {
        return h != null && mDataSetIndex == h.mDataSetIndex && mX == h.mX && mStackIndex == h.mStackIndex;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + mX + ", y: " + mY + ", dataSetIndex: " + mDataSetIndex + ", stackIndex (only stacked barentry): " + mStackIndex;
    }
}
