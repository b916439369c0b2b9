/*
 * Declares the model that sends the save request and an empty view interface, which relies
 * entirely on the base view methods.
 */
package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderPutInXB;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;

public class WorkorderPutInXBContract {
    public interface WorkorderPutInXBModel {
        void save(String taskId, String xbMsg, String xbTime, BasePresenter<WorkorderPutInXBView>.ResponseCallback callback);
    }

    public interface WorkorderPutInXBView extends BaseView {
    }
}
