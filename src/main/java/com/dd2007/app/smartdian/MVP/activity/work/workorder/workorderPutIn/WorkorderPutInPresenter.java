/*
 * Sends a filled-in completion form through WorkorderTaskHttpUploader and acts on the server's
 * verdict; the activity calls submit only when connected.
 */
package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderPutIn;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.eventBus.WorkOrderSaveEvent;
import com.dd2007.app.smartdian.service.workorderTaskPutIn.WorkorderTaskHttpUploader;
import com.dd2007.app.smartdian.tools.DbHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends a completion form online, the same way the upload service sends a queued one. Once the
 * server takes it, the order leaves the stored list and the screen closes.
 */
public class WorkorderPutInPresenter extends BasePresenter<BaseView> {

    /**
     * Only onSuccess is overridden. With a true state, the stored copy of order is deleted and
     * WorkOrderSaveEvent is posted before the screen closes. With a false state, the server's msg
     * is shown and the form stays open for another try.
     */
    public void submit(final WorkOrderTaskBean order) {
        new WorkorderTaskHttpUploader().upload(order, new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                BaseResponse res = BaseResponse.parseToT(response, BaseResponse.class);
                // A detached view or an unparsable reply ends the callback with nothing shown, and
                // any stored copy is left untouched.
                if (getView() == null || res == null) {
                    return;
                }
                if (res.isState()) {
                    DbHelper.delete(order);
                    EventBus.getDefault().post(new WorkOrderSaveEvent());
                    getView().showMsg("办结成功");
                    getView().back();
                } else {
                    getView().showMsg(res.getMsg());
                }
            }
        });
    }
}
