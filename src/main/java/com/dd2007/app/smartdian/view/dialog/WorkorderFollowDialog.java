/*
 * Shows a centered input dialog for following up, returning or cancelling a work order, titled
 * according to type, and hands the entered text back through ConfirmCallback. The builder's
 * content string travels unchanged as the first argument of confirmPass and as the argument of
 * cancel. Confirm closes the dialog only when the trimmed input is non-empty.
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
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dd2007.app.smartdian.R;

/**
 * 工单跟进/退单/取消
 */

public class WorkorderFollowDialog extends Dialog {
    public WorkorderFollowDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class WorkorderFollowDialogBuilder {
        /**
         * content is passed back verbatim to the callback. type only chooses the title, label and
         * hint.
         */
        private String content,type;
        private ConfirmCallback callback;
        private Context context;

        public WorkorderFollowDialogBuilder(Context context, String content) {
            this.context = context;
            this.content = content;
        }

        /**
         * Required: both buttons call the callback without a null check.
         */
        public WorkorderFollowDialogBuilder setCallback(ConfirmCallback callback) {
            this.callback = callback;
            return this;
        }

        public WorkorderFollowDialogBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public WorkorderFollowDialog build() {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final WorkorderFollowDialog dialog = new WorkorderFollowDialog(context, R.style.NPDialog);
            View layout = inflater.inflate(R.layout.dialog_workorder_genjin, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            WindowManager m = ((Activity) context).getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            // At 80% width, a 1080-pixel display gives 864.
            p.width = (int) (d.getWidth() * 0.8);
            dialogWindow.setAttributes(p);

            final TextView tv_title = layout.findViewById(R.id.tv_title);
            final TextView tv_edttitle = layout.findViewById(R.id.tv_edttitle);
            final EditText edt_content = layout.findViewById(R.id.edt_content);
            // type must be set before build(), because a switch on a null String throws
            // NullPointerException. Values other than genjin, tuidan and quxiao keep the layout's
            // default texts.
            switch (type) {
                case "genjin"://跟进
                    tv_title.setText("跟进");
                    tv_edttitle.setText("跟进内容");
                    edt_content.setHint("请输入跟进内容");
                    break;
                case "tuidan"://退单
                    tv_title.setText("退单");
                    tv_edttitle.setText("退单说明");
                    edt_content.setHint("请输入退单说明");
                    break;
                case "quxiao"://取消
                    tv_title.setText("取消");
                    tv_edttitle.setText("取消说明");
                    edt_content.setHint("请输入取消说明");
                    break;
            }

            layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel reports only the builder's content, not what was typed.
                    callback.cancel(content);
                    dialog.dismiss();
                }
            });

            layout.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String result = edt_content.getText().toString().trim();
                    // Whitespace-only input trims to empty, so the dialog stays open and the hint
                    // is shown as a toast instead, e.g. 请输入退单说明 for tuidan.
                    if (!TextUtils.isEmpty(result)) {
                        // The first argument is the builder's content, filling the type slot of
                        // confirmPass. The second is the trimmed input.
                        callback.confirmPass(content, result);
                        dialog.dismiss();
                    } else {
                        ToastUtils.showShort(edt_content.getHint().toString());
                    }
                }
            });

            return dialog;
        }
    }
}
