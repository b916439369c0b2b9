/*
 * Builds and sends the multipart form requests for a wait-check task. Three methods post image
 * files to the shared file-upload URL, each with the same fixed module parameters plus the login
 * user id and token. The fourth method posts the task's own fields to the wait-check submit URL
 * and attaches either the standard data or the issue data as JSON. Each method gets a
 * PostFormBuilder from BaseApplication, fills it and executes it with the caller's StringCallback,
 * so results reach the caller only through that callback.
 */
package com.dd2007.app.smartdian.service.waitCheckTaskPutIn;

import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.bean.WaitCheckPutInBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;
import com.dd2007.app.smartdian.tools.JsonUtil;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

public class WaitCheckTaskUploader implements WaitCheckTaskCallbacks.WaitCheckUploadApi {
    @Override
    public void uploadPhoto(String filePath, String remark, StringCallback callback) {
        PostFormBuilder okHttpInstance = BaseApplication.getInstance().getOkHttpInstance();
        okHttpInstance.url(ApiUrls.getFileUploadUrl());

        // The form file name is the last "/"-separated segment of the path, so
        // "/sdcard/DCIM/a.jpg" gives "a.jpg"; a path without "/" is used whole.
        String[] split = filePath.split("/");
        File image = new File(filePath);
        okHttpInstance.addFile("files", split[split.length - 1], image);
        // tableId is always sent empty, and remark carries the caller's text, whereas the stand
        // and issue uploads send remark empty.
        okHttpInstance.addParams("Modulesign", "pz-mobile")
                .addParams("ModuleId", "pz")
                .addParams("pageName", "待核查任务详情")
                .addParams("tableId", "")
                .addParams("remark", remark)
                .addParams("userId", BaseApplication.getLoginUserId())
                .addParams("token", BaseApplication.getToken());
        okHttpInstance.build().execute(callback);
    }

    @Override
    public void submitStand(WaitCheckTaskBean.StandsBean standsBean, StringCallback callback) {
        PostFormBuilder okHttpInstance = BaseApplication.getInstance().getOkHttpInstance();
        okHttpInstance.url(ApiUrls.getFileUploadUrl());

        // All pictures go under the same part name "files" in one request. An empty selectList
        // still sends the request with parameters only, and a null list throws before anything is
        // sent.
        ArrayList<DeviceXjPictureBean> selectList = standsBean.getSelectList();
        for (int m = 0; m < selectList.size(); m++) {
            DeviceXjPictureBean xjPictureBean = selectList.get(m);
            String path = xjPictureBean.getPath();
            String[] split = path.split("/");
            File file = new File(path);
            okHttpInstance.addFile("files", split[split.length - 1], file);
        }

        okHttpInstance.addParams("Modulesign", "pz-mobile")
                .addParams("ModuleId", "pz")
                .addParams("pageName", "待核查任务详情")
                .addParams("tableId", "")
                .addParams("remark", "")
                .addParams("userId", BaseApplication.getLoginUserId())
                .addParams("token", BaseApplication.getToken());

        okHttpInstance.build().execute(callback);

    }

    @Override
    public void submitIssue(WaitCheckTaskBean.IssueBean issueBean, StringCallback callback) {
        PostFormBuilder okHttpInstance = BaseApplication.getInstance().getOkHttpInstance();
        okHttpInstance.url(ApiUrls.getFileUploadUrl());

        // Builds the same form as submitStand, only from issueBean's picture list.
        ArrayList<DeviceXjPictureBean> selectList = issueBean.getSelectList();
        for (int m = 0; m < selectList.size(); m++) {
            DeviceXjPictureBean xjPictureBean = selectList.get(m);
            String path = xjPictureBean.getPath();
            String[] split = path.split("/");
            File file = new File(path);
            okHttpInstance.addFile("files", split[split.length - 1], file);
        }

        okHttpInstance.addParams("Modulesign", "pz-mobile")
                .addParams("ModuleId", "pz")
                .addParams("pageName", "待核查任务详情")
                .addParams("tableId", "")
                .addParams("remark", "")
                .addParams("userId", BaseApplication.getLoginUserId())
                .addParams("token", BaseApplication.getToken());

        okHttpInstance.build().execute(callback);

    }

    @Override
    public void submitTask(WaitCheckPutInBean bean, StringCallback callback) {
        PostFormBuilder okHttpInstance = BaseApplication.getInstance().getOkHttpInstance();
        okHttpInstance.url(ApiUrls.getWaitCheckSubmitUrl());

        // Every field of bean is sent as a plain form parameter, alongside the session's userId
        // and token.
        okHttpInstance.addParams("id", bean.getId())
                .addParams("state", bean.getState())
                .addParams("arriveTime", bean.getArriveTime())
                .addParams("arriveImg", bean.getArriveImg())
                .addParams("leaveTime", bean.getLeaveTime())
                .addParams("leaveImg", bean.getLeaveImg())
                .addParams("remark", bean.getRemark())
                .addParams("gbremark", bean.getGbremark())
                .addParams("isRelated", bean.getIsRelated())
                .addParams("submitTime", bean.getSubmitTime())
                .addParams("type", bean.getType())
                .addParams("userId", BaseApplication.getLoginUserId())
                .addParams("token", BaseApplication.getToken());
        //关联表单
        if ("1".equals(bean.getIsRelated())) {
            // Only the exact string "1" selects bzData; any other value, null included, sends
            // wtData, so exactly one of the two JSON fields is present.
            okHttpInstance.addParams("bzData", JsonUtil.getInstance().toJson(bean.getBzData()));
        } else {
            okHttpInstance.addParams("wtData", JsonUtil.getInstance().toJson(bean.getWtData()));
        }
        okHttpInstance.build().execute(callback);
    }

}
