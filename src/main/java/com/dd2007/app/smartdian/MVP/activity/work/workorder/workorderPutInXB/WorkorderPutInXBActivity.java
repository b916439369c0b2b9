/*
 * Screen where the user writes an explanation for a work order task and saves it. initViews reads
 * the task from the launching intent and fills in the current user's name and the current time.
 * The save click checks that the explanation is not blank, then passes the task id, the
 * explanation and the displayed time to the presenter, which sends the request.
 */
package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderPutInXB;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;

public class WorkorderPutInXBActivity extends BaseActivity<WorkorderPutInXBContract.WorkorderPutInXBView, WorkorderPutInXBPresenter>
        implements WorkorderPutInXBContract.WorkorderPutInXBView {
    @BindView(R.id.tv_xb_name)
    TextView tvXbName;
    @BindView(R.id.tv_xb_time)
    TextView tvXbTime;
    @BindView(R.id.edt_xb_explain)
    EditText edtXbExplain;

    private WorkOrderTaskBean workOrderTask;

    @Override
    protected WorkorderPutInXBPresenter createPresenter() {
        return new WorkorderPutInXBPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_workorder_putin_xb);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("办结");
        // The launching intent must carry this extra under exactly this key, because the save
        // click later reads its id.
        workOrderTask = (WorkOrderTaskBean) getIntent().getSerializableExtra("WorkOrderTaskBean");
        tvXbName.setText(BaseApplication.getUserBean().getUserName());
        // This is the time when the screen opened, not when save is tapped, and the save click
        // submits this displayed text unchanged.
        tvXbTime.setText(TimeUtils.getNowString());
    }

    @Override
    protected void initEvents() {

    }

    @OnClick({R.id.ll_xb_time, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_xb_time:
                break;
            case R.id.btn_save:
                // The time comes from the TextView, so whatever is shown is what gets sent.
                String xbTime = tvXbTime.getText().toString().trim();
                String xbExplain = edtXbExplain.getText().toString().trim();
                // Trimming comes first, so text made only of spaces counts as empty and no request
                // is sent.
                if (TextUtils.isEmpty(xbExplain)) {
                    showMsg("请输入协办说明");
                    return;
                }
                mPresenter.save(workOrderTask.getId(), xbExplain, xbTime);
                break;
        }
    }
}
