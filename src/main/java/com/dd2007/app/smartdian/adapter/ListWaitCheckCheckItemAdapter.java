/*
 * Shows check items as collapsible rows, each holding a nested list of its check standards. Each
 * bind builds a fresh ListWaitCheckCheckStandardAdapter over the item's stands and passes it the
 * same CheckListView callback, so actions on a standard reach the same screen. Tapping the header
 * flips the item's open flag and rebinds only that row, which then shows or hides the nested list
 * and swaps the arrow.
 */
package com.dd2007.app.smartdian.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.MVP.activity.work.waitCheck.checkList.CheckListContract.CheckListView;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;

public class ListWaitCheckCheckItemAdapter extends BaseQuickAdapter<WaitCheckTaskBean.HechashixiangBean, BaseViewHolder> {

    private final CheckListView checkCallback;

    public ListWaitCheckCheckItemAdapter(CheckListView checkCallback) {
        super(R.layout.listitem_wait_check_check_item, null);
        this.checkCallback = checkCallback;
    }

    /**
     * 绑定检查项数据
     */
    @Override
    protected void convert(BaseViewHolder helper, WaitCheckTaskBean.HechashixiangBean item) {
        helper.setText(R.id.tv_biaozhun_name, item.getCheckItems());
        LinearLayout ll_itemhome = helper.getView(R.id.ll_itemhome);
        ImageView iv_arrows = helper.getView(R.id.iv_arrows);
        RecyclerView rv_checkitem = helper.getView(R.id.rv_checkitem);

        // A new layout manager and inner adapter are made on every bind, so a recycled row always
        // shows the stands of the item it now holds.
        rv_checkitem.setLayoutManager(new LinearLayoutManager(mContext));
        ListWaitCheckCheckStandardAdapter adapter = new ListWaitCheckCheckStandardAdapter(checkCallback);
        rv_checkitem.setAdapter(adapter);
        adapter.setNewData(item.getStands());

        ll_itemhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The open state is stored on the item rather than the view, so it survives
                // recycling and the rebind below reads it.
                item.setOpen(!item.isOpen());
                notifyItemChanged(helper.getAdapterPosition());
            }
        });

        if(item.isOpen()){
            rv_checkitem.setVisibility(View.VISIBLE);
            iv_arrows.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_arrows_top));
        }else {
            rv_checkitem.setVisibility(View.GONE);
            iv_arrows.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_arrows_bottom));
        }
    }
}
