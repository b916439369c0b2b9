package com.dd2007.app.smartdian.service.patrolTaskPutIn;

import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolSonTaskBean;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 巡逻任务上传的接口定义。
 */
public class PatrolTaskCallbacks {

    // ================= View 角色回调 =================
    public interface PatrolSaveListener {
        /**
         * saveState true means the server replied and the task is deleted; false keeps it stored.
         */
        void onSaveResult(boolean saveState, String msg);
    }

    // ================= Model (HTTP) 角色接口 =================
    public interface PatrolTaskApi {
        void submitTask(PatrolSonTaskBean task, StringCallback callback);
    }
}
