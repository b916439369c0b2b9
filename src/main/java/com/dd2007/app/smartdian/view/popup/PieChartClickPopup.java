/*
 * Small popup that shows one text label beside a CircleView given a colour string, for example to
 * describe a tapped pie chart slice. The constructor inflates the layout, fills both views and
 * gives the window a transparent, focusable background. Size and position are left to the caller.
 */
package com.dd2007.app.smartdian.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.view.CircleView;

public class PieChartClickPopup extends PopupWindow {
    private View contentView;

    /**
     * The color string is passed unchanged to CircleView.setColor, so it must be in whatever
     * format that method accepts.
     */
    public PieChartClickPopup(Context mContext, String text, String color) {
        super(mContext);
        initView(mContext, text, color);
    }

    private void initView(final Context mContext, String text, String color) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.popuwindow_pie_chart_click, null);
        TextView tv_toast = contentView.findViewById(R.id.tv_toast);
        tv_toast.setText(text);
        CircleView circleView = contentView.findViewById(R.id.circleView);
        circleView.setColor(color);
        ((Activity) mContext).getWindowManager().getDefaultDisplay();

        // No width or height is set here, so the popup keeps the PopupWindow defaults.
        this.setContentView(contentView);
        //设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0);
        this.setFocusable(true);
        this.setBackgroundDrawable(dw);
    }
}
