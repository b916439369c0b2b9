/*
 * Shows a centered door-unlock status dialog whose closing also finishes the Activity it was built
 * on. The builder picks one of three panels by type: 0 for opening, 1 for success and 2 for
 * failure. Only for success does it start a 3-second RxJava timer that closes the dialog on the
 * main thread. The close button cancels that timer before closing. closeDialog(false) hides the
 * dialog while keeping the owner Activity alive.
 */
package com.dd2007.app.smartdian.view.dialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd2007.app.smartdian.R;

import java.util.concurrent.TimeUnit;

/**
 * 开锁提示dialog
 */
public class OpenDoorTipDialog extends Dialog {

    /**
     * 构造.
     */
    public OpenDoorTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Only an Activity context becomes the owner. With any other context, dismiss() finishes
        // nothing.
        if (context instanceof Activity) setOwnerActivity((Activity) context);
    }

    public void closeDialog(boolean closeOwner){
        // true goes through the overridden dismiss(), so the owner Activity is finished too. false
        // calls the base dismiss and leaves the Activity running.
        if (closeOwner){
            dismiss();
        }else {
            super.dismiss();
        }
    }

    /**
     * 关闭.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // The base Dialog.cancel() also calls dismiss(), so a back-press cancel finishes the owner
        // as well.
        if (getOwnerActivity() != null) getOwnerActivity().finish();
    }

    /**
     * 取消监听器.
     */
    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        super.setOnCancelListener(onCancelListener);
    }

    /**
     * build
     */
    public static class OpenDoorTipDialogBuilder {
        private ImageView contentImage;
        private Context context;
        /**
         * Values 0, 1 and 2 select a panel. Any other value leaves all three views at their
         * layout-defined visibility.
         */
        private int type;
        private LinearLayout openingSuccessLayout,openingFailedLayout;
        private TextView openingTextView;

        public OpenDoorTipDialogBuilder(Context context) {
            this.context = context;
        }

        public OpenDoorTipDialogBuilder setType(int type){
            this.type = type;
            return this;
        }

        private Disposable timerDisposable;

        /**
         * Kept on the builder so the timer callback can reach it. Calling build() again replaces
         * it.
         */
        private OpenDoorTipDialog dialog;

        public OpenDoorTipDialog build() {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new OpenDoorTipDialog(context, R.style.NPDialog);
            final View layout = inflater.inflate(R.layout.open_door_tip_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout closeLayout = layout.findViewById(R.id.close);
            openingSuccessLayout = layout.findViewById(R.id.openingSuccess);
            openingFailedLayout = layout.findViewById(R.id.openingFailed);
            openingTextView = layout.findViewById(R.id.openingLayout);
            contentImage = layout.findViewById(R.id.dialogContent);

            // Type 0 shows only the opening text and starts no timer, so it stays until closed.
            if (type == 0){ // 正在开门
                openingTextView.setVisibility(View.VISIBLE);
                openingSuccessLayout.setVisibility(View.GONE);
                openingFailedLayout.setVisibility(View.GONE);
            }else if (type == 1){ // 开门成功
                openingTextView.setVisibility(View.GONE);
                openingSuccessLayout.setVisibility(View.VISIBLE);
                openingFailedLayout.setVisibility(View.GONE);

                // 3秒后自动关闭
                timerDisposable = Observable.timer(3L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object aLong) throws Exception {
                                // The delayed callback may fire after a manual close or after the
                                // owner was destroyed; in those cases it does nothing. A dialog
                                // built on a non-Activity context has no owner and just closes.
                                Activity owner = dialog == null ? null : dialog.getOwnerActivity();
                                if (dialog == null || !dialog.isShowing() || (owner != null && owner.isDestroyed())) return;
                                dialog.closeDialog(true);
                            }
                        });

            }else if (type == 2){ // 开门失败
                openingTextView.setVisibility(View.GONE);
                openingSuccessLayout.setVisibility(View.GONE);
                openingFailedLayout.setVisibility(View.VISIBLE);
            }

            closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Disposing first stops the pending auto-close from running after this manual
                    // close.
                    if (timerDisposable != null){
                        timerDisposable.dispose();
                        timerDisposable = null;
                    }
                    // Closes the dialog and, through the override, finishes the owner Activity.
                    dialog.closeDialog(true);
                }
            });

            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            // Only the gravity is set; the attributes are reapplied without other changes.
            dialogWindow.setAttributes(p);
            return dialog;
        }
    }
}
