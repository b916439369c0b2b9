/*
 * Shows a titled list screen backed by ListOweDataAdapter. initViews sets up the title bar and
 * fills the list with five TestBase items built with the no-argument constructor. initEvents
 * registers nothing.
 */
package com.dd2007.app.smartdian.MVP.activity.work.owe_the_check;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListOweDataAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.okhttp3.entity.bean.TestBase;

import java.util.ArrayList;
import java.util.List;

public class OweTheCheckActivity extends BaseActivity<OweTheCheckContract.OweTheCheckView,OweTheCheckPresenter> implements OweTheCheckContract.OweTheCheckView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in initViews and given its data there; nothing else in this class changes the list
     * afterwards.
     */
    private ListOweDataAdapter adapter;

    @Override
    protected OweTheCheckPresenter createPresenter() {
        return new OweTheCheckPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_owe_the_check);

    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("欠费查缴");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListOweDataAdapter();
        mRecyclerView.setAdapter(adapter);

        // TODO: 测试
        List<TestBase> testBases = new ArrayList<>();
        // The loop adds exactly five items, so the list shows five rows.
        for (int i = 0; i < 5; i++){
            testBases.add(new TestBase());
        }
        adapter.setNewData(testBases);
    }

    @Override
    protected void initEvents() {

    }
}
