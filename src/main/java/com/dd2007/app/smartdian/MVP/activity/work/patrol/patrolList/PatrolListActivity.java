/*
 * Builds a filter strip and a task list, then fills the list from the intent or from
 * PatrolListPresenter. Two fields drive what is shown: patrolList holds every task and screenState
 * holds the chosen chip. Both setPatrolTaskList and setScreenBean change one of them and call
 * showScreenedList, which rebuilds the visible list from the two. A tap on a row opens the
 * sub-task list with the task id and whether a scan is still needed.
 */
package com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolList;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolSonList.PatrolSonListActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListScreenSelectAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.entity.bean.ScreenBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolTaskBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's patrol tasks, filtered by state with the chips on top. Opened from the work tile it
 * loads the tasks from the server; opened from a scan it shows the tasks passed in ("patrolList",
 * "codeId"), whose point was just scanned, so the sub-task list does not ask for a scan again.
 */
public class PatrolListActivity extends BaseActivity implements PatrolListContract.PatrolListView, PatrolListContract.PatrolListCallback {

    private BaseQuickAdapter<PatrolTaskBean, BaseViewHolder> patrolAdapter;
    /**
     * The full, unfiltered list. It is replaced as a whole by setPatrolTaskList and never filtered
     * in place, so switching chips can always go back to every task.
     */
    private List<PatrolTaskBean> patrolList = new ArrayList<>();
    /**
     * -1 means all; 0 to 2 are compared with each task's stateX.
     */
    private int screenState = -1;
    /**
     * Decided once in initViews from the intent and passed on to every sub-task list this screen
     * opens.
     */
    private boolean scanRequired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_patrol_list);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new PatrolListPresenter(ClassName);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("巡逻任务");

        RecyclerView rvScreen = findViewById(R.id.rv_screen);
        rvScreen.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ListScreenSelectAdapter screenAdapter = new ListScreenSelectAdapter(this);
        rvScreen.setAdapter(screenAdapter);
        // The chip states -1 to 2 match the values tested in showScreenedList. State 3 (已停用) has
        // no chip, so those tasks appear only under 全部.
        screenAdapter.setNewData(Arrays.asList(new ScreenBean("全部", -1), new ScreenBean("未开始", 0),
                new ScreenBean("进行中", 1), new ScreenBean("已完成", 2)));

        RecyclerView rvPatrol = findViewById(R.id.rv_patrol);
        rvPatrol.setLayoutManager(new LinearLayoutManager(this));
        patrolAdapter = new BaseQuickAdapter<PatrolTaskBean, BaseViewHolder>(R.layout.listitem_patrol) {
            @Override
            protected void convert(BaseViewHolder helper, PatrolTaskBean item) {
                // stateX indexes this array directly, so it must be 0 to 3; for example, stateX 1
                // shows 进行中.
                String[] states = {"未开始", "进行中", "已完成", "已停用"};
                helper.setText(R.id.tv_path_name, item.getPathName())
                        .setText(R.id.tv_patrol_time, item.getStartTime() + "至" + item.getEndTime())
                        .setText(R.id.tv_task_num, "巡逻点" + item.getTaskNum() + "个")
                        .setText(R.id.tv_task_state, states[item.getStateX()]);
            }
        };
        // Shown whenever the current filter leaves no rows, including before the first load.
        patrolAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_data, null));
        rvPatrol.setAdapter(patrolAdapter);

        // A missing or empty codeId means the screen was not opened from a scan, so the sub-task
        // list must ask for one (true); any codeId text gives false.
        scanRequired = TextUtils.isEmpty(getIntent().getStringExtra("codeId"));
        // A passed list skips the network entirely. Only when the extra is absent does the
        // presenter load.
        List<PatrolTaskBean> passedList = (List<PatrolTaskBean>) getIntent().getSerializableExtra("patrolList");
        if (passedList != null)
            setPatrolTaskList(passedList);
        else
            ((PatrolListPresenter) mPresenter).loadPatrolTaskList();
    }

    @Override
    protected void initEvents() {
        patrolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PatrolTaskBean task = (PatrolTaskBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("patrolTaskId", task.getId());
                // Sent under the key "isOrm"; the sub-task list reads it by that name.
                bundle.putBoolean("isOrm", scanRequired);
                startActivity(PatrolSonListActivity.class, bundle);
            }
        });
    }

    @Override
    public void setPatrolTaskList(List<PatrolTaskBean> taskList) {
        // The current chip stays applied to the new list: with 已完成 chosen, a reload shows only the
        // finished tasks.
        patrolList = taskList;
        showScreenedList();
    }

    @Override
    public void setScreenBean(ScreenBean screenBean) {
        // Called by the chip adapter through PatrolListCallback.
        screenState = screenBean.getState();
        showScreenedList();
    }

    private void showScreenedList() {
        // A fresh list is built each time, so patrolList keeps every task. For example, with
        // screenState 1 and tasks in states [0, 1, 1, 2], two rows are shown.
        List<PatrolTaskBean> screenedList = new ArrayList<>();
        for (PatrolTaskBean task : patrolList) {
            if (screenState == -1 || task.getStateX() == screenState)
                screenedList.add(task);
        }
        patrolAdapter.setNewData(screenedList);
    }
}
