/*
 * Connects the save screen to its model. save sends the request, and the callback parses the reply
 * as a BaseResponse. On success it broadcasts a WorkOrderSaveEvent and closes the view. Otherwise
 * it shows the server's message.
 */
package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderPutInXB;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.eventBus.WorkOrderSaveEvent;

import org.greenrobot.eventbus.EventBus;

public class WorkorderPutInXBPresenter extends BasePresenter<WorkorderPutInXBContract.WorkorderPutInXBView> {
    private WorkorderPutInXBContract.WorkorderPutInXBModel model;

    public WorkorderPutInXBPresenter(String className) {
        model = new WorkorderPutInXBModelImpl(className);
    }

    public void save(String taskId, String xbMsg, String xbTime) {
        model.save(taskId, xbMsg, xbTime, new ResponseCallback() {
            @Override
            public void onResponse(String response, int id) {
                // The base callback's handling runs before this class parses the response.
                super.onResponse(response, id);
                BaseResponse baseResponse = BaseResponse.parseToT(response, BaseResponse.class);
                // If the response cannot be parsed, nothing happens: the screen stays open and no
                // message appears.
                if (baseResponse == null) return;
                if (baseResponse.isState()) {
                    // The event is posted before the screen closes, so subscribers learn of the
                    // save while this view still exists.
                    EventBus.getDefault().post(new WorkOrderSaveEvent());
                    getView().back();
                } else {
                    getView().showMsg(baseResponse.getMsg());
                }
            }
        });
    }
}
