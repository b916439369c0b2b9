/*
 * Shows today's work summary as pairs of title and number, and drops the decimal part of most
 * values before display.
 */
package com.dd2007.app.smartdian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.bean.WorkBean;

public class ListTodayWorkSummarizeAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {

    public ListTodayWorkSummarizeAdapter() {
        super(R.layout.listitem_today_work_summarize, null);
    }

    /**
     * 绑定今日工作汇总数据
     */
    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {


        String num = item.getValue();

        // Values that contain a percent sign or no dot are shown unchanged. Otherwise the nine
        // money and area names listed below keep their decimals, and any other name is cut at the
        // first dot, so "12.50" becomes "12".
        if(!num.contains("%")&&num.contains(".")){

        if("当前欠费总额".equals(item.getName())||"今日收到金额".equals(item.getName())||"今日缴费总额".equals(item.getName())||
                "总建筑面积".equals(item.getName())||"自持面积".equals(item.getName())||"可租面积".equals(item.getName())||
                "在租面积".equals(item.getName())||"未租面积".equals(item.getName())||"出租率".equals(item.getName())){

        }else {
            num = num.substring(0,num.indexOf("."));
        }
        }
        helper.setText(R.id.tv_title, item.getName()).setText(R.id.tv_num, num);

    }
}
