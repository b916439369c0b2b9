/*
 * Draws the entries inside one expanded duty group as checkbox rows; each change goes into the
 * entry's chkDisabled flag and is then reported through selectItemClick with the duty key.
 */
package com.dd2007.app.smartdian.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.MVP.activity.work.waitCheck.selectStaff.SelectStaffContract.SelectStaffView;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckUserTreeBean;

public class ListWaitCheckStaffDutyItemAdapter extends BaseQuickAdapter<WaitCheckUserTreeBean.DutyUserBean, BaseViewHolder> {

    private final SelectStaffView listener;

    public ListWaitCheckStaffDutyItemAdapter(SelectStaffView listener) {
        super(R.layout.listitem_wait_check_staff_dep_item, null);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final WaitCheckUserTreeBean.DutyUserBean item) {
        holder.setText(R.id.tv_name, item.getName());

        final CheckBox cbSelect = holder.getView(R.id.cb_select);
        cbSelect.setChecked(item.isChkDisabled());
        cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox toggles before onClick runs, so its state is the value written to
                // the bean.
                boolean checked = cbSelect.isChecked();
                item.setChkDisabled(checked);
                listener.selectItemClick("duty");
            }
        });

        LinearLayout llItemHome = holder.getView(R.id.ll_itemhome);
        llItemHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap flips the flag but leaves the checkbox alone, so within this adapter
                // the box shows the change once the row is bound again.
                item.setChkDisabled(!item.isChkDisabled());
                listener.selectItemClick("duty");
            }
        });
    }

}
