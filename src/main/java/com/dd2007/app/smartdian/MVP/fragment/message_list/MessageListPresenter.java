/*
 * Wraps MessageListModelImpl for a message list screen. Each call passes the model a
 * ResponseCallback, and that callback turns the reply into view calls. A page load either ends the
 * refresh on failure or delivers the rows with the page count. Marking a message read does nothing
 * beyond the base callback.
 */
package com.dd2007.app.smartdian.MVP.fragment.message_list;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.bean.MessageFiltrateBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.MessageListBean;

import okhttp3.Call;

/**
 * Loads one page of a message list and marks messages read. A page reply also carries the user's
 * unread count, which reaches the view before the rows so a tap always finds a number.
 */
public class MessageListPresenter extends BasePresenter<MessageListContract.MessageListView> {
    private final MessageListContract.MessageListModel model;

    public MessageListPresenter(String tag, boolean dialogShow) {
        super(dialogShow, tag);
        model = new MessageListModelImpl(tag);
    }

    public void loadMessages(String type, int pageIndex, MessageFiltrateBean filter) {
        model.loadMessages(type, pageIndex, filter, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (getView() != null) {
                    getView().finishRefresh();
                }
            }

            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                if (getView() == null) {
                    return;
                }
                MessageListBean bean = BaseResponse.parseToT(response, MessageListBean.class);
                // A failed parse only ends the refresh, since there is no message to show; a false
                // state also shows the server's msg.
                if (bean == null || !bean.isState()) {
                    getView().finishRefresh();
                    if (bean != null) {
                        getView().showErrorMsg(bean.getMsg());
                    }
                    return;
                }
                // Concatenating with an empty string turns the count into a String, so 3 becomes
                // "3".
                getView().setUnreadCount(bean.getParms().getUnReadCount() + "");
                getView().showMessages(bean.getData(), bean.getParms().getPageCount());
            }
        });
    }

    public void markAsRead(String msgId) {
        // A plain ResponseCallback gives only the base handling; no view method is called whether
        // marking succeeds or fails.
        model.markAsRead(msgId, new ResponseCallback());
    }
}
