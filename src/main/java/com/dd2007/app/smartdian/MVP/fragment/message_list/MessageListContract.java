/*
 * Declares the view and model sides of the message list: the model sends list and mark-as-read
 * requests that report through the presenter's ResponseCallback, and the view takes pages, refresh
 * completion and the unread count.
 */
package com.dd2007.app.smartdian.MVP.fragment.message_list;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.bean.MessageFiltrateBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.MessageListBean;

import java.util.List;

public class MessageListContract {

    public interface MessageListView extends BaseView{
        /**
         * totalPage lets the view stop paging once its page counter passes it.
         */
        void showMessages(List<MessageListBean.DataBean> data, int totalPage);

        void finishRefresh();

        void setUnreadCount(String unReadCount);
    }

    public interface MessageListModel {

        void loadMessages(String type,
                          int pageIndex,
                          MessageFiltrateBean filter,
                          BasePresenter<MessageListView>.ResponseCallback callback);

        void markAsRead(String msgId, BasePresenter<MessageListView>.ResponseCallback callback);

    }
}
