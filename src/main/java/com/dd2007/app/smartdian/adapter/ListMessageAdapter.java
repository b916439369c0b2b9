/*
 * Lists messages, with each row showing the type as the title, the sender, the send time and the
 * body, all taken straight from the bean without formatting.
 */
package com.dd2007.app.smartdian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.response.MessageListBean;

public class ListMessageAdapter extends BaseQuickAdapter<MessageListBean.DataBean, BaseViewHolder> {

    public ListMessageAdapter() {
        super(R.layout.listitem_message,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.DataBean item) {
        // All four fields are overwritten on every bind, so a recycled row never keeps the old
        // message's text.
        helper.setText(R.id.tv_message_title,item.getMessageType())
                .setText(R.id.tv_message_name,item.getSenderName())
                .setText(R.id.tv_message_time,item.getSendTime())
                .setText(R.id.tv_message_content,item.getContent());
    }
}
