/*
 * Shows a centered work-order urge confirmation at 80% of the display width, with an optional
 * message. Confirm passes that message to ConfirmCallback.confirm(String) only when both a
 * callback and a non-empty message are set, then closes. Cancel closes without any callback. The
 * message and callback setters are optional because confirm checks both before use.
 */
package com.dd2007.app.smartdian.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderInfo.WorkorderInfoContract;
import com.dd2007.app.smartdian.R;

/**
 * 工单催办
 */

public class WorkorderUrgeDialog extends Dialog {
    public WorkorderUrgeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each setter returns the builder for chaining. The message serves both as the displayed hint
     * and as the confirm payload.
     */
    public static class WorkorderUrgeDialogBuilder {
        private String message;
        private ConfirmCallback callback;
        private Context context;
        WorkorderInfoContract.WorkorderInfoView listener;
        boolean flag = false;

        /**
         * The context must be an Activity, since build() casts it to read the display width.
         */
        public WorkorderUrgeDialogBuilder(Context context) {
            this.context = context;
        }

        public WorkorderUrgeDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public WorkorderUrgeDialogBuilder setCallback(ConfirmCallback callback) {
            this.callback = callback;
            return this;
        }

        public WorkorderUrgeDialogBuilder setListener(WorkorderInfoContract.WorkorderInfoView listener, boolean flag) {
            this.listener = listener;
            this.flag = flag;
            return this;
        }

        public WorkorderUrgeDialog build() {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final WorkorderUrgeDialog dialog = new WorkorderUrgeDialog(context, R.style.NPDialog);
            View layout = inflater.inflate(R.layout.dialog_workorder_cuiban, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            WindowManager m = ((Activity) context).getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            // Example: a 720-pixel display width gives 576.
            p.width = (int) (d.getWidth() * 0.8);
            dialogWindow.setAttributes(p);

            TextView tv_hint = layout.findViewById(R.id.tv_hint);

            // A null or empty message keeps the layout's own text in tv_hint.
            if (!TextUtils.isEmpty(message)) {
                tv_hint.setText(message);
            }

            layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel reports nothing to the callback.
                    dialog.dismiss();
                }
            });

            layout.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: with message null, the confirm button just closes the dialog, the
                    // same as cancel.
                    if (callback != null && !TextUtils.isEmpty(message)) {
                        callback.confirm(message);
                    }
                    if (listener != null) {
                        // 监听器在此处不做处理
                    }
                    // The dialog is dismissed whether or not the callback ran.
                    dialog.dismiss();
                }
            });

            return dialog;
        }
    }
}
