/*
 * Builds one multipart POST from a PatrolSonTaskBean, attaches its photos, and lets the response
 * callback pick the outcome. The task bean is shared by both halves: the callback changes its
 * state fields, stores it through DbHelper, posts a PatrolSaveEvent so other screens re-read, and
 * then closes the screen with back(). Every field is read when submitTask runs, so later changes
 * to the bean reach only the stored copy, not the request.
 */
package com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolAction.patrolPutIn;

import android.text.TextUtils;

import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolSonTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.eventBus.PatrolSaveEvent;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

/**
 * Submits a sub-task's result with the fields PatrolTaskHttpApi sends (network=have). Accepted:
 * the sub-task is stored finished. No connection: it is stored pending (taskState 1) for
 * PatrolTaskPutInService. Refused: the server's message is shown and the screen stays.
 */
public class PatrolPutInPresenter extends BasePresenter<BaseView> {

    /**
     * Gives the base POST builder tied to the className passed in; a new builder is taken for each
     * submit.
     */
    private BaseModel model;

    public PatrolPutInPresenter(String className) {
        model = new BaseModel(className);
    }

    public void submitTask(final PatrolSonTaskBean task) {
        PostFormBuilder builder = model.initBaseOkHttpPOST()
                .url(ApiUrls.getPatrolTaskSubmitUrl())
                .addParams("id", task.getId())
                .addParams("patrolResult", task.getPatrolResult() + "")
                .addParams("state", "0")
                .addParams("network", "have")
                .addParams("subtime", task.getSubtime());
        // Only result 2 adds the abnormal fields. For example, result 1 sends just id,
        // patrolResult, state, network and subtime, plus the photos.
        if (task.getPatrolResult() == 2) {
            // The leader pair is sent only when leaderId has text, and leaderName is sent with it
            // unchecked; isSubmitOrder and abnormalRemark are always sent for result 2.
            if (!TextUtils.isEmpty(task.getLeaderId()))
                builder.addParams("leaderId", task.getLeaderId()).addParams("leaderName", task.getLeaderName());
            builder.addParams("isSubmitOrder", task.getIsSubmitOrder() + "")
                    .addParams("abnormalRemark", task.getAbnormalRemark());
        }
        // Each picture becomes a "files" part named after the last segment of its path, so
        // "/x/p1.jpg" uploads as "p1.jpg". An empty selectList sends the form without files.
        for (DeviceXjPictureBean picture : task.getSelectList()) {
            File file = new File(picture.getPath());
            builder.addFile("files", file.getName(), file);
        }
        builder.build().execute(new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Only these three connection failures queue the task offline; any other error
                // does nothing after super, so the screen stays open.
                if (e instanceof SocketTimeoutException
                        || e instanceof ConnectException
                        || e instanceof UnknownHostException) {
                    // taskState is set before the save so the stored row already carries the
                    // pending mark, and the service is started only after that row exists.
                    task.setTaskState(1);
                    DbHelper.save(task);
                    BaseApplication.getInstance().startPatrolTaskPutInService();
                    // The event is posted before back() so that listeners are told before this
                    // screen closes.
                    EventBus.getDefault().post(new PatrolSaveEvent(1, 0, 0, 1));
                    getView().back();
                }
            }

            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                BaseResponse data = BaseResponse.parseToT(response, BaseResponse.class);
                // A reply that cannot be parsed leaves everything as it was, with no message.
                if (data == null)
                    return;
                if (data.isState()) {
                    // stateX 1 is stored before the event and back(). Unlike the offline event,
                    // this one is flagged with setWeb(true).
                    task.setStateX(1);
                    DbHelper.save(task);
                    PatrolSaveEvent event = new PatrolSaveEvent(1, 1, 0, 0);
                    event.setWeb(true);
                    EventBus.getDefault().post(event);
                    getView().back();
                } else
                    getView().showMsg(data.getMsg());
            }
        });
    }
}
