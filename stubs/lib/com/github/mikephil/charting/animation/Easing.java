// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): easing options passed to animateY.
package com.github.mikephil.charting.animation;

public class Easing {

    /**
     * The easing curves the app names. The stand-in does not animate, so a value only selects the
     * call.
     */
    public enum EasingOption {
        EaseInOutQuad
    }
}
