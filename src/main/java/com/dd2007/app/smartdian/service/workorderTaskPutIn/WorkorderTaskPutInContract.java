package com.dd2007.app.smartdian.service.workorderTaskPutIn;

import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;
import com.zhy.http.okhttp.callback.StringCallback;

public class WorkorderTaskPutInContract {


    public interface WorkorderTaskUploaderApi {
        void upload(WorkOrderTaskBean bean, StringCallback callback);
    }

    public interface WorkorderSaveResultListener {

        /**
         * received true means the server's reply was parsed; msg is "成功" when the server accepted it.
         */
        void onSaveResult(boolean received, String msg);
    }
}
