/*
 * Lists device maintenance or acceptance tasks and routes a tap to the detail screen, directly or
 * after scanning the device. On each resume it shows the list passed in "deviceWbList" if there is
 * one, and otherwise asks DeviceWbListPresenter to load. The presenter answers through
 * setDeviceWbTaskList. A DeviceXjSaveEvent on the EventBus triggers another load. The tapped task
 * is kept in selectedBean so that onActivityResult can open its detail after a successful scan.
 */
package com.dd2007.app.smartdian.MVP.activity.work.device.deviceWbList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.main_home.scanHw.ScanHwActivity;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceWbInfo.DeviceWbInfoActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListDeviceWbAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceWbBean;
import com.dd2007.app.smartdian.okhttp3.entity.eventBus.DeviceXjSaveEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Device maintenance ("deviceTaskType" "1") or acceptance ("2") tasks. Opened from the work tiles
 * and messages, or from a scan with the matching tasks ("deviceWbList") and the scanned "codeId".
 */
public class DeviceWbListActivity extends BaseActivity implements DeviceWbListContract.View {

    private RecyclerView wbRecyclerView;
    private ListDeviceWbAdapter wbAdapter;
    /**
     * The last tapped task; onActivityResult opens it after the scan returns RESULT_OK.
     */
    DeviceWbBean selectedBean;
    private String deviceTaskType;
    /**
     * When set, rows open without a scan and the offline list is limited to this device.
     */
    private String codeId;
    /**
     * Shown once in onResume in place of a load. Any tap clears it, so returning from the detail
     * screen loads from the server.
     */
    List<DeviceWbBean> passedList;

    @Override
    protected BasePresenter createPresenter() {
        return new DeviceWbListPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_device_wb_list);
        // Guarded so a second onCreate on the same instance does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The upload services report each batch with this event; the list is loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveEvent(DeviceXjSaveEvent event) {
        ((DeviceWbListPresenter) mPresenter).loadTaskList(deviceTaskType, codeId);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        deviceTaskType = getIntent().getStringExtra("deviceTaskType");
        // Any value other than "1", null included, is titled as acceptance.
        setTopTitle("1".equals(deviceTaskType) ? "待维保" : "待验收");

        codeId = getIntent().getStringExtra("codeId");
        if (getIntent().hasExtra("deviceWbList"))
            passedList = (List<DeviceWbBean>) getIntent().getSerializableExtra("deviceWbList");

        wbRecyclerView = findViewById(R.id.wb_recycler_view);
        wbRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        wbAdapter = new ListDeviceWbAdapter();
        // Shown when the adapter's data is empty, which includes an empty reply or empty stored
        // rows.
        wbAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_data, null));
        wbRecyclerView.setAdapter(wbAdapter);
    }

    /**
     * As in the inspection list: a result saved offline (taskState 1) and a list opened for one
     * scanned device go straight to the detail screen; any other task needs its device scanned
     * first.
     */
    @Override
    protected void initEvents() {
        wbAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedBean = (DeviceWbBean) adapter.getData().get(position);
                if (selectedBean.getTaskState() == 1 || !TextUtils.isEmpty(codeId)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("deviceBean", selectedBean);
                    startActivity(DeviceWbInfoActivity.class, bundle);
                } else {
                    Intent intent = new Intent(DeviceWbListActivity.this, ScanHwActivity.class);
                    intent.putExtra("deviceNo", selectedBean.getCodeId());
                    // ScanHwActivity receives the expected code as "deviceNo"; request 10001
                    // brings the result back to onActivityResult.
                    startActivityForResult(intent, 10001);
                }
                // Cleared after any tap, so the next onResume reloads instead of showing the
                // scanned list again.
                passedList = null;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on first display and on every return, so the list is refreshed after a
        // task is submitted, finished or saved offline.
        if (passedList != null) {
            setDeviceWbTaskList(passedList);
        } else {
            ((DeviceWbListPresenter) mPresenter).loadTaskList(deviceTaskType, codeId);
        }
    }

    @Override
    public void setDeviceWbTaskList(List<DeviceWbBean> dataList) {
        wbAdapter.setNewData(dataList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan opens the detail; a cancelled one leaves the user on the list.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", selectedBean);
            startActivity(DeviceWbInfoActivity.class, bundle);
        }
    }
}
