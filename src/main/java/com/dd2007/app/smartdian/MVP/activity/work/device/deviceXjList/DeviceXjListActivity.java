/*
 * Lists devices awaiting inspection, lets the user narrow them by location, system and type in a
 * right-hand drawer or by search text, and opens a device for inspection. Data arrives either as a
 * list passed in the intent, shown as is on resume, or as a raw JSON string from the presenter.
 * DeviceXjDataLoadTask parses that string off the main thread and merges it into the local LiteOrm
 * table before display. The ids hId, sId and cId are shared filter state: each drawer level clears
 * the levels below it, closing the drawer resets all three, and every reload sends them with
 * codeId to loadTaskList. Text search reads only the local table. A DeviceXjSaveEvent reloads the
 * list with the current filters.
 */
package com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjList;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.main_home.scanHw.ScanHwActivity;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjInfo.DeviceXjInfoActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.DeviceXjListScreenSelectAdapter;
import com.dd2007.app.smartdian.adapter.ListDeviceXjAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.bean.DeviceXjScreenBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.smartdian.okhttp3.entity.eventBus.DeviceXjSaveEvent;
import com.dd2007.app.smartdian.okhttp3.entity.response.DeviceXjResponse;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceXjListActivity extends BaseActivity implements DeviceXjListContract.View {

    @BindView(R.id.xj_recycler_view)
    RecyclerView xjRecyclerView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.right_drawer)
    LinearLayout rightDrawer;
    @BindView(R.id.drawer_recyclerview1)
    RecyclerView locationRecyclerView;
    @BindView(R.id.drawer_recyclerview2)
    RecyclerView systemRecyclerView;
    @BindView(R.id.drawer_recyclerview3)
    RecyclerView typeRecyclerView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ll_device_system)
    LinearLayout llDeviceSystem;
    @BindView(R.id.ll_device_type)
    LinearLayout llDeviceType;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    private ListDeviceXjAdapter xjAdapter;
    /**
     * Kept across the scan activity so onActivityResult can open the same device.
     */
    DeviceXjBean selectedBean;
    private DeviceXjListScreenSelectAdapter locationAdapter;
    private DeviceXjListScreenSelectAdapter systemAdapter;
    private DeviceXjListScreenSelectAdapter typeAdapter;
    /**
     * hId, sId and cId start empty, which is also their value after a reset. They are passed
     * unchanged to loadTaskList.
     */
    private String hId = "";
    private String sId = "";
    private String cId = "";
    /**
     * Read from the intent. When it is non-empty, tapping an unsaved device opens its details
     * directly instead of scanning first.
     */
    private String codeId;
    /**
     * Set only from the intent. It is cleared on the first item click, so later resumes reload
     * through the presenter instead of redisplaying it.
     */
    List<DeviceXjBean> passedList;

    @Override
    protected BasePresenter createPresenter() {
        return new DeviceXjListPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_device_xj_list);
        // The guard is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread whenever a save event is posted, and reloads with the filters
     * currently selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBadgeCount(DeviceXjSaveEvent event) {
        ((DeviceXjListPresenter) mPresenter).loadTaskList(codeId, hId, sId, cId);
    }

    @Override
    public void onRightButtonClick(View view) {
        // Location options are fetched only when the drawer opens; closing it discards them.
        if (drawerLayout.isDrawerOpen(rightDrawer)) {
            drawerLayout.closeDrawer(rightDrawer);
        } else {
            drawerLayout.openDrawer(rightDrawer);
            ((DeviceXjListPresenter) mPresenter).queryTaskByHid();
        }
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("待巡检");
        setRightButtonText("筛选");

        codeId = getIntent().getStringExtra("codeId");
        if (getIntent().hasExtra("deviceXjList"))
            passedList = (List<DeviceXjBean>) getIntent().getSerializableExtra("deviceXjList");//设置巡检列表

        // Locked closed so swiping cannot open it; openDrawer from the right button still works.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        xjRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xjAdapter = new ListDeviceXjAdapter();
        xjAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_data, null));
        xjRecyclerView.setAdapter(xjAdapter);

        //带有消息链接时按其中的messageId查询
        if (getIntent().hasExtra("messageId")) {
            String path = getIntent().getStringExtra("messageId");
            // Only a value containing the text "messageId" is parsed as a URI, and its messageId
            // query parameter is passed to the presenter; any other value is ignored.
            if (path.contains("messageId")) {
                Uri uri = Uri.parse(path);
                String messageId = uri.getQueryParameter("messageId");
                ((DeviceXjListPresenter) mPresenter).queryMessageInfo(messageId);
            }
        }

        locationRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        systemRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        typeRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        locationAdapter = new DeviceXjListScreenSelectAdapter();
        systemAdapter = new DeviceXjListScreenSelectAdapter();
        typeAdapter = new DeviceXjListScreenSelectAdapter();
        locationRecyclerView.setAdapter(locationAdapter);
        systemRecyclerView.setAdapter(systemAdapter);
        typeRecyclerView.setAdapter(typeAdapter);

        locationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A new location makes the system and type choices stale, so both lists and their
                // ids are emptied and hidden before anything else.
                systemAdapter.setNewData(null);
                typeAdapter.setNewData(null);
                sId = "";
                cId = "";
                llDeviceSystem.setVisibility(View.GONE);
                llDeviceType.setVisibility(View.GONE);
                List<DeviceXjScreenBean.DataBean> data = locationAdapter.getData();
                for (DeviceXjScreenBean.DataBean bean : data) {
                    bean.setSelect(false);
                }
                // Position 0 is the "全部" entry added first by setQueryTaskByHid. Choosing it
                // records its hid but returns before the system query, so the lower levels stay
                // hidden.
                data.get(position).setSelect(true);
                hId = data.get(position).getHid();
                locationAdapter.notifyDataSetChanged();
                if (position == 0) return;
                ((DeviceXjListPresenter) mPresenter).queryTaskBySys(hId);
                llDeviceSystem.setVisibility(View.VISIBLE);
            }
        });

        systemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a system clears only the type level; the chosen location is kept.
                typeAdapter.setNewData(null);
                cId = "";
                llDeviceType.setVisibility(View.GONE);
                List<DeviceXjScreenBean.DataBean> data = systemAdapter.getData();
                for (DeviceXjScreenBean.DataBean bean : data) {
                    bean.setSelect(false);
                }
                data.get(position).setSelect(true);
                sId = data.get(position).getSid();
                systemAdapter.notifyDataSetChanged();
                if (position == 0) return;
                ((DeviceXjListPresenter) mPresenter).queryTaskByCri(sId, hId);
                llDeviceType.setVisibility(View.VISIBLE);
            }
        });

        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type is the last level. Picking one only sets cId and sends no request; it takes
                // effect when the confirm button reloads.
                List<DeviceXjScreenBean.DataBean> data = typeAdapter.getData();
                for (DeviceXjScreenBean.DataBean bean : data) {
                    bean.setSelect(false);
                }
                data.get(position).setSelect(true);
                cId = data.get(position).getCid();
                typeAdapter.notifyDataSetChanged();
            }
        });

        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // However the drawer closes, all three lists and ids are reset, so each opening
                // starts again from the location query.
                drawerLayout.closeDrawer(rightDrawer);
                locationAdapter.setNewData(null);
                systemAdapter.setNewData(null);
                typeAdapter.setNewData(null);
                hId = "";
                sId = "";
                cId = "";
                llDeviceSystem.setVisibility(View.GONE);
                llDeviceType.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Parses the task-list JSON and merges it with the stored rows on a background thread, then
     * shows the result on the main thread.
     */
    private class DeviceXjDataLoadTask extends AsyncTask<String, Void, List<DeviceXjBean>> {

        @Override
        protected void onPreExecute() {

        }

        //解析巡检JSON数据
        @Override
        protected List<DeviceXjBean> doInBackground(String... params) {
            // params[0] is the raw string passed from setDeviceXjTaskListStr.
            DeviceXjResponse response = BaseResponse.parseToT(params[0], DeviceXjResponse.class);
            if (response == null) return new ArrayList<>();
            List<DeviceXjBean> deviceXJList = response.getData();
            // A refused reply leaves the local table untouched; an empty list clears it.
            if (!response.isState())
                return new ArrayList<>();
            if (deviceXJList == null || deviceXJList.isEmpty()) {
                DbHelper.clearDeviceXjList();
                return new ArrayList<>();
            }
            // The stored rows are read before any clearing, so their local-only fields and queued
            // state survive the rebuild.
            List<DeviceXjBean> beans = DbHelper.getLiteOrm().query(DeviceXjBean.class);
            if (beans == null || beans.isEmpty()) {
                DbHelper.saveAll(deviceXJList);
            } else {
                // For each new bean, the first stored bean with an equal id hands over its local
                // fields through setUpdataData. For example, 3 new and 5 stored beans take at most
                // 15 comparisons.
                for (int i = 0; i < deviceXJList.size(); i++) {
                    DeviceXjBean newBean = deviceXJList.get(i);

                    for (int j = 0; j < beans.size(); j++) {
                        DeviceXjBean oldBean = beans.get(j);
                        //根据ID相等判断该条数据是否在上次列表中
                        if (newBean.getId().equals(oldBean.getId())) {
                            //如果存在，那么把旧数据内不能从后台获取到的本设计有的字段更新到数据库准备更新
                            newBean.setUpdataData(oldBean);
                            break;
                        }
                    }
                }
                // The table is cleared before saving, so afterwards it holds the server list and
                // the rows still queued for upload (taskState 1), which a filtered list may leave
                // out. Other stored rows missing from the response are dropped.
                DbHelper.clearDeviceXjList();
                for (DeviceXjBean oldBean : beans) {
                    if (oldBean.getTaskState() == 1) DbHelper.save(oldBean);
                }
                // The returned list is the server list only. Queued rows absent from the response
                // stay in the table but are not shown, though text search can still find them.
                DbHelper.saveAll(deviceXJList);
            }
            return deviceXJList;
        }

        /**
         * Runs on the main thread after doInBackground. This hides the progress bar shown in
         * setDeviceXjTaskListStr.
         */
        @Override
        protected void onPostExecute(List<DeviceXjBean> list) {
            hideProgressBar();
            xjAdapter.setNewData(list);
        }
    }

    @Override
    protected void initEvents() {
        xjAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is read from the adapter's current data, so it may come from a search
                // result or from a passed list.
                selectedBean = (DeviceXjBean) adapter.getData().get(position);
                if (selectedBean.getTaskState() == 1) {//如果是已保存状态，则跳转到详情页继续巡检
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("deviceBean", selectedBean);
                    startActivity(DeviceXjInfoActivity.class, bundle);
                } else {
                    // A non-empty codeId skips the scan. Otherwise ScanHwActivity gets the
                    // device's codeId with request code 10001, and onActivityResult opens the
                    // details on RESULT_OK.
                    if (!TextUtils.isEmpty(codeId)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("deviceBean", selectedBean);
                        startActivity(DeviceXjInfoActivity.class, bundle);
                    } else {
                        Intent intent = new Intent(DeviceXjListActivity.this, ScanHwActivity.class);
                        intent.putExtra("deviceNo", selectedBean.getCodeId());
                        startActivityForResult(intent, 10001);
                    }
                }
                // After this the next onResume fetches fresh data instead of reusing the intent
                // list.
                if (passedList != null) {
                    passedList = null;
                }
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit. Empty text becomes "%%", which matches each row whose
                // name, location or criterion code is not null.
                filterDevices(s.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*
         * 查看当前进入是直接带数据进入还是跳转,如果是常规的跳转则直接进行数据进行刷新,如果是外面直接带数据过来的则直接进行数据展示
         */
        if (passedList != null) {
            // A list passed in the intent is shown without a network request.
            setDeviceXjTaskList(passedList);
        } else {
            ((DeviceXjListPresenter) mPresenter).loadTaskList(codeId,hId, sId, cId);
        }
    }

    /**
     * 加载待巡检列表
     */
    @Override
    public void setDeviceXjTaskList(List<DeviceXjBean> deviceXjBeans) {
        xjAdapter.setNewData(deviceXjBeans);
    }

    @Override
    public void setDeviceXjTaskListStr(String deviceXjBeansStr) {
        // The progress bar shown here is hidden in onPostExecute once parsing and merging finish.
        showProgressBar();
        new DeviceXjDataLoadTask().execute(deviceXjBeansStr);
    }

    /**
     * 获取设备位置
     */
    @Override
    public void setQueryTaskByHid(DeviceXjScreenBean screenBean) {
        // A null reply is ignored. Otherwise a selected "全部" entry goes first, and its count is
        // the sum of all entries; for nums 3 and 5 it shows 8.
        if (screenBean != null) {
            List<DeviceXjScreenBean.DataBean> list = new ArrayList<>();
            list.add(new DeviceXjScreenBean.DataBean("", "", "", "全部", 0, true));
            List<DeviceXjScreenBean.DataBean> data = screenBean.getData();
            int count = 0;
            for (DeviceXjScreenBean.DataBean bean : data) {
                count += bean.getNum();
            }
            for (DeviceXjScreenBean.DataBean bean : data) {
                list.add(bean);
            }
            list.get(0).setNum(count);
            locationAdapter.setNewData(list);
        }
    }

    /**
     * 获取设备系统
     */
    @Override
    public void setQueryTaskBySys(DeviceXjScreenBean screenBean) {
        // Same construction as setQueryTaskByHid, filling the system level.
        if (screenBean != null) {
            List<DeviceXjScreenBean.DataBean> list = new ArrayList<>();
            list.add(new DeviceXjScreenBean.DataBean("", "", "", "全部", 0, true));
            List<DeviceXjScreenBean.DataBean> data = screenBean.getData();
            int count = 0;
            for (DeviceXjScreenBean.DataBean bean : data) {
                count += bean.getNum();
            }
            for (DeviceXjScreenBean.DataBean bean : data) {
                list.add(bean);
            }
            list.get(0).setNum(count);
            systemAdapter.setNewData(list);
        }
    }

    /**
     * 获取设备类型
     */
    @Override
    public void setQueryTaskByCri(DeviceXjScreenBean screenBean) {
        // Same construction again, for the type level.
        if (screenBean != null) {
            List<DeviceXjScreenBean.DataBean> list = new ArrayList<>();
            list.add(new DeviceXjScreenBean.DataBean("", "", "", "全部", 0, true));
            List<DeviceXjScreenBean.DataBean> data = screenBean.getData();
            int count = 0;
            for (DeviceXjScreenBean.DataBean bean : data) {
                count += bean.getNum();
            }
            for (DeviceXjScreenBean.DataBean bean : data) {
                list.add(bean);
            }
            list.get(0).setNum(count);
            typeAdapter.setNewData(list);
        }
    }

    /**
     * 开始巡检
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK result opens selectedBean.
        if (resultCode == RESULT_OK) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", selectedBean);
            startActivity(DeviceXjInfoActivity.class, bundle);
        }
    }

    private void filterDevices(String text) {
        // The text is bound as a parameter, and where plus two whereOr match name OR location OR
        // criterion code. Only the local table is searched, as it stood after the last merge.
        QueryBuilder<DeviceXjBean> queryBuilder = new QueryBuilder<>(DeviceXjBean.class).where("deviceName LIKE ?", "%" + text + "%").whereOr("spaceLocation LIKE ?", "%" + text + "%").whereOr("criterionCode LIKE ?", "%" + text + "%");
        ArrayList<DeviceXjBean> list = DbHelper.getLiteOrm().query(queryBuilder);
        xjAdapter.setNewData(list);
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        ((DeviceXjListPresenter) mPresenter).loadTaskList(codeId,hId, sId, cId);
        // The load is requested before closing because the close callback empties hId, sId and
        // cId. Later reloads on resume or on a save event therefore run unfiltered.
        drawerLayout.closeDrawer(rightDrawer);
    }
}
