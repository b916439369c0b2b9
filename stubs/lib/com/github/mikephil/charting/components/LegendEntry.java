// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): one legend item, a label and its colour.
package com.github.mikephil.charting.components;

public class LegendEntry {

    /** Text of the item; null for a colour without text. */
    public String label;
    /** Colour of the form; 0 (transparent) for a text without form. */
    public int formColor;

    public LegendEntry(String label, int formColor) {
        this.label = label;
        this.formColor = formColor;
    }
}
