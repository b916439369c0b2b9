/*
 * Binds repair-project entries, each of which may hold a child list, to rows with a name, an arrow
 * and a selection circle. The paramBean given at construction decides whether parent entries may
 * show the circle. Clicks on the circle and on the row go to the adapter's child-click listener.
 */
package com.dd2007.app.smartdian.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderPropectListBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderPtcanshuBean;

public class ListRepairProjectIdAdapter extends BaseQuickAdapter<WorkOrderPropectListBean, BaseViewHolder> {

    private final WorkOrderPtcanshuBean paramBean;

    public ListRepairProjectIdAdapter(WorkOrderPtcanshuBean paramBean) {
        super(R.layout.listitem_repair_project_id, null);
        this.paramBean = paramBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkOrderPropectListBean item) {
        Context context = helper.itemView.getContext();
        helper.setText(R.id.tv_project_name, item.getName());
        ImageView iv_right = helper.getView(R.id.iv_arrows_right);

        // The arrow shows whenever a child list exists, even an empty one, while the circle check
        // below treats an empty list the same as no children.
        if (item.getpList()==null){
            iv_right.setVisibility(View.GONE);
        }else {
            iv_right.setVisibility(View.VISIBLE);

        }

        ImageView iv_select = helper.getView(R.id.iv_item_select);

        // With "no", only leaf entries (null or empty child list) show the circle; for any other
        // value this method leaves the circle's visibility untouched.
        if(paramBean.getSelectparent().equals("no")){
            if (item.getpList() == null||item.getpList().isEmpty()){
                iv_select.setVisibility(View.VISIBLE);
            }else {
                iv_select.setVisibility(View.GONE);
            }
        }

        // The drawable mirrors the item's own select flag, so selection is kept in the data and
        // not in the view.
        if(item.isSelect()){
            iv_select.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_circle_select));
        }else {
            iv_select.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_circle_noselect));
        }
        helper.addOnClickListener(R.id.iv_item_select).addOnClickListener(R.id.ll_item_home);
    }
}
