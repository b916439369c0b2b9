/*
 * Pairs the view that receives a reloaded patrol task with the model that requests one by id and
 * sends the response to the presenter's callback.
 */
package com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolSonList;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolTaskBean;

public class PatrolSonListContract {

    public interface PatrolSonListView extends BaseView {

        void setPatrolTaskBean(PatrolTaskBean task);
    }

    public interface PatrolSonListModel {
        void fetchPatrolTask(String patrolTaskId, BasePresenter<PatrolSonListContract.PatrolSonListView>.ResponseCallback responseCallback);
    }
}
