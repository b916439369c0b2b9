// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): one data point (x, y) with an optional payload.
package com.github.mikephil.charting.data;

public class Entry {

    private float x;
    private float y;
    /** Any object the caller attaches, e.g. what a marker shows. */
    private Object mData;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        this.mData = data;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
