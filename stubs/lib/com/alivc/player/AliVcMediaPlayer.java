// Stand-in for the Alibaba AlivcPlayer SDK (vendor AAR, not served on Maven Central): the one call the app makes.
// Contacts nothing and loads no native player library; the app plays nothing through it.
package com.alivc.player;

import android.content.Context;

public class AliVcMediaPlayer {

    public static void init(Context context) {
    }
}
