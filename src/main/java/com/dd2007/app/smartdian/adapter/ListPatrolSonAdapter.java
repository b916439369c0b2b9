/*
 * Binds patrol sub-tasks to listitem_patrol_son rows: the place name with its number, the time
 * window, and a state label whose visibility is fixed for the whole adapter.
 */
package com.dd2007.app.smartdian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolSonTaskBean;

/**
 * Sub-tasks (patrol points) of a patrol task. The not started and underway pages pass false: all
 * their rows have the same state, so no state is shown.
 */
public class ListPatrolSonAdapter extends BaseQuickAdapter<PatrolSonTaskBean, BaseViewHolder> {
    private final boolean showState;

    public ListPatrolSonAdapter() {
        // The no-argument form shows the state label.
        this(true);
    }

    public ListPatrolSonAdapter(boolean showState) {
        super(R.layout.listitem_patrol_son, null);
        this.showState = showState;
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolSonTaskBean item) {
        // stateX 1 gives 已完成, 2 gives 已超时, and any other value gives 待巡查.
        String state = item.getStateX() == 1 ? "已完成" : item.getStateX() == 2 ? "已超时" : "待巡查";
        helper.setText(R.id.tv_place_name, item.getPlaceName() + "(" + item.getPlaceNo() + ")")
                .setText(R.id.tv_patrol_time, item.getStartTime() + "至" + item.getEndTime())
                .setText(R.id.tv_task_state, item.getTaskState() == 1 ? "待提交" : state)
                .setVisible(R.id.tv_task_state, showState);
    }
}
