/*
 * Lets the user pick one or more projects from a list and hands their ids back to the screen that
 * opened it. initViews sets up the list and asks the presenter for all projects of the logged-in
 * user. The presenter then calls showProjects with the parsed result. Typing in the search box or
 * tapping the search icon repeats that request with the search text. Tapping a row flips the
 * selected flag on that row's bean; the confirm button joins the flagged ids into one string,
 * returns it as the "hid" extra and finishes.
 */
package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.selectProject;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadType.MeterReadTypeActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListMeterSelectProjectAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.entity.bean.MeterSelectProjectBean;

import java.util.List;

public class SelectProjectActivity extends BaseActivity<SelectProjectContract.SelectProjectView,SelectProjectPresenter> implements SelectProjectContract.SelectProjectView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initViews and used by initEvents, so initEvents must run after initViews or it
     * would hit a null adapter.
     */
    private ListMeterSelectProjectAdapter adapter;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @Override
    protected SelectProjectPresenter createPresenter() {
        return new SelectProjectPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_meter_select_project);

    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setTopTitle("项目选择");
        setLeftButtonImage(R.mipmap.ic_action_return);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListMeterSelectProjectAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter shows this view whenever its data list is empty, such as when a search
        // matches nothing.
        View view_empty = LayoutInflater.from(getContext()).inflate(R.layout.empty_data, null);
        adapter.setEmptyView(view_empty);

        mPresenter.loadProjects(BaseApplication.getLoginUserId(),"","");
    }

    @Override
    protected void initEvents() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The flag is stored on the bean in the adapter's list, which is the only place
                // the confirm button reads it from.
                MeterSelectProjectBean.DataBean dataBean = SelectProjectActivity.this.adapter.getData().get(position);
                dataBean.setSelect(!dataBean.getSelect());
                SelectProjectActivity.this.adapter.notifyDataSetChanged();
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change sends a request, so typing "abc" one letter at a time sends three,
                // for "a", "ab" and "abc".
                String search = s.toString();
                if (!StringUtils.isEmpty(search)){
                    mPresenter.loadProjects(BaseApplication.getLoginUserId(),search,"");
                }else {
                    ToastUtils.showLong("请输入搜索内容");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.btn_confirm, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Each selected id gets a trailing comma, so ids "a1" and "b2" give "a1,b2,"; with
                // none selected the string stays empty and the prompt below is shown instead.
                StringBuilder hid = new StringBuilder();
                for (MeterSelectProjectBean.DataBean entity : adapter.getData()){
                    if (entity.getSelect()){
                        hid.append(entity.getId()).append(",");
                    }
                }
                String houseIds = hid.toString();
                if (!StringUtils.isEmpty(houseIds)){
                    // This is the Intent that started the screen, so any extras the caller put on
                    // it are returned along with "hid".
                    Intent intent = getIntent();
                    intent.putExtra("hid",houseIds);
                    // The caller must check for result code SELECT_PROJECT to read "hid".
                    setResult(MeterReadTypeActivity.SELECT_PROJECT,intent);
                    finish();
                }else {
                    ToastUtils.showLong("请选择项目名称");
                }
                break;
            case R.id.iv_search:
                String search = edtSearch.getText().toString();
                if (!StringUtils.isEmpty(search)){
                    mPresenter.loadProjects(BaseApplication.getLoginUserId(),search,"");
                }else {
                    ToastUtils.showLong("请输入搜索内容");
                }
                break;
        }
    }

    @Override
    public void showProjects(MeterSelectProjectBean bean) {
        List<MeterSelectProjectBean.DataBean> dataBeans = bean.getData();
        // Replacing the list also drops any selections made on the previous results.
        adapter.setNewData(dataBeans);
        adapter.loadMoreEnd(false);
    }

}
