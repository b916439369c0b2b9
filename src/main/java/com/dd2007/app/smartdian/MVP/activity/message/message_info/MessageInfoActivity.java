/*
 * Fetches one message by the id in the "msgid" extra and fills the list-row layout with it.
 * initEvents posts that id as "msgId". The callback parses the reply into a MessageInfoBean. When
 * the server accepts, it copies the type, sender, time and content into the row's four TextViews.
 */
package com.dd2007.app.smartdian.MVP.activity.message.message_info;

import android.os.Bundle;
import android.widget.TextView;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.response.MessageInfoBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.MessageListBean;

/**
 * One message (extra "msgid"), shown with the fields of its list row. The server counts a message
 * looked up here as read.
 */
public class MessageInfoActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list row's layout is reused as the whole screen, so the ids filled in the callback
        // are the row's own: tv_message_title, tv_message_name, tv_message_time and
        // tv_message_content.
        setView(R.layout.listitem_message);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<BaseView>();
    }

    @Override
    protected void initViews() {
        setTopTitle("消息详情");
        setLeftButtonImage(R.mipmap.ic_action_return);
    }

    @Override
    protected void initEvents() {
        // A new request goes out each time initEvents runs, and the extra is passed as given, with
        // no check for its absence.
        new BaseModel(ClassName).initBaseOkHttpPOST()
                .url(ApiUrls.getMessageInfoUrl())
                .addParams("msgId", getIntent().getStringExtra("msgid"))
                .build()
                .execute(mPresenter.new ResponseCallback() {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        MessageInfoBean bean = BaseResponse.parseToT(response, MessageInfoBean.class);
                        // A reply that parseToT cannot turn into a MessageInfoBean is dropped
                        // silently, leaving the row's views as the layout defines them.
                        if (bean == null) {
                            return;
                        }
                        // On a refusal, the server's msg is shown and no view is filled.
                        if (!bean.isState()) {
                            showErrorMsg(bean.getMsg());
                            return;
                        }
                        // The data is the same DataBean type that the message list uses, so each
                        // field maps straight onto its matching row view.
                        MessageListBean.DataBean message = bean.getData();
                        ((TextView) findViewById(R.id.tv_message_title)).setText(message.getMessageType());
                        ((TextView) findViewById(R.id.tv_message_name)).setText(message.getSenderName());
                        ((TextView) findViewById(R.id.tv_message_time)).setText(message.getSendTime());
                        ((TextView) findViewById(R.id.tv_message_content)).setText(message.getContent());
                    }
                });
    }
}
