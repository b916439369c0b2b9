// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): one pie slice, a value and its label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    /** The slice's value (its y). */
    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
