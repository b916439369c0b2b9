/*
 * Lists saved material entries with name, price with a 元 suffix, quantity and a delete icon.
 */
package com.dd2007.app.smartdian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkWupinSaveBean;

// 物品名字保存已填 list
public class ListMaterialSaveAdapter extends BaseQuickAdapter<WorkWupinSaveBean, BaseViewHolder> {

    public ListMaterialSaveAdapter() {
        super(R.layout.listitem_material_save,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkWupinSaveBean item) {
        helper.setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_money,item.getHdprice()+"元")
                .setText(R.id.tv_num,item.getNum());

        // Registering iv_del sends taps on the delete icon, with this row's position, to the
        // adapter's child click listener; removal is left to that listener.
        helper.addOnClickListener(R.id.iv_del);
    }
}
