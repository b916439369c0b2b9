/*
 * Shows a pull-to-refresh list of meter-reading records inside a MeterReadTypeActivity, in a mode
 * set by the "type" argument: "1" pages with load-more, and "0" loads one unpaged list. Every
 * request goes through the presenter's loadMeterReads with the current filters and fuzzyQuery, and
 * showMeterReads fills the adapter and advances pageIndex. Pull-to-refresh clears all filters, and
 * fuzzy searches are throttled through the handler and the shared lastClickTime. A static
 * needRefresh flag lets other screens ask for a reload on the next resume.
 */
package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadList;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadInfo.MeterReadInfoActivity;
import com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadType.MeterReadTypeActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListMeterReadAdapter;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseFragment;
import com.dd2007.app.smartdian.okhttp3.entity.bean.MeteQueryInterfaceNoFinishBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryDataNoFinishBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 未过户
 */
public class MeterReadListFragment extends BaseFragment<MeterReadListPresenter> implements MeterReadListContract.MeterReadListView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    private View rootView;
    private MeterReadTypeActivity activity;
    private ListMeterReadAdapter adapter;
    /**
     * type stays "" when no arguments are given, and the code compares it with "1" and "0". The
     * filter strings start empty and are sent unchanged with each request.
     */
    private String type = "", projectName ="", startTime="", endTime="", meterSpecification="", meterType="", fuzzyQuery=""; //type=1为查询表计未过户信息
    /**
     * Number of the next page to request. It is reset to 1 by refresh, filters and searches, and
     * moved on only in showMeterReads after a successful page that is not the last.
     */
    private int pageIndex = 1;
    /**
     * Static, so one flag serves every instance: setNeedRefresh raises it, the next response in
     * any instance lowers it, and onResume checks it.
     */
    private static boolean needRefresh;
    /**
     * Created in initViews on the thread that builds the view. It posts response handling back to
     * that thread and runs deferred searches.
     */
    private Handler handler;

    @Override
    protected MeterReadListPresenter createPresenter() {
        return new MeterReadListPresenter(this.tag);
    }


    public static MeterReadListFragment newInstance(String type) {
        MeterReadListFragment fragment = new MeterReadListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 表计未过户筛选
     * @param bundle
     */
    public void applyQueryArguments(Bundle bundle) {
        projectName = bundle.getString("projectName");
        startTime = bundle.getString("startTimeStr");
        endTime = bundle.getString("endTimeStr");
        meterSpecification = bundle.getString("meterSpecification");
        meterType = bundle.getString("meterType");
        pageIndex = 1;
        smartRefreshLayout.setNoMoreData(false);
        this.presenter.loadMeterReads(BaseApplication.getLoginUserId(), "", projectName, startTime, endTime, meterType, meterSpecification, type, fuzzyQuery, pageIndex);
    }

    /**
     * 模糊查询
     * @param text
     */
    public void searchByFuzzy(String text){
        fuzzyQuery = text;
        // A search less than one second after the previous one waits until that second is up, and
        // a newer search replaces it, so the last text is the one requested.
        handler.removeCallbacks(searchLater);
        if (isOneSecondPassed()){
            pageIndex = 1;
            this.presenter.loadMeterReads(BaseApplication.getLoginUserId(), "",projectName, startTime, endTime, meterType, meterSpecification, type, fuzzyQuery, pageIndex);
        } else {
            handler.postDelayed(searchLater, 1000);
        }
    }

    /**
     * Zeroing lastClickTime makes the recursive call's isOneSecondPassed return true, so the
     * deferred search is always sent. For example, a search at 0 ms is sent, and one at 300 ms is
     * deferred to 1300 ms, where it goes out with the newest text.
     */
    private final Runnable searchLater = new Runnable() {
        @Override
        public void run() {
            lastClickTime = 0;
            searchByFuzzy(fuzzyQuery);
        }
    };

    /**
     * Shared by all instances. The time is updated on every call, so gaps are measured from the
     * previous call, not the last accepted one. Calls at t, t+600 and t+1700 ms return true, false
     * and true.
     */
    private static long lastClickTime;
    public static boolean isOneSecondPassed() {
        long currentTime = System.currentTimeMillis();
        boolean isPassed = currentTime - lastClickTime >= 1000;
        lastClickTime = currentTime;
        return isPassed;
    }

    /**
     * 当TabLayout切换到此Fragment时，刷新界面
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // autoRefresh runs the refresh listener below, so returning to this tab also drops any
        // filter or search text.
        super.onHiddenChanged(hidden);
        if (!hidden){
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recyclerview_smartrefresh, container, false);
        ButterKnife.bind(this, rootView);

        // Views must be bound before initViews, which uses recyclerView. initListeners needs the
        // adapter and the type that initViews sets up.
        initViews();
        initListeners();

        return rootView;
    }


    @SuppressLint("InflateParams")
    @Override
    protected void initViews() {
        handler = new Handler();

        if (getArguments() != null) {
            type = getArguments().getString("type");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ListMeterReadAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_data, null));
    }

    @Override
    protected void initListeners() {

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Reads the fragment's adapter field, because the listener's own adapter parameter
                // shadows it.
                MeteQueryDataNoFinishBean data = MeterReadListFragment.this.adapter.getData().get(position);
                Bundle bundle = new Bundle();

                // Mode "1" hands the whole record to the detail screen as a Serializable; any
                // other mode passes only its meter period id.
                if (type.equals("1")) {
                    bundle.putString("type", "1");
                    bundle.putSerializable("DataList", data);
                    openActivity(MeterReadInfoActivity.class, bundle);
                } else {
                    bundle.putString("type", "0");
                    bundle.putString("meteId", data.getMeterperiodId());
                    openActivity(MeterReadInfoActivity.class, bundle);
                }

            }
        });


        smartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        smartRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能

        // Load-more exists only in mode "1". It requests pageIndex as it stands, which
        // showMeterReads has already moved past the last page shown.
        if (type.equals("1")) { //只有在未过户界面才显示

            smartRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    MeterReadListFragment.this.presenter.loadMeterReads(BaseApplication.getLoginUserId(), "", projectName, startTime, endTime, meterType, meterSpecification, type, fuzzyQuery, pageIndex);
                }
            });

        }

        smartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh wipes every filter and the search text, posts the string "eliminate" on
                // the default EventBus, and re-enables loading before requesting page 1.
                pageIndex = 1;
                projectName = "";
                startTime = "";
                endTime = "";
                meterSpecification = "";
                meterType = "";
                fuzzyQuery = "";
                org.greenrobot.eventbus.EventBus.getDefault().post("eliminate");
                smartRefreshLayout.setNoMoreData(false);
                MeterReadListFragment.this.presenter.loadMeterReads(BaseApplication.getLoginUserId(), "", projectName, startTime, endTime, meterType, meterSpecification, type, fuzzyQuery, pageIndex);

            }

        });

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MeterReadTypeActivity; any other host throws ClassCastException here.
        activity = (MeterReadTypeActivity) context;
    }


    @Override
    public void showMeterReads(MeteQueryInterfaceNoFinishBean baseResponse) {
        // Cleared as soon as the response arrives, before the posted task runs, and for every
        // instance because the flag is static.
        needRefresh = false;

        // The presenter calls from a worker thread, so the views are touched in a posted task;
        // pageIndex is read and advanced when the task runs, not when the response arrived.
        handler.post(new Runnable() {
            @Override
            public void run() {
                smartRefreshLayout.finishRefresh();     //加载完刷新数据，会自动关闭加载
                smartRefreshLayout.finishLoadMore();
                hideProgressBar();
                // A null or empty list stops further loading; on page 1 it also clears the
                // adapter, while a later page keeps the rows loaded so far.
                if (baseResponse == null || baseResponse.getData() == null || baseResponse.getData().getAccording() == null || baseResponse.getData().getAccording().isEmpty()) {
                    adapter.loadMoreEnd();
                    if (pageIndex == 1) adapter.setNewData(null);
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();

                } else {

                    //不需要添加
                    if (type.equals("0")) {
                        adapter.setNewData(baseResponse.getData().getAccording());
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();     //设置加载数据为空，不能重新加载
                    } else {
                        List<MeteQueryDataNoFinishBean> data = baseResponse.getData().getAccording();

                        // When the state flag is false, the rows and pageIndex stay as they were
                        // and no-more-data is not set.
                        if (baseResponse.isState()) {
                            if (pageIndex == 1) {
                                adapter.setNewData(data);
                            } else {
                                adapter.addData(data);
                            }
                            //每次根据服务器总页数判断能不能加载后面的数据
                            MeteQueryInterfaceNoFinishBean.Parms parms = baseResponse.getParms();
                            // Example with getPageCount 3: pages 1 and 2 each move pageIndex on,
                            // and page 3 meets 3 >= 3, which ends loading with pageIndex left at
                            // 3.
                            if (pageIndex >= parms.getPageCount()) {
                                adapter.loadMoreEnd();          //当数据完全加载完后设置
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();     //设置数据全部加载完成，不能再加载
                            } else {
                                pageIndex++;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh){
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Called from outside so that whichever instance resumes next reloads; the flag stays raised
     * until some instance gets a response.
     */
    public static void setNeedRefresh() {
        MeterReadListFragment.needRefresh = true;
    }
}
