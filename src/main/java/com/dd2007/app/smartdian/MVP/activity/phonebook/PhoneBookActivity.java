/*
 * Loads the contact list from the server once and shows it in a vertical RecyclerView. initViews
 * attaches an empty ListPhoneBookItemAdapter. initEvents posts the request, and on acceptance the
 * reply's data replaces the adapter's contents.
 */
package com.dd2007.app.smartdian.MVP.activity.phonebook;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListPhoneBookItemAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.response.PhoneBookBean;

/**
 * The company's people, from the server: name, department and avatar.
 */
public class PhoneBookActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> {
    private ListPhoneBookItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A shared layout whose single RecyclerView has the id recyclerView.
        setView(R.layout.activity_recyclerview);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<BaseView>();
    }

    @Override
    protected void initViews() {
        setTopTitle("通讯录");
        setLeftButtonImage(R.mipmap.ic_action_return);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows appear only when the reply's data is handed to setNewData.
        adapter = new ListPhoneBookItemAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        // No parameters are added beyond whatever initBaseOkHttpPOST supplies.
        new BaseModel(ClassName).initBaseOkHttpPOST()
                .url(ApiUrls.getPhoneBookUrl())
                .build()
                .execute(mPresenter.new ResponseCallback() {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        PhoneBookBean bean = BaseResponse.parseToT(response, PhoneBookBean.class);
                        // An accepted reply replaces the whole list. A refused one shows the
                        // server's msg. A reply that cannot be parsed changes nothing, so the list
                        // stays empty.
                        if (bean != null && bean.isState()) {
                            adapter.setNewData(bean.getData());
                        } else if (bean != null) {
                            showErrorMsg(bean.getMsg());
                        }
                    }
                });
    }
}
