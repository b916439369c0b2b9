/*
 * Sends one patrol sub-task to the server as a multipart form POST and passes the reply to the
 * caller's StringCallback. The id, patrol result and subtime go with every request, along with the
 * logged-in user's id and token and two fixed fields. Leader, order and remark fields are added
 * only when patrolResult is 2, and each selected picture becomes a "files" part.
 */
package com.dd2007.app.smartdian.service.patrolTaskPutIn;

import android.text.TextUtils;

import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolSonTaskBean;
import com.dd2007.app.smartdian.service.patrolTaskPutIn.PatrolTaskCallbacks.PatrolTaskApi;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

/**
 * 巡逻任务 HTTP 请求实现。
 */
public class PatrolTaskHttpApi implements PatrolTaskApi {

    @Override
    public void submitTask(PatrolSonTaskBean task, StringCallback callback) {
        PostFormBuilder builder = BaseApplication.getInstance().getOkHttpInstance();
        builder.url(ApiUrls.getPatrolTaskSubmitUrl())
                .addParams("id", task.getId())
                .addParams("userId", BaseApplication.getLoginUserId())
                .addParams("token", BaseApplication.getToken())
                .addParams("patrolResult", task.getPatrolResult() + "")
                .addParams("state", "0")
                .addParams("network", "not")
                .addParams("subtime", task.getSubtime());

        // The leader pair is sent only when leaderId is non-empty, but isSubmitOrder and
        // abnormalRemark go with every result of 2.
        if (task.getPatrolResult() == 2) {
            if (!TextUtils.isEmpty(task.getLeaderId())) {
                builder.addParams("leaderId", task.getLeaderId())
                        .addParams("leaderName", task.getLeaderName());
            }
            builder.addParams("isSubmitOrder", task.getIsSubmitOrder() + "")
                    .addParams("abnormalRemark", task.getAbnormalRemark());
        }

        // 上传所选图片文件
        List<DeviceXjPictureBean> listImage = task.getSelectList();
        for (int i = 0; i < listImage.size(); i++) {
            DeviceXjPictureBean bean = listImage.get(i);
            // The part's file name is the last path segment: "/sdcard/p/a.jpg" splits to ["",
            // "sdcard", "p", "a.jpg"] and gives "a.jpg".
            String[] tempArr = bean.getPath().split("/");
            builder.addFile("files", tempArr[tempArr.length - 1], new File(bean.getPath()));
        }

        // The reply arrives later through the callback, not as a return value.
        builder.build().execute(callback);
    }
}
