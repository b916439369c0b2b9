// Stand-in for MultiTypeView (com.shizhefei, not served on Maven Central): tells a MultiTypeAdapter which FragmentManager hosts its FragmentData rows.
package com.shizhefei.view.multitype;

import android.support.v4.app.FragmentManager;

public class ItemBinderFactory {

    final FragmentManager fragmentManager;

    public ItemBinderFactory(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
