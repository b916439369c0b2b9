/*
 * Shows the son tasks of one stored patrol task on four swipeable pages: all, not started,
 * underway and finished. initViews reads the task row for the intent's id, sorts its son tasks by
 * state and time, and builds one list page per adapter. setPatrolTaskBean reruns the same sort and
 * swaps the adapters' data when a PatrolSaveEvent arrives or the presenter returns. Tapping a son
 * task stores it in selectedSonTask and opens the put-in, info, overtime or scan screen, depending
 * on the patrol-person flag, the son task's stateX and scanRequired. A successful scan result then
 * opens the put-in screen for that remembered task.
 */
package com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolSonList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.main_home.scanHw.ScanHwActivity;
import com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolAction.patrolInfo.PatrolInfoActivity;
import com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolAction.patrolOvertime.PatrolOvertimeActivity;
import com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolAction.patrolPutIn.PatrolPutInActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListPatrolSonAdapter;
import com.dd2007.app.smartdian.adapter.ViewPagerAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolSonTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.eventBus.PatrolSaveEvent;
import com.dd2007.app.smartdian.tools.DbHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatrolSonListActivity extends BaseActivity implements PatrolSonListContract.PatrolSonListView {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_not_started)
    TextView tvNotStarted;
    @BindView(R.id.tv_underway)
    TextView tvUnderway;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    /**
     * Null when no stored row matched the intent's id. The four adapters are created in the same
     * branch that sets it, so a non-null task means the adapters exist.
     */
    private PatrolTaskBean patrolTask;//巡查任务
    /**
     * Set on each list tap and read again in onActivityResult, so the put-in screen opened after a
     * scan gets the son task that was tapped before the scan.
     */
    private PatrolSonTaskBean selectedSonTask;//被点击扫一扫巡查的巡查子任务
    private ListPatrolSonAdapter allAdapter;
    private ListPatrolSonAdapter notStartedAdapter;
    private ListPatrolSonAdapter underwayAdapter;
    private ListPatrolSonAdapter finishAdapter;
    /**
     * Only consulted when a non-patrol-person taps a son task whose stateX is 0.
     */
    private boolean scanRequired;//判断是否需要扫码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_patrol_son_list);
        // The isRegistered check avoids a second register call, which EventBus rejects with an
        // exception; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops refresh events from reaching a destroyed activity whose views
        // are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it updates the adapters. A web save reloads through the
     * presenter, which falls back to the database on connection errors. Any other save rereads the
     * stored task directly. A screen opened for a task with no stored row has no pages to refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefreshData(PatrolSaveEvent event){
        if (patrolTask == null)
            return;
        if (event.isWeb())
            ((PatrolSonListPresenter) mPresenter).loadPatrolTask(patrolTask.getId());
        else {
            List<PatrolTaskBean> taskBeans = DbHelper.query(PatrolTaskBean.class, "id", new String[]{patrolTask.getId()});
            if (taskBeans != null && !taskBeans.isEmpty())
                setPatrolTaskBean(taskBeans.get(0));
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new PatrolSonListPresenter(ClassName);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("任务列表");

        // Defaults to true, so a caller that omits the extra gets the scan step.
        scanRequired = getIntent().getBooleanExtra("isOrm",true);
        String patrolTaskId = getIntent().getStringExtra("patrolTaskId");

        // A missing or empty result leaves patrolTask and every adapter null and the pager without
        // an adapter, so the screen shows no pages.
        List<PatrolTaskBean> taskBeans = DbHelper.query(PatrolTaskBean.class, "id", new String[]{patrolTaskId});
        if (taskBeans != null && !taskBeans.isEmpty()){
            patrolTask = taskBeans.get(0);

            // allList is the task's own list and goes to the all page unchanged. The three
            // filtered lists hold the same bean objects, so the in-memory stateX change below
            // shows on every page.
            List<PatrolSonTaskBean> allList = patrolTask.getSonTaskList();
            List<PatrolSonTaskBean> notStartedList = new ArrayList<>();//未开始
            List<PatrolSonTaskBean> underwayList = new ArrayList<>();//进行中
            List<PatrolSonTaskBean> finishList = new ArrayList<>();//已完成

            for (int i = 0; i < allList.size(); i++) {
                PatrolSonTaskBean taskBean = allList.get(i);
                // A taskState of 1 means finished. Otherwise a stateX other than 0 is also
                // finished, and stateX 0 is placed by comparing now with the start and end
                // strings. Example: start 08:00 and end 10:00 give underway at 09:00, not started
                // at 07:00, and finished at 11:00 with stateX set to 2. A current time exactly
                // equal to either bound matches no branch, so that task appears only on the all
                // page.
                if (taskBean.getTaskState() == 1){
                    finishList.add(taskBean);
                }else {
                    if (taskBean.getStateX() == 0){
                        long currentTime = TimeUtils.getNowMills();
                        long startTime = TimeUtils.string2Millis(taskBean.getStartTime());
                        long endTime = TimeUtils.string2Millis(taskBean.getEndTime());

                        if (currentTime < startTime){
                            notStartedList.add(taskBean);
                        }else if (currentTime > startTime && currentTime < endTime){
                            underwayList.add(taskBean);
                        }else if (currentTime > endTime){
                            /*
                            * 因为数据库保存的是扫码时实时判断的状态,此时不改变数据库中状态却返回将影响此页面判断状态
                            * */
                            taskBean.setStateX(2);
                            // The stateX of 2, set only in memory, is what sends a
                            // non-patrol-person's tap to the overtime screen instead of the scan
                            // or put-in screen.
                            finishList.add(taskBean);
                        }

                    }else
                        finishList.add(taskBean);
                }

            }

            //所有任务列表
            allAdapter = new ListPatrolSonAdapter();
            // Each adapter gets its own inflated empty view, because one View instance can have
            // only one parent.
            allAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_data, null));
            allAdapter.setNewData(allList);
            //未开始列表
            notStartedAdapter = new ListPatrolSonAdapter(false);
            notStartedAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_data, null));
            notStartedAdapter.setNewData(notStartedList);
            //进行中列表
            underwayAdapter = new ListPatrolSonAdapter(false);
            underwayAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_data, null));
            underwayAdapter.setNewData(underwayList);
            //已完成列表
            finishAdapter = new ListPatrolSonAdapter();
            finishAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_data, null));
            finishAdapter.setNewData(finishList);

            View allPage = createListPage(allAdapter);
            View notStartedPage = createListPage(notStartedAdapter);
            View underwayPage = createListPage(underwayAdapter);
            View finishPage = createListPage(finishAdapter);

            // This order fixes the indices used by onPageSelected and onViewClicked: 0 all, 1 not
            // started, 2 underway, 3 finished.
            List<View> pages = new ArrayList<>();
            pages.add(allPage);
            pages.add(notStartedPage);
            pages.add(underwayPage);
            pages.add(finishPage);
            ViewPagerAdapter adapter = new ViewPagerAdapter(pages);
            viewPager.setAdapter(adapter);
        }
    }

    @Override
    protected void initEvents() {
        // Only onPageSelected does any work; scroll progress and scroll state changes are ignored.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab row in step when the user swipes instead of tapping a tab. The two
                // end tabs use the left- and right-rounded highlight drawables.
                if (position == 0)
                    setTabSelected(tvAll, R.drawable.shape_solid_blue_radius4_left);
                else if (position == 1){
                    setTabSelected(tvNotStarted, R.drawable.shape_solid_blue);
                }else if (position == 2){
                    setTabSelected(tvUnderway, R.drawable.shape_solid_blue);
                }else if (position == 3){
                    setTabSelected(tvFinish, R.drawable.shape_solid_blue_radius4_right);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //创建装入viewPager的list
    private View createListPage(BaseQuickAdapter adapter){
        // Builds one page: a recycler view bound to the given adapter, with a tap handler of the
        // same form on all four pages. The handler reads the tapped bean from that adapter's own
        // data, so position counts within the page's filtered list, not the task's full list.
        View view = getLayoutInflater().inflate(R.layout.activity_recyclerview, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A patrol person (flag 1) always goes to the put-in screen with the patrol type.
                // Anyone else is routed by stateX: 1 opens the info screen; 0 opens the scan
                // screen when scanRequired, or else the put-in screen; 2 opens the overtime
                // screen. Any other value does nothing.
                selectedSonTask = (PatrolSonTaskBean) adapter.getData().get(position);

                /*
                * 当前用户是巡查人时没有扫一扫可以直接录入事件
                * */

                if (patrolTask.getIsPatrolPeople() == 1){//是巡查人
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("patrolSonTask", selectedSonTask);
                    mBundle.putInt("patrolType", patrolTask.getPatrolType());//巡查类型
                    mBundle.putInt("isPatrolPeople", patrolTask.getIsPatrolPeople());//是否是巡查人
                    startActivity(PatrolPutInActivity.class, mBundle);
                }else {//不是巡查人
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("patrolSonTask", selectedSonTask);
                    // The info and overtime screens get only the son task and the flag, without
                    // the patrol type.
                    mBundle.putInt("isPatrolPeople", patrolTask.getIsPatrolPeople());

                    if (selectedSonTask.getStateX() == 1){
                        startActivity(PatrolInfoActivity.class, mBundle);
                    }else if (selectedSonTask.getStateX() == 0){
                        if (patrolTask.getIsPatrolPeople() == 1){//是巡查人
                            mBundle.putInt("patrolType", patrolTask.getPatrolType());//巡查类型
                            startActivity(PatrolPutInActivity.class, mBundle);
                        }else {//不是巡查人
                            if (scanRequired){
                                //当前输入事件是扫一扫功能
                                Intent intent = new Intent(PatrolSonListActivity.this, ScanHwActivity.class);
                                // The son task's code id goes to the scan screen as "deviceNo",
                                // and the result comes back through onActivityResult.
                                intent.putExtra("deviceNo", selectedSonTask.getCodeId());
                                PatrolSonListActivity.this.startActivityForResult(intent, 10001);//跳转到扫码界面
                            }
                            else {
                                mBundle.putInt("patrolType", patrolTask.getPatrolType());//巡查类型
                                startActivity(PatrolPutInActivity.class, mBundle);
                            }
                        }
                    }else if (selectedSonTask.getStateX() == 2){//超时
                        startActivity(PatrolOvertimeActivity.class, mBundle);
                    }
                }
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        return view;
    }

    private void setTabSelected(TextView tvSelected, int bgResId){
        // Resets all four tabs to unselected theme-colour text on white first, so the previous
        // highlight is cleared without tracking which tab had it; then it highlights the tab
        // passed in.
        tvAll.setTextColor(getResources().getColor(R.color.themeColor));
        tvNotStarted.setTextColor(getResources().getColor(R.color.themeColor));
        tvUnderway.setTextColor(getResources().getColor(R.color.themeColor));
        tvFinish.setTextColor(getResources().getColor(R.color.themeColor));

        tvAll.setBackground(getResources().getDrawable(R.drawable.bg_white));
        tvNotStarted.setBackground(getResources().getDrawable(R.drawable.bg_white));
        tvUnderway.setBackground(getResources().getDrawable(R.drawable.bg_white));
        tvFinish.setBackground(getResources().getDrawable(R.drawable.bg_white));

        tvSelected.setTextColor(getResources().getColor(R.color.white));
        tvSelected.setBackground(getResources().getDrawable(bgResId));
    }

    @OnClick({R.id.tv_all, R.id.tv_not_started, R.id.tv_underway, R.id.tv_finish})
    public void onViewClicked(View view) {
        // setCurrentItem also fires onPageSelected when the page actually changes, which repeats
        // the same highlight; tapping the current tab runs only the call here.
        switch (view.getId()) {
            case R.id.tv_all:
                setTabSelected(tvAll, R.drawable.shape_solid_blue_radius4_left);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_not_started://未开始
                setTabSelected(tvNotStarted, R.drawable.shape_solid_blue);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_underway://进行中
                setTabSelected(tvUnderway, R.drawable.shape_solid_blue);
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_finish://已完成
                setTabSelected(tvFinish, R.drawable.shape_solid_blue_radius4_right);
                viewPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    public void setPatrolTaskBean(PatrolTaskBean data) {
        // Requires that initViews found the task, since the adapters are only created there. The
        // new data replaces patrolTask first, so later taps and scan results use the reloaded
        // flags and patrol type; the same classification as initViews then builds fresh lists for
        // each adapter.
        patrolTask = data;
        //重新赋值然后通知适配器数据更新
        List<PatrolSonTaskBean> allList = patrolTask.getSonTaskList();
        List<PatrolSonTaskBean> notStartedList = new ArrayList<>();//未开始
        List<PatrolSonTaskBean> underwayList = new ArrayList<>();//进行中
        List<PatrolSonTaskBean> finishList = new ArrayList<>();//已完成

        for (int i = 0; i < allList.size(); i++) {
            PatrolSonTaskBean taskBean = allList.get(i);
            if (taskBean.getTaskState() == 1){
                finishList.add(taskBean);
            }else {
                if (taskBean.getStateX() == 0){
                    long currentTime = TimeUtils.getNowMills();
                    long startTime = TimeUtils.string2Millis(taskBean.getStartTime());
                    long endTime = TimeUtils.string2Millis(taskBean.getEndTime());

                    if (currentTime < startTime){
                        notStartedList.add(taskBean);
                    }else if (currentTime > startTime && currentTime < endTime){
                        underwayList.add(taskBean);
                    }else if (currentTime > endTime){
                            /*
                            * 因为数据库保存的是扫码时实时判断的状态,此时不改变数据库中状态却返回将影响此页面判断状态
                            * */
                        taskBean.setStateX(2);
                        finishList.add(taskBean);
                    }

                }else
                    finishList.add(taskBean);
            }

        }

        allAdapter.setNewData(allList);
        notStartedAdapter.setNewData(notStartedList);
        underwayAdapter.setNewData(underwayList);
        finishAdapter.setNewData(finishList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode. On RESULT_OK the put-in screen opens for
        // the son task remembered at tap time, with the patrol type and flag from the current
        // patrolTask.
        if (resultCode == RESULT_OK){
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("patrolSonTask", selectedSonTask);
            mBundle.putInt("patrolType", patrolTask.getPatrolType());//巡查类型
            mBundle.putInt("isPatrolPeople", patrolTask.getIsPatrolPeople());
            startActivity(PatrolPutInActivity.class, mBundle);
        }
    }
}
