/*
 * Shows a centered dialog listing photo modules and hands the tapped module to the home view's
 * showPhotoModule. The builder stores the list and the listener. build() sizes the window to 80%
 * of the display width and fills the list only when data was set. A tap dismisses the dialog first
 * and then calls the listener with the item at that row.
 */
package com.dd2007.app.smartdian.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.fragment.main_home.MainHomeContract;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListHomePhotoModuleAdapter;
import com.dd2007.app.smartdian.okhttp3.entity.response.PhotoModuleResponse;

import java.util.List;

/**
 * 首页拍照dialog
 */

public class HomePhotoDialog extends Dialog {

    public HomePhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A tap calls the listener without a null check, so setListener is needed whenever setData is.
     * The context must be an Activity, since build() casts it to get the window manager.
     */
    public static class HomePhotoDialogBuilder {

        private Context context;
        List<PhotoModuleResponse.DataBean> data;
        MainHomeContract.MainHomeView listener;

        public HomePhotoDialogBuilder(Context context) {
            this.context = context;
        }

        public HomePhotoDialogBuilder setListener(MainHomeContract.MainHomeView listener) {
            this.listener = listener;
            return this;
        }

        public HomePhotoDialogBuilder setData(List<PhotoModuleResponse.DataBean> data) {
            this.data = data;
            return this;
        }

        public HomePhotoDialog build() {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final HomePhotoDialog dialog = new HomePhotoDialog(context, R.style.NPDialog);
            View layout = inflater.inflate(R.layout.dialog_main_photograph, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            WindowManager m = ((Activity) context).getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            // Example: a 1080-pixel-wide display gives 864; the cast to int drops any fraction.
            p.width = (int) (d.getWidth() * 0.8);
            dialogWindow.setAttributes(p);

            // Without data the list gets no adapter, so the dialog shows no rows and has no tap
            // handling.
            if (data != null) {
                RecyclerView recyclerView = layout.findViewById(R.id.recyclerView);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(linearLayoutManager);
                ListHomePhotoModuleAdapter adapter = new ListHomePhotoModuleAdapter();
                recyclerView.setAdapter(adapter);
                adapter.setNewData(data);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        dialog.dismiss();
                        // Here adapter is the callback's parameter, whose getData() is untyped,
                        // hence the cast to the module bean.
                        listener.showPhotoModule((PhotoModuleResponse.DataBean) adapter.getData().get(position));
                    }
                });
            }

            return dialog;
        }
    }
}
