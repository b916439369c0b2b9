/*
 * Shows the meters of one meter-reading period, lets the user search them, and takes one reading
 * per meter through a popup. initViews picks the period source from the "type" extra and fills the
 * header and the list; initEvents wires the search icon and the row popups. Each confirmed reading
 * is sent at once, or stored when offline, and is also collected in entered. onViewClicked later
 * sends that whole collection to finish the period. Both paths serialize through json(), which
 * always stamps the current period's id.
 */
package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadInfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadList.MeterReadListFragment;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListMeterReadReadAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.bean.FinishReadMeterBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryDataNoFinishBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryOrderNoFinishBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQyeryFloorNoFinishBean;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.dd2007.app.smartdian.tools.JsonUtil;
import com.dd2007.app.smartdian.view.popup.MeterReadInPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 抄表详情: the meters of one period. Type "0" is an open period from the local cache (extra
 * meteId): its readings are entered and the period finished. Type "1" is a period from the list
 * (extra DataList) whose readings are amended. Without a network, readings and the finish wait
 * for the two meter upload services.
 */
public class MeterReadInfoActivity extends BaseActivity<MeterReadInfoContract.MeterReadInfoView, MeterReadInfoPresenter>
        implements MeterReadInfoContract.MeterReadInfoView {

    RecyclerView recyclerView;
    Button btnConfirm;
    TextView tvMeterDanHao;
    TextView tvMeterType;
    TextView tvMeterSpecification;
    ImageView ivSearch;
    EditText edtSearch;

    private ListMeterReadReadAdapter adapter;
    /**
     * The period on show. It is set once in initViews and is never null after that, because a
     * missing cached period is replaced by an empty bean.
     */
    private MeteQueryDataNoFinishBean data;
    /**
     * The readings entered on this screen, sent again when the period is finished.
     */
    private List<MeteQueryOrderNoFinishBean> entered = new ArrayList<>();

    @Override
    protected MeterReadInfoPresenter createPresenter() {
        return new MeterReadInfoPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_meter_read_info);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initViews() {
        setStatusbar(this);
        setTopTitle("抄表详情");
        setLeftButtonImage(R.mipmap.ic_action_return);

        // Any type other than "1", including a missing extra, takes the cached branch.
        if ("1".equals(getIntent().getStringExtra("type"))) {
            data = (MeteQueryDataNoFinishBean) getIntent().getSerializableExtra("DataList");
            // A period amended from the list has no finish step, so the confirm button is hidden.
            btnConfirm.setVisibility(View.GONE);
        } else {
            List<MeteQueryDataNoFinishBean> stored = DbHelper.query(MeteQueryDataNoFinishBean.class,
                    "meterperiodId", new Object[]{getIntent().getStringExtra("meteId")});
            // An empty bean is used when no cached period matches meteId, so data is never null
            // below.
            data = stored.isEmpty() ? new MeteQueryDataNoFinishBean() : stored.get(0);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListMeterReadReadAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_data, null));

        tvMeterDanHao.setText(data.getMeterperiodId());
        // An empty search matches every meter, because contains("") is always true, so this lists
        // the whole period.
        List<MeteQueryOrderNoFinishBean> orders = orders("");
        // The header shows the type and spec of the first meter; with no meters, these views keep
        // what the layout gives them.
        if (!orders.isEmpty()) {
            tvMeterType.setText(orders.get(0).getFee_meterType());
            tvMeterSpecification.setText(orders.get(0).getMeterSpec());
        }
        adapter.setNewData(orders);
    }

    /**
     * The period's meters whose number or item name contains the search text.
     */
    private List<MeteQueryOrderNoFinishBean> orders(String search) {
        List<MeteQueryOrderNoFinishBean> orders = new ArrayList<>();
        // A period without floor details yields an empty list rather than failing.
        if (data.getFloorDetails() != null) {
            for (MeteQyeryFloorNoFinishBean floor : data.getFloorDetails()) {
                for (MeteQueryOrderNoFinishBean order : floor.getOrderDetails()) {
                    // Matching is a case-sensitive substring test on either field. For example,
                    // "A1" matches meter number "A102" but not "a102".
                    if (order.getMeterNo().contains(search) || order.getpName().contains(search)) {
                        orders.add(order);
                    }
                }
            }
        }
        return orders;
    }

    @Override
    protected void initEvents() {
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each search rebuilds the list from the whole period, so clearing the box and
                // searching again restores every meter.
                adapter.setNewData(orders(edtSearch.getText().toString()));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // The popup edits the row at the clicked position of the list as currently shown,
                // which may be a filtered one.
                MeterReadInPopup popup = new MeterReadInPopup(getContext(), adapter.getData().get(position));
                popup.setListener(new MeterReadInPopup.OnConfirmListener() {
                    @Override
                    public void onConfirm(MeteQueryOrderNoFinishBean order) {
                        submitRead(order);
                        // notifyItemChanged redraws only that row.
                        adapter.notifyItemChanged(position);
                    }
                });
                popup.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
            }
        });
    }

    private void submitRead(MeteQueryOrderNoFinishBean order) {
        // contains compares with equals, so confirming the same meter again does not add it twice.
        // The list keeps the order object itself, so the finish sends whatever values it holds at
        // that time.
        if (!entered.contains(order)) {
            entered.add(order);
        }
        List<MeteQueryOrderNoFinishBean> one = new ArrayList<>();
        one.add(order);
        if (NetworkUtils.isConnected()) {
            // Online, only this one reading is sent, serialized with the period id in the same
            // shape as a finish.
            mPresenter.submitReading("", json(one));
        } else {
            // Offline, the order is marked with task state 1, saved for upload, and the upload
            // service is started.
            order.setTaskState(1);
            DbHelper.saveOfflineMeterRead(order);
            BaseApplication.getInstance().startMeterReadingScanAmendPutInService();
        }
    }

    /**
     * Finishes the period with the readings entered here.
     */
    void onViewClicked() {
        // Only the meters confirmed on this screen are sent; with none entered, the params list is
        // empty.
        String json = json(entered);
        if (NetworkUtils.isConnected()) {
            mPresenter.finishPeriod(json);
        } else {
            // Offline, the finish JSON is stored on the period itself with task state 1, the
            // period is saved, and the upload service is started.
            data.setJsonParams(json);
            data.setTaskState(1);
            DbHelper.save(data);
            BaseApplication.getInstance().startMeterReadingTaskPutInService();
            ToastUtils.showLong("已保存，联网后自动提交");
        }
        // The list screen is flagged for reload on both paths, whether the finish was sent or
        // saved.
        MeterReadListFragment.setNeedRefresh();
    }

    /**
     * Converts orders to FinishReadMeterBean JSON. Each order gives one params entry with its
     * register id, current and last reading and current and last dosage, each turned to text by
     * concatenation. The bean also carries the period id taken from data.
     */
    private String json(List<MeteQueryOrderNoFinishBean> orders) {
        List<FinishReadMeterBean.ParamsBean> params = new ArrayList<>();
        for (MeteQueryOrderNoFinishBean order : orders) {
            FinishReadMeterBean.ParamsBean paramsBean = new FinishReadMeterBean.ParamsBean();
            paramsBean.setMeterregisterId(order.getMeterregisterId());
            paramsBean.setTheRead(order.getTheRead() + "");
            paramsBean.setLastTimeRead(order.getLastTimeRead() + "");
            paramsBean.setTheDosage(order.getTheDosage() + "");
            paramsBean.setLastTimeDosage(order.getLastTimeDosage() + "");
            params.add(paramsBean);
        }
        FinishReadMeterBean bean = new FinishReadMeterBean();
        bean.setPeriodId(data.getMeterperiodId());
        bean.setParams(params);
        return JsonUtil.getInstance().toJson(bean);
    }

    @Override
    public void readMeterUpdate(BaseResponse baseResponse) {
        ToastUtils.showLong("抄表成功");
        MeterReadListFragment.setNeedRefresh();
    }
}
