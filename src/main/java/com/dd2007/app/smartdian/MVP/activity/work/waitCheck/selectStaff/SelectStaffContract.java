package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.selectStaff;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;

public class SelectStaffContract {

    public interface SelectStaffView extends BaseView {
        /**
         * Receives a department's id and name; allSelected carries the new select-all state.
         */
        void selectAllClick(String departid, String departName, boolean allSelected);

        void selectItemClick(String departid);

        /**
         * The presenter calls this only after the server reports a successful assignment.
         */
        void saveAssignedPersonnelState();
    }

    public interface SelectStaffModel {
        void submitAssignedPersonnel(String taskId, String leaderId, BasePresenter<SelectStaffView>.ResponseCallback resultCallBack);

    }
}
