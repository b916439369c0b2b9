/*
 * Builds a centred dialog in which the user picks a type from a collapsible list and types a
 * reason, then reports the outcome through a ConfirmCallback. The Builder holds the caller's
 * content string, the type list and the current selection, and build() wires every view listener
 * around that shared state. Tapping a row stores the selection, writes its text into the header
 * and collapses the list. Confirm only goes through once a type is picked and the trimmed reason
 * is non-empty; cancel reports the original content and closes.
 */
package com.dd2007.app.smartdian.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListWorkOrderGuadanAdapter;
import com.dd2007.app.smartdian.okhttp3.entity.response.GdTypeSelectResponse;

import java.util.List;

/**
 * 挂单---带原因，带挂单类型
 */

public class GuadanDialog extends Dialog {

    public GuadanDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the state that build() and its listeners share; the view fields are filled in build()
     * and read later from the click callbacks.
     */
    public static class Builder {
        private ListWorkOrderGuadanAdapter adapter;
        private Context context;
        private ConfirmCallback listener;//点击监听
        private String content;
        RecyclerView recyclerView;
        TextView typeText;
        private List<GdTypeSelectResponse.DataBean> dataList;
        /**
         * Stays null until a row is tapped; confirm refuses to proceed while it is null.
         */
        private GdTypeSelectResponse.DataBean selectedBean;

        public Builder(Context context, String content) {
            this.context = context;
            this.content = content;
        }

        public Builder setListener(ConfirmCallback listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Must be called before build(), which hands this list to the adapter at once and later
         * indexes into it by tapped position.
         */
        public Builder setData(List<GdTypeSelectResponse.DataBean> dataList) {
            this.dataList = dataList;
            return this;
        }

        public GuadanDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog is created first so the click listeners below can capture it and dismiss
            // it.
            final GuadanDialog dialog = new GuadanDialog(context, R.style.NPDialog);
            View view = inflater.inflate(R.layout.dialog_workorder_guadan, null);
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            // The context passed to the Builder has to be an Activity, or this cast throws.
            WindowManager windowManager = ((Activity) context).getWindowManager();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            dialogWindow.setGravity(Gravity.CENTER);
            // The dialog takes 80% of the display width, for example 1080 px gives 864 px.
            lp.width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.8); // 宽度

            dialogWindow.setAttributes(lp);

            //------------- 以下是下拉框的实现
            typeText = view.findViewById(R.id.tv_gdtype);
            recyclerView = view.findViewById(R.id.rv_guadan);
            adapter = new ListWorkOrderGuadanAdapter();
            adapter.setNewData(dataList);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);

            ImageView showtypelist = view.findViewById(R.id.iv_showtypelist);
            final EditText contentText = view.findViewById(R.id.edt_content);
            // The arrow toggles the type list between shown and gone.
            showtypelist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recyclerView.getVisibility() == View.VISIBLE) {
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            });
            contentText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any edit to the reason collapses the type list so it does not cover the text
                    // field.
                    recyclerView.setVisibility(View.GONE);
                }
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the content string given to the Builder's constructor, not anything
                    // typed.
                    listener.cancel(content);
                    dialog.dismiss();
                }
            });

            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local shadows the Builder field, which is why the callback below uses
                    // Builder.this.content for the constructor value.
                    String content = contentText.getText().toString().trim();
                    if (selectedBean == null) {
                        ToastUtils.showShort("请选择挂单类型");
                        return;
                    }
                    if (!TextUtils.isEmpty(content)) {
                        // The second argument joins the type id and reason with "--", for example
                        // id 7 and reason "wait for parts" give "7--wait for parts".
                        listener.confirmPass(Builder.this.content, selectedBean.getId() + "--" + content);
                        dialog.dismiss();
                    } else {
                        //如果用户什么都没填写退出时提示填写
                        ToastUtils.showShort(contentText.getHint().toString());
                    }
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position is looked up in the list from setData, so that list must match
                    // the rows the adapter shows.
                    selectedBean = dataList.get(position);
                    typeText.setText(selectedBean.getText());
                    recyclerView.setVisibility(View.GONE);
                }
            });
            return dialog;
        }
    }
}
