package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.selectStaff;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;

public class SelectStaffContract {

    public interface SelectStaffView extends BaseView {
        /**
         * Receives the list ("duty" or "dep"), a group's id and the group's new checked state.
         */
        void selectAllClick(String type, String id, boolean checked);

        void selectItemClick(String type);

        /**
         * The presenter calls this only after the server reports a successful assignment.
         */
        void saveAssignedPersonnelState();
    }

    public interface SelectStaffModel {
        void submitAssignedPersonnel(String taskId, String leaderId, BasePresenter<SelectStaffView>.ResponseCallback resultCallBack);

    }
}
