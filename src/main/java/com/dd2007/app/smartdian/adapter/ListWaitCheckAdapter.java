/*
 * Binds pending check tasks to rows that show name, time span, place, type, assignee, date span
 * and a state label. The state label reads 待提交 in red for state 1 and 待核查 in the theme blue for
 * any other value.
 */
package com.dd2007.app.smartdian.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;

public class ListWaitCheckAdapter extends BaseQuickAdapter<WaitCheckTaskBean, BaseViewHolder> {

    public ListWaitCheckAdapter() {
        super(R.layout.listitem_wait_check, null);
    }

    /**
     * 绑定待核查任务单数据
     */
    @Override
    protected void convert(BaseViewHolder helper, WaitCheckTaskBean item) {
        helper.setText(R.id.tv_checkName, item.getCheckName())
                .setText(R.id.tv_task_time, item.getCheckStart() + "-" + item.getCheckEnd())
                .setText(R.id.tv_hname, item.getHname())
                .setText(R.id.tv_checkTypeName, item.getCheckTypeName())
                .setText(R.id.tv_checkUser, TextUtils.isEmpty(item.getCheckUser()) ? "未指派" : item.getCheckUser());

        // Each timestamp is split on spaces and only element 0 is kept, so for a value made of a
        // date and a time separated by a space, only the date reaches the row.
        String[] starts = item.getStartTime().split(" ");
        String[] ends = item.getEndTime().split(" ");

        helper.setText(R.id.tv_task_date, starts[0] + "-" + ends[0]);

//        1：待提交；其他：待核查
        if (item.getTaskState() == 1) {
            helper.setText(R.id.tv_task_state, "待提交");
            helper.setTextColor(R.id.tv_task_state, mContext.getResources().getColor(R.color.color_e8210e));
        } else {
            helper.setText(R.id.tv_task_state, "待核查");
            helper.setTextColor(R.id.tv_task_state, mContext.getResources().getColor(R.color.themeBlue));
        }
    }
}
