/*
 * Shows the locally stored issue-type records in a single-choice list and hands the chosen record
 * back to the calling screen. initViews reads the rows from the LiteOrm database, narrowed by the
 * proFieldId extra when it is present, and loads them into the adapter. initEvents records the
 * tapped row's position on the adapter. The confirm button reads that position back and returns
 * the matching bean as the activity result.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.issueType;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListWaitCheckIssueTypeAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckWentiBean;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class IssueTypeActivity extends BaseActivity<IssueTypeContract.View, IssueTypePresenter> implements IssueTypeContract.View {

    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ListWaitCheckIssueTypeAdapter adapter;

    @Override
    protected IssueTypePresenter createPresenter() {
        return new IssueTypePresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_wait_check_issue_type);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("问题类型选择");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListWaitCheckIssueTypeAdapter();
        recyclerView.setAdapter(adapter);

        // When the extra is present, only rows whose problemlingyu column contains this value
        // anywhere are kept, because the LIKE pattern has % on both sides.
        String proFieldId = getIntent().getStringExtra("proFieldId");

        List<WaitCheckWentiBean> beans = new ArrayList<>();
        if (getIntent().hasExtra("proFieldId")) {
            QueryBuilder builder = new QueryBuilder(WaitCheckWentiBean.class)
                    .where("problemlingyu LIKE ?", "%" + proFieldId + "%");
            beans = DbHelper.getLiteOrm().query(builder);
        } else {
            // Without the extra, every WaitCheckWentiBean row is listed.
            beans = DbHelper.getLiteOrm().query(WaitCheckWentiBean.class);
        }

        adapter.setNewData(beans);
    }

    @Override
    protected void initEvents() {
        // Needs the adapter created in initViews, so initViews must run first. The selection is
        // kept in the adapter, not in this activity.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's own adapter parameter shadows the field, which is why the
                // qualified reference is used.
                IssueTypeActivity.this.adapter.setSelectedPosition(position);
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        List<WaitCheckWentiBean> data = adapter.getData();
        // A result is set only when a row is picked. Otherwise the screen just finishes, and the
        // caller gets RESULT_CANCELED.
        if (data != null && adapter.getSelectedPosition() >= 0) {
            // For example, selecting the third row stores 2, and the bean at index 2 is returned
            // under the waitCheckWentiBean key.
            WaitCheckWentiBean bean = data.get(adapter.getSelectedPosition());
            Intent intent = new Intent();
            intent.putExtra("waitCheckWentiBean", bean);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

}
