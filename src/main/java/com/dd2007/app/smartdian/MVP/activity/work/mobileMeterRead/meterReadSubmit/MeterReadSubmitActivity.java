/*
 * Shows the entries of one meter, picked by the meterId extra, and lets unread entries be typed in
 * and submitted. If the device is connected at start, the presenter is asked to load, and the
 * results arrive through showFloor, showNoMeter and readMeterUpdate. Offline, loadLocalMeters
 * reads the local cache instead. Both paths split orders on isEnd: when any are unread, only those
 * go to the editable readAdapter; otherwise the read ones go to lookAdapter and the confirm button
 * is hidden. A reading confirmed in the popup goes to submitModify, which sends it when the server
 * host answers a ping and otherwise stores it offline.
 */
package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadSubmit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListMeterReadLookAdapter;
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
 * @describe：移动抄表页面a
 */

public class MeterReadSubmitActivity extends BaseActivity<MeterReadSubmitContract.MeterReadSubmitView, MeterReadSubmitPresenter> implements MeterReadSubmitContract.MeterReadSubmitView {
    /**
     * Assigned by MeterReadSubmitActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_meterName)
    TextView tvMeterName;
    @BindView(R.id.tv_meterType)
    TextView tvMeterType;
    @BindView(R.id.tv_meterSpecification)
    TextView tvMeterSpecification;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    //抄表
    private ListMeterReadReadAdapter readAdapter;
    //查看
    private ListMeterReadLookAdapter lookAdapter;

    @Override
    protected MeterReadSubmitPresenter createPresenter() {
        // ClassName comes from the base activity and is passed on to the presenter.
        return new MeterReadSubmitPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_meter_read_submit);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setTopTitle("抄表详情");
        setLeftButtonImage(R.mipmap.ic_action_return);

        // Both adapters are created here and swapped on the one RecyclerView. initEvents registers
        // its listener on readAdapter, so it relies on this having run first.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        lookAdapter = new ListMeterReadLookAdapter();
        readAdapter = new ListMeterReadReadAdapter();

        // meterId must be non-null on the offline path, since loadLocalMeters calls equals on it.
        String meterId = getIntent().getStringExtra("meterId");
        // Connectivity is checked once here. Online, the presenter loads with the login user id,
        // this meterId and every other filter empty.
        if (NetworkUtils.isConnected()) {
            mPresenter.loadMeterReads(BaseApplication.getLoginUserId(), meterId, "", "", "", "", "", "", "");
        } else {
            loadLocalMeters(meterId);
        }
    }

    @Override
    protected void initEvents() {
        // Only clicks on the et_the_reading child open the entry popup. Other child ids fall to
        // default and do nothing.
        readAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.et_the_reading:
                        // The bean is the adapter's own item. The popup hands a bean back through
                        // onConfirm, and that bean is what submitModify receives.
                        MeteQueryOrderNoFinishBean bean = readAdapter.getData().get(position);
                        MeterReadInPopup popup = new MeterReadInPopup(getContext(), bean);
                        popup.setListener(new MeterReadInPopup.OnConfirmListener() {
                            @Override
                            public void onConfirm(MeteQueryOrderNoFinishBean data) {
                                submitModify(data);
                                // position is the one captured when the popup opened, so this
                                // refreshes that row after the submit or the offline save.
                                readAdapter.notifyItemChanged(position);
                            }
                        });
                        popup.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
                        break;
                    default:
                        break;
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only closes the screen, since readings are submitted one at a time from
                // the popup.
                finish();
            }
        });
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public void showFloor(MeteQyeryFloorNoFinishBean bean) {
        // A null floor leaves the screen as it is.
        if (bean == null) return;
        // The location line joins the non-empty names with slashes. For hName "A", empty bName,
        // unitName "1", floorName "3" and pName "301" it reads "A/1/3/301"; with an empty pName it
        // ends in a slash, as in "A/1/3/".
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmpty(bean.gethName())) {
            sb.append(bean.gethName()).append("/");
        }
        if (!StringUtils.isEmpty(bean.getbName())) {
            sb.append(bean.getbName()).append("/");
        }
        if (!StringUtils.isEmpty(bean.getUnitName())) {
            sb.append(bean.getUnitName()).append("/");
        }
        if (!StringUtils.isEmpty(bean.getFloorName())) {
            sb.append(bean.getFloorName()).append("/");
        }
        if (!StringUtils.isEmpty(bean.getpName())) {
            sb.append(bean.getpName());
        }
        tvName.setText(sb.toString());
        List<MeteQueryOrderNoFinishBean> list = bean.getOrderDetails();
        // The meter header comes from the first order, so the floor must have at least one order.
        MeteQueryOrderNoFinishBean orderBean = list.get(0);
        tvMeterName.setText(orderBean.getMName());
        tvMeterType.setText(orderBean.getFee_meterType());
        tvMeterSpecification.setText(orderBean.getMeterSpec());
        List<MeteQueryOrderNoFinishBean> unreadList = new ArrayList<>();
        List<MeteQueryOrderNoFinishBean> readList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // isEnd "0" puts an order in the unread list and any other value puts it in the read
            // list. getIsEnd must not be null.
            if (list.get(i).getIsEnd().equals("0")) {
                unreadList.add(list.get(i));
            } else {
                readList.add(list.get(i));
            }
        }
        // When any order is unread, the read ones are not shown at all. Confirm is hidden only in
        // the else branch.
        if (!unreadList.isEmpty()) {
            recyclerView.setAdapter(readAdapter);
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_data, null);
            readAdapter.setEmptyView(emptyView);
            readAdapter.setNewData(unreadList);
        } else {
            recyclerView.setAdapter(lookAdapter);
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_data, null);
            lookAdapter.setEmptyView(emptyView);
            lookAdapter.setNewData(readList);
            btnConfirm.setVisibility(View.GONE);
        }
    }

    @Override
    public void readMeterUpdate(BaseResponse baseResponse) {
        // Only the state flag decides the toast, and the list on screen is not reloaded.
        if (baseResponse.isState()) {
            ToastUtils.showLong("抄表成功");
        } else {
            ToastUtils.showLong("抄表失败");
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void showNoMeter() {
        // No data is set, so the adapter's empty view shows only while it holds no items.
        recyclerView.setAdapter(readAdapter);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_data, null);
        readAdapter.setEmptyView(emptyView);
    }

    /**
     * 加载本地数据
     */
    @SuppressLint("InflateParams")
    private void loadLocalMeters(String id) {
        // Scans every cached period, floor and order for orders whose meterId equals id, and the
        // three indexes keep the position of the last match. With matches at period 0 floor 1
        // order 2 and at period 3 floor 0 order 4, the header uses floor 0 of period 3 and its
        // order 4.
        int periodIndex = 0, floorIndex = 0, orderIndex = 0;
        // meterList gathers matches from all periods and floors, so unlike showFloor it can mix
        // orders from different floors.
        List<MeteQueryOrderNoFinishBean> meterList = new ArrayList<>();
        MeteQueryDataNoFinishBean bean = null;
        MeteQyeryFloorNoFinishBean floorBean = null;
        List<MeteQueryDataNoFinishBean> list = DbHelper.getLiteOrm().query(MeteQueryDataNoFinishBean.class);
        // An empty cache and a failed match both end with readAdapter showing its empty view.
        if (list == null || list.size() == 0) {
            recyclerView.setAdapter(readAdapter);
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_data, null);
            readAdapter.setEmptyView(emptyView);
            readAdapter.setNewData(null);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);
            List<MeteQyeryFloorNoFinishBean> floorList = bean.getFloorDetails();
            // Each cached row needs non-null floor and order lists for these loops.
            for (int j = 0; j < floorList.size(); j++) {
                floorBean = floorList.get(j);
                List<MeteQueryOrderNoFinishBean> orderList = floorBean.getOrderDetails();
                for (int k = 0; k < orderList.size(); k++) {
                    if (id.equals(orderList.get(k).getMeterId())) {
                        meterList.add(orderList.get(k));
                        periodIndex = i;
                        floorIndex = j;
                        orderIndex = k;
                    }
                }
            }
        }
        if (meterList.isEmpty()) {
            recyclerView.setAdapter(readAdapter);
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_data, null);
            readAdapter.setEmptyView(emptyView);
            readAdapter.setNewData(null);
            return;
        }
        floorBean = list.get(periodIndex).getFloorDetails().get(floorIndex);
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmpty(floorBean.gethName())) {
            sb.append(floorBean.gethName()).append("/");
        }
        if (!StringUtils.isEmpty(floorBean.getbName())) {
            sb.append(floorBean.getbName()).append("/");
        }
        if (!StringUtils.isEmpty(floorBean.getUnitName())) {
            sb.append(floorBean.getUnitName()).append("/");
        }
        if (!StringUtils.isEmpty(floorBean.getFloorName())) {
            sb.append(floorBean.getFloorName()).append("/");
        }
        if (!StringUtils.isEmpty(floorBean.getpName())) {
            sb.append(floorBean.getpName());
        }
        // The split matches showFloor: isEnd "0" counts as unread and anything else as read.
        List<MeteQueryOrderNoFinishBean> unreadMeter = new ArrayList<>();
        List<MeteQueryOrderNoFinishBean> readMeter = new ArrayList<>();
        for (int i = 0; i < meterList.size(); i++) {
            if (meterList.get(i).getIsEnd().equals("0")) {
                unreadMeter.add(meterList.get(i));
            } else {
                readMeter.add(meterList.get(i));
            }
        }
        if (!unreadMeter.isEmpty()) {
            tvName.setText(sb.toString());
            // The header meter is the last matching order, found again through orderIndex in the
            // floor at floorIndex.
            MeteQueryOrderNoFinishBean meterBean = floorBean.getOrderDetails().get(orderIndex);
            tvMeterName.setText(meterBean.getMName());
            tvMeterType.setText(meterBean.getFee_meterType());
            tvMeterSpecification.setText(meterBean.getMeterSpec());
            recyclerView.setAdapter(readAdapter);
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_data, null);
            readAdapter.setEmptyView(emptyView);
            readAdapter.setNewData(unreadMeter);
        } else if (!readMeter.isEmpty()) {
            tvName.setText(sb.toString());
            MeteQueryOrderNoFinishBean meterBean = floorBean.getOrderDetails().get(orderIndex);
            tvMeterName.setText(meterBean.getMName());
            tvMeterType.setText(meterBean.getFee_meterType());
            tvMeterSpecification.setText(meterBean.getMeterSpec());
            recyclerView.setAdapter(lookAdapter);
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_data, null);
            lookAdapter.setEmptyView(emptyView);
            lookAdapter.setNewData(readMeter);
            btnConfirm.setVisibility(View.GONE);
        } else {
            recyclerView.setAdapter(lookAdapter);
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_data, null);
            lookAdapter.setEmptyView(emptyView);
            lookAdapter.setNewData(readMeter);
            btnConfirm.setVisibility(View.GONE);
        }
    }

    public void submitModify(MeteQueryOrderNoFinishBean queryData) {
        // One reading becomes a FinishReadMeterBean holding a single ParamsBean and an empty
        // periodId, and it is serialised to JSON for the presenter.
        FinishReadMeterBean modifyData = new FinishReadMeterBean();
        ArrayList<FinishReadMeterBean.ParamsBean> params = new ArrayList<>();
        FinishReadMeterBean.ParamsBean paramsBean = new FinishReadMeterBean.ParamsBean();
        paramsBean.setMeterregisterId(queryData.getMeterregisterId());// meterregisterId
        // Values are turned into strings by concatenating them with an empty string.
        paramsBean.setTheRead(queryData.getTheRead() + "");// 本次表端数
        paramsBean.setLastTimeRead(queryData.getLastTimeRead() + "");// 上次表端数
        paramsBean.setTheDosage(queryData.getTheDosage() + "");
        paramsBean.setLastTimeDosage(queryData.getLastTimeDosage() + "");
        params.add(paramsBean);
        modifyData.setParams(params);
        modifyData.setPeriodId("");
        String json = JsonUtil.getInstance().toJson(modifyData);
        // Reachability is tested by pinging the host parsed from the base_url string resource, not
        // by the connectivity check used in initViews.
        if (NetworkUtils.isAvailableByPing(android.net.Uri.parse(getString(R.string.base_url)).getHost())) {
            mPresenter.submitMeterRead(json);
        } else {
            // Offline, the order bean itself is stored with task state 1, and the JSON built above
            // is not kept.
            queryData.setTaskState(1);
            DbHelper.saveOfflineMeterRead(queryData);
        }
    }
}
