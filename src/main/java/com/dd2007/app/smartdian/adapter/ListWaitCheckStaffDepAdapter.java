/*
 * Lists departments as expandable rows, each with a checkbox and a nested list of its own
 * DepUserBean entries drawn by ListWaitCheckStaffDepItemAdapter. Checking a department stores the
 * state in the bean and reports it to the SelectStaffView through selectAllClick with the dep key,
 * the department id and the new state. Tapping the row toggles its open flag and rebinds it, which
 * shows or hides the nested list and swaps the arrow. The same listener is handed down to the
 * nested adapter.
 */
package com.dd2007.app.smartdian.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.MVP.activity.work.waitCheck.selectStaff.SelectStaffContract.SelectStaffView;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckUserTreeBean;

public class ListWaitCheckStaffDepAdapter extends BaseQuickAdapter<WaitCheckUserTreeBean.DepUserBean, BaseViewHolder> {

    private final SelectStaffView listener;

    public ListWaitCheckStaffDepAdapter(SelectStaffView listener) {
        super(R.layout.listitem_wait_check_staff_dep, null);
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final WaitCheckUserTreeBean.DepUserBean item) {
        holder.setText(R.id.tv_name, item.getName());

        // The checkbox has already toggled when onClick runs, so its state is what gets stored and
        // reported.
        final CheckBox cbSelect = holder.getView(R.id.cb_select);
        cbSelect.setChecked(item.isChkDisabled());
        cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = cbSelect.isChecked();
                item.setChkDisabled(checked);
                listener.selectAllClick("dep", item.getId(), checked);
            }
        });

        LinearLayout llItemHome = holder.getView(R.id.ll_itemhome);
        final RecyclerView rvItem = holder.getView(R.id.rv_item);
        final ImageView ivArrows = holder.getView(R.id.iv_arrows);
        llItemHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setOpen(!item.isOpen());
                // Rebinding this row reruns convert, which reads the new open flag below.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });

        if (item.isOpen()) {
            rvItem.setVisibility(View.VISIBLE);
            ivArrows.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_arrows_top));
        } else {
            rvItem.setVisibility(View.GONE);
            ivArrows.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_arrows_bottom));
        }

        // A fresh nested adapter is built on every bind and loaded with this department's entries,
        // so a rebind shows the current beans.
        rvItem.setLayoutManager(new LinearLayoutManager(mContext));
        ListWaitCheckStaffDepItemAdapter adapter = new ListWaitCheckStaffDepItemAdapter(listener);
        rvItem.setAdapter(adapter);
        adapter.setNewData(item.getDepUserItem());
    }

}
