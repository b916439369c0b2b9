/*
 * Lists common staff as checkbox rows, keeping each person's selection only in that bean's
 * chkDisabled flag and reporting no click to any listener.
 */
package com.dd2007.app.smartdian.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckUserTreeBean;

public class ListWaitCheckStaffCommonAdapter extends BaseQuickAdapter<WaitCheckUserTreeBean.CommonUserBean, BaseViewHolder> {

    int selectedPosition = -1;

    public ListWaitCheckStaffCommonAdapter() {
        super(R.layout.listitem_wait_check_staff_dep_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, WaitCheckUserTreeBean.CommonUserBean user) {
        holder.setText(R.id.tv_name, user.getName());

        // The checkbox shows the bean's flag on every bind, so a reused row takes the state of its
        // new bean.
        CheckBox cbSelect = holder.getView(R.id.cb_select);
        cbSelect.setChecked(user.isChkDisabled());
        cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when onClick runs, so its new state is what
                // gets copied to the bean.
                boolean checked = cbSelect.isChecked();
                user.setChkDisabled(checked);
            }
        });

        LinearLayout llItemHome = holder.getView(R.id.ll_itemhome);
        llItemHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap elsewhere in the row flips the bean's flag first and then mirrors it into
                // the checkbox.
                user.setChkDisabled(!user.isChkDisabled());
                cbSelect.setChecked(user.isChkDisabled());
            }
        });
    }

}
