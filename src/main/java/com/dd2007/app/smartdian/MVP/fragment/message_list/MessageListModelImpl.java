/*
 * Builds the two message POST requests with BaseModel's OkHttp builder and hands each response to
 * the presenter's ResponseCallback; the tag given to the constructor is passed on to BaseModel.
 */
package com.dd2007.app.smartdian.MVP.fragment.message_list;

import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.bean.MessageFiltrateBean;

public class MessageListModelImpl extends BaseModel implements MessageListContract.MessageListModel{

    public MessageListModelImpl(String tag) {
        super(tag);
    }

    @Override
    public void loadMessages(String type, int pageIndex, MessageFiltrateBean filter, BasePresenter<MessageListContract.MessageListView>.ResponseCallback callback) {
        // Every filter field is sent as given, so filter must be non-null. Pages are requested 4
        // items at a time, and pageIndex arrives from the fragment starting at 1.
        initBaseOkHttpPOST()
                .url(ApiUrls.getMessageListUrl())
                .addParams("type", type)
                .addParams("mohu", filter.getMohu())
                .addParams("sendEndTime", filter.getSendEndTime())
                .addParams("sendStartTime", filter.getSendStartTime())
                .addParams("typeName", filter.getTypeName())
                .addParams("pageIndex", pageIndex + "")
                .addParams("pageSize", "4")
                .build()
                .execute(callback);
    }

    @Override
    public void markAsRead(String msgId, BasePresenter<MessageListContract.MessageListView>.ResponseCallback callback) {
        // Sends only the message id; the result goes to the same kind of callback as the list
        // request.
        initBaseOkHttpPOST()
                .url(ApiUrls.getMessageReadUrl())
                .addParams("msgId", msgId)
                .build().execute(callback);
    }
}
