/*
 * One class serves two screens, chosen by whether the intent carries "typeName". Without it,
 * loadTypes fills the list with type names; with it, loadMessages fills the list with that type's
 * messages. A tapped type starts a new instance with that name, so the type list stays underneath
 * on the back stack. Requests go through a fresh BaseModel and the presenter's ResponseCallback;
 * the BasePresenter here is used only for that callback class.
 */
package com.dd2007.app.smartdian.MVP.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.message.message_info.MessageInfoActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListMessageAdapter;
import com.dd2007.app.smartdian.adapter.ListSuggestionAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.response.MessageListBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.MessageTypeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The message screen of interface versions below 1.6: the message types; a tapped type opens this
 * screen again with extra "typeName", listing that type's messages, and a tapped message opens
 * its detail.
 */
public class MessageTypeActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> {
    private String typeName;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null means the type list and a name means that type's messages; initViews and initEvents
        // both branch on it.
        typeName = getIntent().getStringExtra("typeName");
        setView(R.layout.activity_recyclerview);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<BaseView>();
    }

    @Override
    protected void initViews() {
        // Without a type the title is a fixed caption; with one it is the type name.
        setTopTitle(typeName == null ? "消息" : typeName);
        setLeftButtonImage(R.mipmap.ic_action_return);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initEvents() {
        if (typeName == null) {
            loadTypes();
        } else {
            loadMessages();
        }
    }

    private void loadTypes() {
        // Declared final so the click listener and the reply callback both reach the same adapter.
        final ListSuggestionAdapter adapter = new ListSuggestionAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The adapter holds plain name strings, so the tapped row's string is the type
                // name passed on.
                startActivity(new Intent(MessageTypeActivity.this, MessageTypeActivity.class)
                        .putExtra("typeName", adapter.getData().get(position)));
            }
        });
        new BaseModel(ClassName).initBaseOkHttpPOST()
                .url(ApiUrls.getMessageTypesUrl())
                .build()
                .execute(mPresenter.new ResponseCallback() {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        MessageTypeResponse bean = BaseResponse.parseToT(response, MessageTypeResponse.class);
                        if (bean != null && bean.isState()) {
                            // Only the names are kept, and the rest of each type's data is
                            // dropped.
                            List<String> names = new ArrayList<>();
                            for (MessageTypeResponse.DataBean type : bean.getData()) {
                                names.add(type.getName());
                            }
                            // setNewData replaces any earlier rows with the new list.
                            adapter.setNewData(names);
                        }
                    }
                });
    }

    /**
     * All of the type's messages, read or not (type "2"), as one long page.
     */
    private void loadMessages() {
        // Each row is a message item, and its msgId is what the detail screen receives.
        final ListMessageAdapter adapter = new ListMessageAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                startActivity(new Intent(MessageTypeActivity.this, MessageInfoActivity.class)
                        .putExtra("msgid", adapter.getData().get(position).getMsgId()));
            }
        });
        // Only page 1 is requested, with a page size of 100, so at most 100 messages are shown.
        new BaseModel(ClassName).initBaseOkHttpPOST()
                .url(ApiUrls.getMessageListUrl())
                .addParams("type", "2")
                .addParams("typeName", typeName)
                .addParams("pageIndex", "1")
                .addParams("pageSize", "100")
                .build()
                .execute(mPresenter.new ResponseCallback() {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        MessageListBean bean = BaseResponse.parseToT(response, MessageListBean.class);
                        if (bean != null && bean.isState()) {
                            // After a failed or unparsable reply the list stays empty.
                            adapter.setNewData(bean.getData());
                        }
                    }
                });
    }
}
