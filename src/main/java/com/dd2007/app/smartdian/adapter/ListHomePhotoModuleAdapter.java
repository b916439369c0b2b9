/*
 * Lists photo modules on the home screen, one row per module showing only its name.
 */
package com.dd2007.app.smartdian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.response.PhotoModuleResponse;

public class ListHomePhotoModuleAdapter extends BaseQuickAdapter<PhotoModuleResponse.DataBean, BaseViewHolder> {

    public ListHomePhotoModuleAdapter() {
        super(R.layout.listitem_home_photo_module, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoModuleResponse.DataBean item) {
        // Only the name is bound and the row has no per-item state, so nothing needs resetting on
        // reuse.
        helper.setText(R.id.tv_module_name, item.getName());
    }
}
