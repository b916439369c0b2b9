/*
 * Lists issue types as single-choice rows, showing a selected circle on the chosen row and an
 * unselected circle on the others.
 */
package com.dd2007.app.smartdian.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckWentiBean;

public class ListWaitCheckIssueTypeAdapter extends BaseQuickAdapter<WaitCheckWentiBean, BaseViewHolder> {

    /**
     * -1 means no issue type has been chosen yet; getSelectedPosition returns it as is.
     */
    int selectedPosition = -1;

    public ListWaitCheckIssueTypeAdapter() {
        super(R.layout.listitem_wait_check_issue_type, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, WaitCheckWentiBean bean) {
        holder
                .setText(R.id.tv_problem_name, bean.getProblemName());

        ImageView problemSelect = holder.getView(R.id.iv_problem_select);
        if (holder.getAdapterPosition() == selectedPosition) {
            problemSelect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_circle_select));
        } else {
            problemSelect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_circle_noselect_blue));
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only two rows are redrawn: the old choice, if any, and the new one. Moving from 2 to 5
     * rebinds rows 2 and 5, and the first call skips the old row because the field is still -1.
     */
    public void setSelectedPosition(int selectItem) {
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = selectItem;
        notifyItemChanged(selectedPosition);
    }
}
