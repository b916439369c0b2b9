/*
 * Groups the two interfaces PatrolListActivity implements: the presenter hands it loaded tasks
 * through one, and the filter chips report through the other.
 */
package com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolList;

import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.bean.ScreenBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolTaskBean;

import java.util.List;

public class PatrolListContract {

    public interface PatrolListView extends BaseView {
        /**
         * Called with the full task list; the screen applies its own filter.
         */
        void setPatrolTaskList(List<PatrolTaskBean> taskList);
    }

    /**
     * The filter chips (ListScreenSelectAdapter) report the chosen chip through it.
     */
    public interface PatrolListCallback {
        void setScreenBean(ScreenBean screenBean);
    }
}
