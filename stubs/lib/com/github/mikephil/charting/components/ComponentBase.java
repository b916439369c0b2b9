// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): enabled flag and offset shared by axes, legend and description.
package com.github.mikephil.charting.components;

import android.content.res.Resources;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    /** Offset in pixels. */
    protected float mYOffset = 5f * Resources.getSystem().getDisplayMetrics().density;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /** Offset in dp; kept in pixels. */
    public void setYOffset(float yOffset) {
        mYOffset = yOffset * Resources.getSystem().getDisplayMetrics().density;
    }

    public float getYOffset() {
        return mYOffset;
    }
}
