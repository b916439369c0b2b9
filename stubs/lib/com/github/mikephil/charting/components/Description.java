// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): the chart description, which callers only switch off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
