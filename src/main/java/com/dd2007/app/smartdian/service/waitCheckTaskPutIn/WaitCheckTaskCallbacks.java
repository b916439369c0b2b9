/*
 * Declares two contracts. The first is the listener the quality-check upload service implements,
 * which is told when a photo, a standard's pictures, an issue's pictures or the whole task
 * finishes. The second is the set of HTTP operations for each of those steps.
 */
package com.dd2007.app.smartdian.service.waitCheckTaskPutIn;

import com.dd2007.app.smartdian.okhttp3.entity.bean.WaitCheckPutInBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 品质核查任务上传的接口定义。
 */
public class WaitCheckTaskCallbacks {

    // ================= View 角色回调 =================

    public interface WaitCheckSaveListener {
        /**
         * type is the name of the photo field, "arriveImg" or "leaveImg", as the service uses it.
         */
        void onPhotoUploaded(String url, String type);
        void onNextStand();
        void onNextIssue();
        void onSaveResult(boolean whetherPut, String msg);
    }

    // ================= Model (HTTP) 角色接口 =================

    public interface WaitCheckUploadApi {
        void uploadPhoto(String filePath, String type, StringCallback callback);
        void submitStand(WaitCheckTaskBean.StandsBean standsBean, StringCallback callback);
        void submitIssue(WaitCheckTaskBean.IssueBean issueBean, StringCallback callback);
        void submitTask(WaitCheckPutInBean data, StringCallback callback);
    }
}
