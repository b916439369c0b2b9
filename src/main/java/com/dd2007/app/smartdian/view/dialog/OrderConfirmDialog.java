/*
 * Shows a centered two-button order confirmation dialog at 70% of the display width and reports
 * the choice through ConfirmCallback. Cancel calls cancel(View) and confirm calls confirm(View),
 * each with the tapped button and each before the dialog is dismissed. No text is collected.
 */
package com.dd2007.app.smartdian.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dd2007.app.smartdian.R;

public class OrderConfirmDialog extends Dialog {

    public OrderConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The context must be an Activity, because build() casts it to read the display width.
     * setCallback must be called before either button is tapped, since the callback is used
     * without a null check.
     */
    public static class OrderConfirmDialogBuilder {
        private Context context;
        private ConfirmCallback callback;

        public OrderConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        public OrderConfirmDialogBuilder setCallback(ConfirmCallback callback){
            this.callback = callback;
            return this;
        }

        public OrderConfirmDialog build() {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final OrderConfirmDialog dialog = new OrderConfirmDialog(context, R.style.NPDialog);
            View layout = inflater.inflate(R.layout.dialog_order_confirm_order, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            WindowManager m = ((Activity) context).getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            // Example: a 1080-pixel display width gives 756 pixels after truncation.
            p.width = (int) (d.getWidth() * 0.7);
            dialogWindow.setAttributes(p);

            layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback runs first and then the dialog closes. The view passed is the
                    // cancel button itself.
                    callback.cancel(view);
                    dialog.dismiss();
                }
            });

            layout.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.confirm(view);
                    dialog.dismiss();
                }
            });

            return dialog;

        }
    }
}
