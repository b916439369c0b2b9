/*
 * Shows the user's pending work orders, lets them search by keyword, narrows the list by state,
 * age and type in a right-hand drawer, and opens an order when it is tapped. Server data arrives
 * as a raw response string, which OrderListFetchTask parses off the main thread, merges with
 * locally saved edits, writes back to the local database and then shows. Every later search or
 * filter runs OrderFilterTask against that database, not the server. That task reads the keyword
 * and the three selected-filter fields held on the activity. Save events received over EventBus
 * either reload from the server or re-run the local query.
 */
package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderList;

import android.content.Intent;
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
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderInfo.WorkorderInfoActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListWorkOrderFiltrateAdapter;
import com.dd2007.app.smartdian.adapter.ListWorkorderAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTypeListBean;
import com.dd2007.app.smartdian.okhttp3.entity.eventBus.WorkOrderSaveEvent;
import com.dd2007.app.smartdian.okhttp3.entity.response.WorkorderTaskListResponse;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.dd2007.app.smartdian.tools.UserPrefs;
import com.dd2007.app.smartdian.web.DDWeb;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkorderListActivity extends BaseActivity<WorkorderListContract.WorkorderListView, WorkorderListPresenter> implements WorkorderListContract.WorkorderListView {
    private ListWorkorderAdapter workorderAdapter;//工单的主列表，每个item就是一个工单实体，所以叫工单的主列表
    private ListWorkOrderFiltrateAdapter stateFilterAdapter;//右侧拉出的筛选框工单状态筛选列表
    private ListWorkOrderFiltrateAdapter timeFilterAdapter;//时间筛选列表
    private ListWorkOrderFiltrateAdapter typeFilterAdapter;//类型筛选列表
    /**
     * The three selections stay null until an item is tapped, or until setWorkorderFiltrate or
     * onViewClicked sets them. A null selection means that filter is not applied.
     */
    private WorkOrderTypeListBean selectedStateType;//选中的工单状态
    private WorkOrderTypeListBean selectedTimeType;//选中的工单时间类型
    private WorkOrderTypeListBean selectedType;//选中的工单类型
    /**
     * OrderFilterTask matches against this field. It is updated on every edit of the search box
     * and before a local refresh.
     */
    private String searchKeyword = "";//搜索关键字
    private boolean hasSearched = false;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;//侧滑筛选抽屉布局
    @BindView(R.id.right_drawer)
    LinearLayout rightDrawer;//侧滑筛选抽屉下的筛选区域
    @BindView(R.id.rv_workorder_state)
    RecyclerView rvWorkorderState;//工单状态筛选列表
    @BindView(R.id.rv_workorder_time)
    RecyclerView rvWorkorderTime;//时间筛选列表
    @BindView(R.id.rv_workorder_type)
    RecyclerView rvWorkorderType;//类型筛选列表
    @BindView(R.id.workorder_recycler_view)
    RecyclerView mRecyclerView;//工单主列表
    @BindView(R.id.edt_search)
    EditText edtSearch;

    /**
     * 创建要操作的Presenter
     */
    @Override
    protected WorkorderListPresenter createPresenter() {
        return new WorkorderListPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_workorder_task_list);
        // The guard matters because EventBus throws if the same subscriber registers twice. The
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops save events from reaching a destroyed activity whose views are
        // gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新列表事件订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefreshData(WorkOrderSaveEvent workOrderSaveEvent) {
        // A save that came from a web page reloads the whole list through the presenter. A local
        // save only re-reads the database: it re-applies the trimmed search text if there is any,
        // and otherwise shows every stored order.
        if (workOrderSaveEvent.isWeb()) {
            mPresenter.loadData();
        } else {
            if (!TextUtils.isEmpty(edtSearch.getText().toString().trim())) {
                searchKeyword = edtSearch.getText().toString().trim();
                new OrderFilterTask().execute(searchKeyword);
            } else {
                setWorkorderList(DbHelper.getLiteOrm().query(WorkOrderTaskBean.class));
            }
        }
    }

    /**
     * 初始化View
     */
    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("待办结");
        setRightButtonText("筛选");

        //网络请求数据；
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        workorderAdapter = new ListWorkorderAdapter();
        // The adapter shows this empty view whenever its data list is empty, for example after the
        // server returns no orders.
        workorderAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_data, null));
        mRecyclerView.setAdapter(workorderAdapter);
        mPresenter.loadData();

        // Each filter lays out its choices two per row.
        rvWorkorderState.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvWorkorderTime.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvWorkorderType.setLayoutManager(new GridLayoutManager(getContext(), 2));

        stateFilterAdapter = new ListWorkOrderFiltrateAdapter("state");
        rvWorkorderState.setAdapter(stateFilterAdapter);
        timeFilterAdapter = new ListWorkOrderFiltrateAdapter("time");
        rvWorkorderTime.setAdapter(timeFilterAdapter);
        typeFilterAdapter = new ListWorkOrderFiltrateAdapter("type");
        rvWorkorderType.setAdapter(typeFilterAdapter);

        // The state and time choices are fixed here. Their names must match the case labels in
        // OrderFilterTask.doInBackground, which map them to state codes and age ranges. The type
        // list is filled later by setWorkorderFiltrate.
        List<WorkOrderTypeListBean> stateDatas = new ArrayList<>();
        stateDatas.add(new WorkOrderTypeListBean("全部"));
        stateDatas.add(new WorkOrderTypeListBean("待办结"));
        stateDatas.add(new WorkOrderTypeListBean("挂单中"));
        stateFilterAdapter.setNewData(stateDatas);

        List<WorkOrderTypeListBean> timeDatas = new ArrayList<>();
        timeDatas.add(new WorkOrderTypeListBean("全部"));
        timeDatas.add(new WorkOrderTypeListBean("0~24小时"));
        timeDatas.add(new WorkOrderTypeListBean("1~3天"));
        timeDatas.add(new WorkOrderTypeListBean("3~7天"));
        timeDatas.add(new WorkOrderTypeListBean("7~15天"));
        timeDatas.add(new WorkOrderTypeListBean("15天以上"));
        timeFilterAdapter.setNewData(timeDatas);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * View的事件写这里
     */
    @Override
    protected void initEvents() {
        // A tapped order opens in one of two ways depending on its orderState. State 3 loads its
        // info page in DDWeb. Any other state opens WorkorderInfoActivity, but only when taskState
        // is 0; orders with another taskState ignore the tap.
        workorderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                WorkOrderTaskBean bean = (WorkOrderTaskBean) adapter.getData().get(i);
                if (bean.getOrderState() == 3) {//挂单中
                    String toInfoUrl = ApiUrls.getUrl(bean.getToInfoUrl()) + "&isNative=true";
                    Intent intent = new Intent(WorkorderListActivity.this, DDWeb.class);
                    intent.putExtra("source_url", toInfoUrl);
                    startActivity(intent);
                } else {//代办结
                    if (bean.getTaskState() == 0) {
                        Bundle bundle = new Bundle();
                        // The whole order travels as a Serializable extra under the key
                        // WorkOrderTaskBean, so the bean class must stay Serializable.
                        bundle.putSerializable("WorkOrderTaskBean", bean);
                        startActivity(WorkorderInfoActivity.class, bundle);
                    }
                }
            }
        });

        // Tapping a filter choice only records and highlights it. The list is refiltered when the
        // confirm button runs onViewClicked, or on the next search edit, because OrderFilterTask
        // reads these fields directly.
        stateFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                selectedStateType = stateFilterAdapter.getData().get(i);
                stateFilterAdapter.setSelectPosition(i);
            }
        });
        timeFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                selectedTimeType = timeFilterAdapter.getData().get(i);
                timeFilterAdapter.setSelectPosition(i);
            }
        });
        typeFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                selectedType = typeFilterAdapter.getData().get(i);
                typeFilterAdapter.setSelectPosition(i);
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
                // Every change to the search text starts a new OrderFilterTask, including the
                // clearing done in setWorkorderList. AsyncTask.execute queues the tasks one after
                // another, and each result replaces the list in turn.
                searchKeyword = s.toString();
                new OrderFilterTask().execute(searchKeyword);
            }
        });
    }

    @Override
    public void onRightButtonClick(View v) {
        // The 筛选 title button toggles the filter drawer open or closed.
        if (drawerLayout.isDrawerOpen(rightDrawer)) {
            drawerLayout.closeDrawer(rightDrawer);
        } else {
            drawerLayout.openDrawer(rightDrawer);
        }
    }

    @Override
    public void setWorkorderFiltrate(boolean canHold, List<WorkOrderTypeListBean> typeList) {
        // When canHold is false, the state list shrinks to "待办结" and is preselected, so every later
        // filter keeps only state 2 orders.
        if (!canHold) {
            List<WorkOrderTypeListBean> stateDatas = new ArrayList<>();
            stateDatas.add(new WorkOrderTypeListBean("待办结"));
            stateFilterAdapter.setNewData(stateDatas);
            selectedStateType = stateDatas.get(0);
        }
        // The type list always starts with a 全部 entry ahead of the server's types. That makes
        // index 0 the default that onViewClicked falls back to.
        List<WorkOrderTypeListBean> typeDatas = new ArrayList<>();
        typeDatas.add(new WorkOrderTypeListBean("全部"));
        for (int i = 0; i < typeList.size(); i++) {
            typeDatas.add(typeList.get(i));
        }
        typeFilterAdapter.setNewData(typeDatas);
    }

    @Override
    public void setWorkorderList(List<WorkOrderTaskBean> workorderList) {
        // Clearing the search box fires the TextWatcher set in initEvents. That starts an
        // OrderFilterTask with an empty keyword, and its result later replaces the list set on the
        // next line.
        edtSearch.setText("");
        workorderAdapter.setNewData(workorderList);
    }

    @Override
    public void setWorkorderList(String response) {
        // The progress bar shown here is hidden in OrderListFetchTask.onPostExecute once parsing
        // and merging finish.
        showProgressBar();
        new OrderListFetchTask().execute(response);
    }

    /**
     * 输入内容筛选
     */
    private class OrderFilterTask extends AsyncTask<String, Void, List<WorkOrderTaskBean>> {
        @Override
        protected void onPreExecute() {
            showProgressBar();
        }

        /**
         * Runs on a worker thread. It fetches the keyword matches from the database, then keeps
         * only those that pass the state, age and type filters, in the order the query returned
         * them. Each filter is off when its selection is null or 全部.
         */
        @Override
        protected List<WorkOrderTaskBean> doInBackground(String... strings) {
            //首先根据关键字查询出对应的工单
            QueryBuilder<WorkOrderTaskBean> qb = new QueryBuilder<>(WorkOrderTaskBean.class) //
                    .where("faqiren LIKE ?", '%' + searchKeyword + '%') //
                    .whereOr("jiedanren LIKE ?", '%' + searchKeyword + '%') //
                    .whereOr("orderNo LIKE ?", '%' + searchKeyword + '%') //
                    .whereOr("content LIKE ?", '%' + searchKeyword + '%');

            //选中的工单状态对应的状态值，0表示不按状态筛选
            int orderState;
            // The state names map to orderState codes: 待办结 becomes 2, 挂单中 becomes 3, and 全部 or no
            // selection becomes 0, which lets every state through.
            switch (selectedStateType != null ? selectedStateType.getName() : "") {
                case "待办结":
                    orderState = 2;
                    break;
                case "挂单中":
                    orderState = 3;
                    break;
                default:
                    orderState = 0;
                    break;
            }
            // An empty or null type id lets every type through. Otherwise an order's orderTypeId
            // must equal it exactly.
            String selectType = "";
            if (selectedType != null) {
                selectType = selectedType.getId();
            }
            // The four LIKE conditions are joined with OR, so a row matches if any of those
            // columns contains the keyword. An empty keyword gives the pattern %%, which matches
            // every row with at least one of these columns non-null.
            List<WorkOrderTaskBean> allList = DbHelper.getLiteOrm().query(qb);
            //然后根据时间、状态、类型做进一步筛选
            List<WorkOrderTaskBean> queryList = new ArrayList<>();
            // With no time choice the age check is skipped entirely, in the final else branch.
            if (selectedTimeType != null) {
                String name = selectedTimeType.getName();
                long startAge = 0;
                long endAge = 0;
                // Ages are in milliseconds, and an endAge of 0 means no upper bound. For example,
                // 3~7天 gives startAge 259200000 and endAge 604800000, so an order raised 4 days
                // ago (age 345600000) passes.
                switch (name) {
                    case "全部":
                        startAge = 0;
                        endAge = 0;
                        break;
                    case "0~24小时":
                        startAge = 0;
                        endAge = TimeConstants.DAY;
                        break;
                    case "1~3天":
                        startAge = TimeConstants.DAY;
                        endAge = 3L * TimeConstants.DAY;
                        break;
                    case "3~7天":
                        startAge = 3L * TimeConstants.DAY;
                        endAge = 7L * TimeConstants.DAY;
                        break;
                    case "7~15天":
                        startAge = 7L * TimeConstants.DAY;
                        endAge = 15L * TimeConstants.DAY;
                        break;
                    case "15天以上":
                        startAge = 15L * TimeConstants.DAY;
                        endAge = 0;
                        break;
                }


                // A startAge of 0 means no lower bound and is handled in the else branch. Both
                // bounds are compared strictly, so an age exactly on a bound is excluded.
                if (startAge != 0) {
                    long age;
                    if (endAge == 0) {//无上限
                        // Only 15天以上 reaches this branch; it keeps orders older than 15 days.
                        for (int i = 0; i < allList.size(); i++) {
                            WorkOrderTaskBean bean = allList.get(i);
                            // Age of the order: now minus its start time (faqiTime), in
                            // milliseconds (utilcode gives faqiTime minus now, hence the sign).
                            age = -TimeUtils.getTimeSpanByNow(bean.getFaqiTime(), TimeConstants.MSEC);
                            if (age > startAge) {
                                // The state and type checks are the same in every branch; only the
                                // age test differs.
                                if (orderState == 0 || bean.getOrderState() == orderState) {
                                    if (TextUtils.isEmpty(selectType)) {
                                        queryList.add(bean);
                                    } else {
                                        if (selectType.equals(bean.getOrderTypeId())) {
                                            queryList.add(bean);
                                        }
                                    }
                                }
                            }
                        }

                    } else {//有上限
                        // The bounded ranges 1~3天, 3~7天 and 7~15天 land here.
                        for (int i = 0; i < allList.size(); i++) {
                            WorkOrderTaskBean bean = allList.get(i);
                            age = -TimeUtils.getTimeSpanByNow(bean.getFaqiTime(), TimeConstants.MSEC);
                            if (age > startAge && age < endAge) {
                                if (orderState == 0 || bean.getOrderState() == orderState) {
                                    if (TextUtils.isEmpty(selectType)) {
                                        queryList.add(bean);
                                    } else {
                                        if (selectType.equals(bean.getOrderTypeId())) {
                                            queryList.add(bean);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    long age;
                    // Here startAge is 0. 全部 (endAge 0) applies no age limit, and 0~24小时 keeps
                    // orders younger than one day.
                    for (int i = 0; i < allList.size(); i++) {
                        WorkOrderTaskBean bean = allList.get(i);
                        age = -TimeUtils.getTimeSpanByNow(bean.getFaqiTime(), TimeConstants.MSEC);
                        if (endAge == 0 || age < endAge) {//无上限时不按时间筛选
                            if (orderState == 0 || bean.getOrderState() == orderState) {
                                if (TextUtils.isEmpty(selectType)) {
                                    queryList.add(bean);
                                } else {
                                    if (selectType.equals(bean.getOrderTypeId())) {
                                        queryList.add(bean);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // With no time choice, only the state and type filters apply.
                for (int i = 0; i < allList.size(); i++) {
                    WorkOrderTaskBean bean = allList.get(i);
                    if (orderState == 0 || bean.getOrderState() == orderState) {
                        if (TextUtils.isEmpty(selectType)) {
                            queryList.add(bean);
                        } else {
                            if (selectType.equals(bean.getOrderTypeId())) {
                                queryList.add(bean);
                            }
                        }
                    }
                }
            }
            return queryList;
        }

        @Override
        protected void onPostExecute(List<WorkOrderTaskBean> workOrderTaskBeans) {
            // Hides the bar shown in onPreExecute, then replaces the main list with the filtered
            // result.
            hideProgressBar();
            workorderAdapter.setNewData(workOrderTaskBeans);
        }
    }

    /**
     * 解析工单列表数据，并与本地保存的工单合并
     */
    private class OrderListFetchTask extends AsyncTask<String, Void, List<WorkOrderTaskBean>> {
        @Override
        protected void onPreExecute() {

        }

        /**
         * Parses the response and stores the reference data. It then merges the server orders with
         * local records flagged as saved, and rewrites the order table with the merged list.
         */
        @Override
        protected List<WorkOrderTaskBean> doInBackground(String[] responses) {
            // responses[0] is the raw response string handed to setWorkorderList(String).
            WorkorderTaskListResponse workorderTaskListResponse = BaseResponse.parseToT(responses[0], WorkorderTaskListResponse.class);
            List<WorkOrderTaskBean> orderList = workorderTaskListResponse.getData().getOrderList();
            // With no server orders, the local table is emptied, which drops saved edits too. The
            // reference data below is left as it was.
            if (orderList == null || orderList.isEmpty()) {
                DbHelper.clearWorkOrderTaskList();
                return new ArrayList<>();
            }

            // The button permissions go to UserPrefs, and each reference list is saved through
            // DbHelper, before any orders are written.
            UserPrefs.setWorkOrderButtons(workorderTaskListResponse.getData().getOrderBtnQx());
            DbHelper.saveOrderPtcanshu(workorderTaskListResponse.getData().getOrderPtcanshu());
            DbHelper.saveOrderPropectList(workorderTaskListResponse.getData().getOrderPropectList());
            DbHelper.saveWupinList(workorderTaskListResponse.getData().getWupinList());
            DbHelper.saveOrderTslbList(workorderTaskListResponse.getData().getOrderTslbList());
            DbHelper.saveOrderTypeList(workorderTaskListResponse.getData().getOrderTypeList());

            if (orderList == null || orderList.isEmpty()) {
                DbHelper.clearWorkOrderTaskList();
                return new ArrayList<>();
            }

            // Locally edited orders are those whose isSave column contains 1. Only they take part
            // in the merge.
            QueryBuilder<WorkOrderTaskBean> qb = new QueryBuilder<>(WorkOrderTaskBean.class).where("isSave LIKE ?", "%1%");
            List<WorkOrderTaskBean> localList = DbHelper.getLiteOrm().query(qb);
            // Without saved local orders, the server list is stored and shown as it is.
            if (localList == null || localList.isEmpty()) {
                DbHelper.saveWorkOrderTaskList(orderList);
                return orderList;
            } else {
                // For each server order, the first saved local order with the same id is merged in
                // and removed from localList. So each local record is used at most once, and the
                // loop stops early once all of them are used.
                for (int i = 0; i < orderList.size(); i++) {
                    WorkOrderTaskBean newOrder = orderList.get(i);
                    if (localList.isEmpty()) {
                        break;
                    } else {
                        for (int j = 0; j < localList.size(); j++) {
                            WorkOrderTaskBean localOrder = localList.get(j);
                            if (newOrder.getId().equals(localOrder.getId())) {

                                // A local copy with taskState 1 is queued for upload: it stays in
                                // place of the server version. Other copies lend it their edits.
                                if (localOrder.getTaskState() != 1) {
                                    //用本地保存的办结信息覆盖新获取的工单
                                    ArrayList<WorkOrderTaskBean.ToBanjieBean> newFields = newOrder.getToBanjie();
                                    ArrayList<WorkOrderTaskBean.ToBanjieBean> localFields = localOrder.getToBanjie();
                                    if (newFields != null && localFields != null && !localFields.isEmpty()) {
                                        // Entries are paired by index k, so the local list is
                                        // expected to follow the same order; pairing stops at the
                                        // shorter list. Only non-empty local values overwrite.
                                        for (int k = 0; k < newFields.size() && k < localFields.size(); k++) {
                                            if (!TextUtils.isEmpty(localFields.get(k).getFmfliedmoren())) {
                                                newFields.get(k).setFmfliedmoren(localFields.get(k).getFmfliedmoren());
                                            }
                                        }
                                    }
                                    // The selected items, selections, signature path and save flag
                                    // come whole from the local copy, replacing whatever the
                                    // server sent.
                                    newOrder.setSelectWupinBeans(localOrder.getSelectWupinBeans());
                                    newOrder.setSelectList(localOrder.getSelectList());
                                    newOrder.setSignaturePath(localOrder.getSignaturePath());
                                    newOrder.setIsSave(localOrder.getIsSave());
                                } else {
                                    orderList.set(i, localOrder);
                                }
                                localList.remove(j);
                                break;
                            }
                        }
                    }
                }
                // The table is rewritten from the merged list, so saved local orders whose id the
                // server no longer sends are dropped.
                DbHelper.clearWorkOrderTaskList();
                DbHelper.saveWorkOrderTaskList(orderList);
                return orderList;
            }
        }

        @Override
        protected void onPostExecute(List<WorkOrderTaskBean> workOrderTaskBeans) {
            // Hides the bar shown by setWorkorderList(String).
            hideProgressBar();
            workorderAdapter.setNewData(workOrderTaskBeans);
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Confirm applies the drawer filters. If no type was tapped, the first entry (全部, added in
        // setWorkorderFiltrate) is chosen. The search runs with the current searchKeyword field,
        // since OrderFilterTask reads that field.
        if (selectedType == null) {
            List<WorkOrderTypeListBean> data = typeFilterAdapter.getData();
            if (data != null && !data.isEmpty()) {
                selectedType = typeFilterAdapter.getData().get(0);
            }
        }
        new OrderFilterTask().execute("");
        drawerLayout.closeDrawer(rightDrawer);
    }
}
