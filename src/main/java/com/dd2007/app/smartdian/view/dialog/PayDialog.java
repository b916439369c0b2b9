/*
 * Builds a centred dialog that shows one bitmap, sized to 80% of the display width. The bitmap is
 * set through the Builder before build() is called. Both buttons only dismiss the dialog and
 * report nothing back to the caller.
 */
package com.dd2007.app.smartdian.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dd2007.app.smartdian.R;

public class PayDialog extends Dialog {

    public PayDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private Bitmap image;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Call this before build(), which reads the field once; with no image set the ImageView is
         * given null and shows no bitmap.
         */
        public Builder setImage(Bitmap image) {
            this.image = image;
            return this;
        }

        public PayDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Created before the listeners so they can capture it and dismiss it.
            final PayDialog dialog = new PayDialog(context, R.style.NPDialog);
            View view = inflater.inflate(R.layout.dialog_workorder_pay, null);
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView iv_pay_evm = view.findViewById(R.id.iv_pay_evm);
            iv_pay_evm.setImageBitmap(image);

            Window dialogWindow = dialog.getWindow();
            // The Builder's context must be an Activity for this cast.
            WindowManager windowManager = ((Activity) context).getWindowManager();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            dialogWindow.setGravity(Gravity.CENTER);
            // For example a 720 px wide display gives a 576 px wide dialog.
            lp.width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.8); // 宽度

            dialogWindow.setAttributes(lp);

            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Confirm does the same as cancel: it only closes the dialog.
            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
