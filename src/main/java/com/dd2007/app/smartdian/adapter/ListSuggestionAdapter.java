/*
 * Shows suggestion strings one per row, using the same single-text layout as the
 * processing-results list and no formatting.
 */
package com.dd2007.app.smartdian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;

public class ListSuggestionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ListSuggestionAdapter() {
        super(R.layout.listitem_select_string, null);
    }

    /**
     * 绑定建议
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_select_string, item);
    }
}
