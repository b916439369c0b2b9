/*
 * Modal dialog showing a message with submit and cancel buttons, reporting the choice through
 * OnResultListener. The views are looked up and filled in onCreate, so the constructor's values
 * must be in place before the dialog is first shown.
 */
package com.dd2007.app.smartdian.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dd2007.app.smartdian.R;

public class CommonDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView contentView, submitView, cancelView;

    private String title, content, submitText, cancelText;
    private OnResultListener listener;

    public CommonDialog(Context context, int theme, String content, OnResultListener listener) {
        super(context, theme);
        this.context = context;
        this.content = content;
        this.listener = listener;
    }

    public CommonDialog setHeaderText(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        contentView = findViewById(R.id.content);
        submitView = findViewById(R.id.submit);
        submitView.setOnClickListener(this);
        cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);


        contentView.setText(content);
        // Button labels are replaced only when non-empty; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(submitText))
            submitView.setText(submitText);
        if (!TextUtils.isEmpty(cancelText))
            cancelView.setText(cancelText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel reports false and always dismisses.
                if (listener != null)
                    listener.onResult(this, false);
                dismiss();
                break;

            case R.id.submit:
                // Submit reports true but does not dismiss; the listener gets the dialog and must
                // close it itself if needed.
                if (listener != null)
                    listener.onResult(this, true);
                break;
        }
    }

    public interface OnResultListener {
        void onResult(Dialog dialog, boolean isSubmit);
    }

}
