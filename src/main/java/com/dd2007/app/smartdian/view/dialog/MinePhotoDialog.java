/*
 * Shows a centered dialog listing photo modules for the mine page and passes the tapped module to
 * the view's onPhotoSelected. It reuses the home page's layout and module adapter. build() sets
 * the window to 80% of the display width, and rows are created only when a list was supplied. Each
 * tap closes the dialog before notifying the listener.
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
import com.dd2007.app.smartdian.MVP.fragment.main_mine.MainMineContract;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListHomePhotoModuleAdapter;
import com.dd2007.app.smartdian.okhttp3.entity.response.PhotoModuleResponse;

import java.util.List;

/**
 * 我的页拍照dialog
 */

public class MinePhotoDialog extends Dialog {

    public MinePhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the optional module list and the mine-page view. The context must be an Activity,
     * because build() casts it to reach the window manager.
     */
    public static class MinePhotoDialogBuilder {

        private Context context;
        List<PhotoModuleResponse.DataBean> data;
        MainMineContract.MainMineView listener;

        public MinePhotoDialogBuilder(Context context) {
            this.context = context;
        }

        public MinePhotoDialogBuilder setListener(MainMineContract.MainMineView listener) {
            this.listener = listener;
            return this;
        }

        public MinePhotoDialogBuilder setData(List<PhotoModuleResponse.DataBean> data) {
            this.data = data;
            return this;
        }

        public MinePhotoDialog build() {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final MinePhotoDialog dialog = new MinePhotoDialog(context, R.style.NPDialog);
            View layout = inflater.inflate(R.layout.dialog_main_photograph, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            WindowManager m = ((Activity) context).getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            // The result is truncated to int: a 720-pixel display width yields 576.
            p.width = (int) (d.getWidth() * 0.8);
            dialogWindow.setAttributes(p);

            // A null list skips the adapter entirely, so the dialog opens empty and no tap can
            // reach the listener.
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
                        // The dialog is closed before onPhotoSelected runs. The item comes from
                        // the tapped row of the list passed to setData.
                        dialog.dismiss();
                        // The listener is not null-checked, so setListener must accompany setData.
                        listener.onPhotoSelected((PhotoModuleResponse.DataBean) adapter.getData().get(position));
                    }
                });
            }

            return dialog;
        }
    }
}
