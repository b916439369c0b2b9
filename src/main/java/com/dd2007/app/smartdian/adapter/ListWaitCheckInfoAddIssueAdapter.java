/*
 * Lists the issues added to a check, each row showing its 1-based number and its description.
 */
package com.dd2007.app.smartdian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;

public class ListWaitCheckInfoAddIssueAdapter extends BaseQuickAdapter<WaitCheckTaskBean.IssueBean, BaseViewHolder> {

    public ListWaitCheckInfoAddIssueAdapter() {
        super(R.layout.listitem_wait_check_info_addissue, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, WaitCheckTaskBean.IssueBean issueBean) {
        holder
                .setText(R.id.tv_position, (holder.getAdapterPosition() + 1) + "")
                .setText(R.id.tv_proDescribe, issueBean.getProDescribe());

        // Taps on the row content and on the first right-menu item both reach the base adapter's
        // item-child click listener, which receives the tapped view.
        holder.addOnClickListener(R.id.content)
                .addOnClickListener(R.id.right_menu_1);
    }

}
