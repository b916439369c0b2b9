/*
 * Lets the user pick or type a processing remark for a work order and hands it back to the calling
 * screen. initViews reads orderType and a ToBanjieBean from the intent, lists the bean's common
 * phrases, and when online asks the presenter whether the add-phrase link should show; offline it
 * is hidden. initEvents must run after initViews, because it attaches a listener to the adapter
 * that initViews creates. Typing filters the list, tapping a row copies its text into the box, and
 * the add link sends the text to the presenter. The presenter then calls appAddCyy, which stores
 * the phrase and refilters the list.
 */
package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderPutInSubordinate.processingResults;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListProcessingResultsAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.smartdian.tools.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:处理情况
 */

public class ProcessingResultsActivity extends BaseActivity<ProcessingResultsContract.View, ProcessingResultsPresenter> implements ProcessingResultsContract.View {
    @BindView(R.id.edt_cyy)
    EditText edtCyy;
    @BindView(R.id.rv_cyy)
    RecyclerView rvCyy;
    @BindView(R.id.tv_add_cyy)
    TextView tvAddCyy;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Full, unfiltered phrase list from the intent bean; each filter builds a new list from it, so
     * filtering never removes entries from it.
     */
    ArrayList<WorkOrderTaskBean.ToBanjieBean.TooterBean> commonPhrases;
    private ListProcessingResultsAdapter adapter;
    /**
     * Last non-empty text typed into the box; clearing the box leaves it unchanged.
     */
    private String keyword;
    String orderType;
    /**
     * Bean passed in by the caller; after each accepted phrase it is written back through DbHelper
     * with the updated list.
     */
    WorkOrderTaskBean.ToBanjieBean field;

    /**
     * Returns the presenter type named on BaseActivity, so mPresenter needs no cast. ClassName is
     * passed to the model as its tag.
     */
    @Override
    protected ProcessingResultsPresenter createPresenter() {
        return new ProcessingResultsPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_processing_results);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("处理情况");

        orderType = getIntent().getStringExtra("orderType");
        // The caller must put a ToBanjieBean under "processingResults", because field is read
        // on the next line.
        field = (WorkOrderTaskBean.ToBanjieBean) getIntent().getSerializableExtra("processingResults");
        commonPhrases = field.getTooter();

        //常用语RecyclerView的初始化操作
        rvCyy.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListProcessingResultsAdapter();
        rvCyy.setAdapter(adapter);
        adapter.setNewData(commonPhrases);

        // The phrase request runs only when a network is present; offline the add link is hidden,
        // since adding needs the server.
        if (NetworkUtils.isConnected()) {
            mPresenter.loadCommonPhrases();
        } else {
            showAddPhrase(false);
        }

    }

    @Override
    protected void initEvents() {
        //文本输入框的事件
        edtCyy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // A plain substring match filters the list: with phrases "fixed pipe" and
                // "replaced valve", typing "fix" keeps only "fixed pipe".
                if (!TextUtils.isEmpty(keyword)) {
                    ProcessingResultsActivity.this.keyword = keyword;
                    List<WorkOrderTaskBean.ToBanjieBean.TooterBean> data = new ArrayList<>();
                    if (commonPhrases != null) {
                        for (int i = 0; i < commonPhrases.size(); i++) {
                            if (commonPhrases.get(i).getContent().contains(ProcessingResultsActivity.this.keyword)) {
                                data.add(commonPhrases.get(i));
                            }
                        }
                    }
                    adapter.setNewData(data);
                } else {
                    // Empty text restores the whole list.
                    adapter.setNewData(commonPhrases);
                }
            }
        });

        //常用语的点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so the position indexes the filtered
                // list, not commonPhrases.
                List<WorkOrderTaskBean.ToBanjieBean.TooterBean> data = adapter.getData();
                WorkOrderTaskBean.ToBanjieBean.TooterBean phrase = data.get(position);
                edtCyy.setText(phrase.getContent());
            }
        });
        //添加常用语
        tvAddCyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cyy = edtCyy.getText().toString().trim();
                if (!TextUtils.isEmpty(cyy)) {
                    // The list is not changed here; the phrase appears only after the server
                    // accepts it and appAddCyy runs.
                    mPresenter.addCommonPhrase(orderType, cyy);
                } else {
                    showMsg("请输入常用语");
                }
            }
        });
        //保存按钮
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = edtCyy.getText().toString().trim();
                // With empty or blank text the screen stays open and no message is shown.
                if (!TextUtils.isEmpty(remark)) {
                    Intent intent = new Intent();
                    // The result reuses the input key "processingResults", but the value is now
                    // the remark String, not a bean.
                    intent.putExtra("processingResults", remark);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void appAddCyy(String cyy) {
        WorkOrderTaskBean.ToBanjieBean.TooterBean phrase = new WorkOrderTaskBean.ToBanjieBean.TooterBean();
        phrase.setContent(cyy);
        // A bean that came without phrases gets a new list, so the first accepted phrase can be
        // added.
        if(commonPhrases == null) {
            commonPhrases = new ArrayList<>();
        }
        commonPhrases.add(phrase);
        // The list is set back on the bean before saving, so the stored bean includes the new
        // phrase.
        field.setTooter(commonPhrases);
        DbHelper.saveToBanjieBean(field);

        // The current keyword filter is applied again, so the visible list stays filtered after
        // the add.
        List<WorkOrderTaskBean.ToBanjieBean.TooterBean> data = new ArrayList<>();
        if (commonPhrases != null) {
            for (int i = 0; i < commonPhrases.size(); i++) {
                if (commonPhrases.get(i).getContent().contains(keyword)) {
                    data.add(commonPhrases.get(i));
                }
            }
        }
        adapter.setNewData(data);
    }

    @Override
    public void showAddPhrase(boolean show) {
        // The presenter passes true only when the server reply allows adding, or when the error
        // text contains "404".
        if (show) {
            tvAddCyy.setVisibility(View.VISIBLE);
        } else {
            tvAddCyy.setVisibility(View.GONE);
        }
    }
}
