/*
 * Shows a narrow dropdown list of strings for picking a time option on a chart screen. The
 * constructor inflates the list, sizes the popup to 20% of the display width and gives it a
 * transparent background. The caller fills the rows with setData and shows the popup; tapping a
 * row reports only its index to the view callback and dismisses the popup.
 */
package com.dd2007.app.smartdian.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.fragment.chart.fragChartNew.FragChartNewContract.FragChartNewView;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ChartTimeStrNewAdapter;

import java.util.List;

public class ChartTimeNewPopup extends PopupWindow {

    private View contentView;
    FragChartNewView callback;
    private ChartTimeStrNewAdapter adapter;

    /**
     * mContext must be an Activity, because initView casts it to read the display width.
     */
    public ChartTimeNewPopup(Context mContext, FragChartNewView callback, String value) {
        super(mContext);
        this.callback = callback;

        initView(mContext, value);
    }

    private void initView(final Context mContext, String value) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.popuwindow_chart_recyclerview, null);

        RecyclerView recyclerView = contentView.findViewById(R.id.rv_chart_popup);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The value string is handed to the adapter as it stands.
        adapter = new ChartTimeStrNewAdapter(value);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the position is passed, so the list order from setData must match what
                // selectTimeOption expects.
                callback.selectTimeOption(position);
                dismiss();
            }
        });
        // The display is read only to size the popup width below.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();

        //设置弹出窗体的宽
        this.setContentView(contentView);
        // The popup is 20% of the display width, for example 1080 px gives 216 px; the height is
        // left to the PopupWindow default.
        this.setWidth((int) (display.getWidth() * 0.2));
        //设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0);
        // A focusable popup takes input focus while it is showing.
        this.setFocusable(true);
        this.setBackgroundDrawable(dw);
    }

    /**
     * Replaces the rows; the index order here is what selectTimeOption receives.
     */
    public void setData(List<String> list) {
        adapter.setNewData(list);
    }
}
