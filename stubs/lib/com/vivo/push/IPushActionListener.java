// Stand-in for vivo push SDK 2.x (not served on Maven Central): the operation callback the app implements.
// Contacts nothing.
package com.vivo.push;

public interface IPushActionListener {

    void onStateChanged(int state);
}
