/*
 * Immutable event object holding one flag, which the constructor sets once and nothing changes
 * afterwards.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

/**
 * EventBus event asking MainActivity to log out and return to the login screen.
 */
public class EBFinshActivity {
    private final boolean finish;

    public EBFinshActivity(boolean finish) {
        this.finish = finish;
    }
}
