/*
 * Callback interface that the dialogs call on confirm or cancel, passing entered text, a type or
 * the clicked view.
 */
package com.dd2007.app.smartdian.view.dialog;

import android.view.View;

public interface ConfirmCallback {
    void confirm(String content);
    void confirmPass(String type,String content);
    void confirm(View view);
    void cancel(View view);
    void cancel(String type);
}
