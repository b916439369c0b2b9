/*
 * Popup listing extra work order actions as WorkOrderBtnBean rows. Tapping a row sends only that
 * bean's name to the callback's confirm method and closes the popup. The rows are shown in the
 * order given, on a transparent, focusable background with no size set here.
 */
package com.dd2007.app.smartdian.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListWorkOrderDialogButtonAdapter;
import com.dd2007.app.smartdian.okhttp3.entity.bean.WorkOrderBtnBean;
import com.dd2007.app.smartdian.view.dialog.ConfirmCallback;

import java.util.List;

public class WorkOrderMorePopup extends PopupWindow {

    private View contentView;

    /**
     * The context must be an Activity because of the cast in initView.
     */
    public WorkOrderMorePopup(Context context, List<WorkOrderBtnBean> list, ConfirmCallback callback) {
        super(context);
        initView(context, list, callback);
    }

    private void initView(Context context, List<WorkOrderBtnBean> list, final ConfirmCallback callback) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_workorder_gengduo, null);

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        ListWorkOrderDialogButtonAdapter adapter = new ListWorkOrderDialogButtonAdapter();
        recyclerView.setAdapter(adapter);
        // Each row is rendered by the adapter from a WorkOrderBtnBean.
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is taken from the adapter's data at the tapped position.
                List<WorkOrderBtnBean> data = adapter.getData();
                WorkOrderBtnBean bean = data.get(position);
                // Only the name leaves the popup, so the callback tells actions apart by name
                // string and two beans with the same name report the same choice.
                callback.confirm(bean.getName());
                dismiss();
            }
        });

        ((Activity) context).getWindowManager().getDefaultDisplay();

        // No width or height is set, so the PopupWindow defaults apply.
        this.setContentView(contentView);

        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));

    }
}
