/*
 * Submits every locally queued work order (taskState "1") one at a time in the background.
 * onCreate loads the queue, and submitNext sends the order at sentCount. The presenter's
 * onSaveResult then records the outcome, deletes orders the server received and calls submitNext
 * again, so only one request is in flight at a time. When a batch ends, the service posts a
 * WorkOrderSaveEvent and a notification. It then reloads the queue, or, if any order failed, stops
 * and leaves the retry to BaseApplication.
 */
package com.dd2007.app.smartdian.service.workorderTaskPutIn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.eventBus.WorkOrderSaveEvent;
import com.dd2007.app.smartdian.tools.AppLog;
import com.dd2007.app.smartdian.tools.DbHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WorkorderTaskPutInService extends Service implements WorkorderTaskPutInContract.WorkorderSaveResultListener {


    WorkorderTaskPresenter presenter;
    List<WorkOrderTaskBean> taskList = new ArrayList<>();
    /**
     * The order whose reply is pending; onSaveResult deletes this instance, so it must be set
     * before uploadTask is called.
     */
    WorkOrderTaskBean currentTask;

    /**
     * taskCount is the batch size and sentCount is the index of the next order to send. All
     * counters are reset for each new batch, so an event reports that batch only.
     */
    private int taskCount = 0;
    private int sentCount = 0;
    private int successCount = 0;
    private int warnCount = 0;
    private int failCount = 0;


    @Override
    public void onCreate() {
        super.onCreate();
        presenter = new WorkorderTaskPresenter(this);
        // Work starts here rather than in onStartCommand, so a start request while the service is
        // already running does not begin a second loop.
        loadAndStartSubmit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    //从本地读取待提交的工单，没有则停止服务
    private void loadAndStartSubmit() {
        String[] field = new String[]{"1"};
        List<WorkOrderTaskBean> lists = DbHelper.query(WorkOrderTaskBean.class, "taskState", field);
        if (null == lists || lists.isEmpty()) {
            AppLog.debug("WorkOrderTaskPutInService--", "WorkOrderTaskPutInService stop");
            taskCount = 0;
            sentCount = 0;
            stopSelf();
        } else {
            taskList = lists;
            taskCount = taskList.size();
            sentCount = 0;
            successCount = 0;
            warnCount = 0;
            failCount = 0;
            AppLog.debug("WorkOrderTaskPutInService--", "taskList size:" + taskCount);
            submitNext();
        }
    }

    private void submitNext() {

        // For example, with three queued orders sentCount goes 0, 1, 2 as each is sent, and the
        // fourth call finds sentCount == taskCount and finishes the batch.
        if (sentCount < taskCount) {
            //前进到下一个任务
            currentTask = taskList.get(sentCount);
            // Incremented before the upload, so the submitNext triggered by the reply already
            // points at the following order.
            sentCount++;
            presenter.uploadTask(currentTask);
        } else {
            //这里发送提交结果通知
            WorkOrderSaveEvent event = new WorkOrderSaveEvent(taskCount, successCount, warnCount, failCount);
            EventBus.getDefault().post(event);

            showSaveNotification(event);
            // Failed tasks are not deleted; they wait for BaseApplication's 10-second retry. Otherwise
            // the re-query picks up orders queued meanwhile, and the service stops when it is empty.
            if (failCount > 0) {
                stopSelf();
                BaseApplication.getInstance().retryIn10s(BaseApplication.WORKORDER_10S);
                return;
            }
            loadAndStartSubmit();
        }
    }

    @Override
    public void onSaveResult(boolean received, String msg) {
        AppLog.debug("WorkOrderTaskPutInService--", "saveState state" + received + " msg:" + msg);
        if (received) {
            //服务器已收到，删除本项信息
            DbHelper.delete(currentTask);
            if ("成功".equals(msg)) {
                successCount++;
            } else {
                warnCount++;
            }
        } else {
            failCount++;
        }
        submitNext();
    }

    //全部任务处理完后，通知手机消息
    private void showSaveNotification(WorkOrderSaveEvent event) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //8.0以后要建立NotificationChannel
        NotificationCompat.Builder builder;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            NotificationChannel notificationChannel = new NotificationChannel("wgb_channel_id2",
                    "wgb_channel_name2",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(true);
            manager.createNotificationChannel(notificationChannel);
            // The channel is created on every batch; recreating a channel with the same id leaves
            // its importance unchanged.
            builder = new NotificationCompat.Builder(this, "wgb_channel_id2");
        } else {
            // Below Android 8.0 NotificationCompat ignores the channel id, so "channel_id1" has no
            // effect there.
            builder = new NotificationCompat.Builder(this, "channel_id1");
            //设置优先级
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            } else {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }
        }


        // The failure figure adds getSaveMsgFalse and getSaveNetFalse into one number.
        builder.setSmallIcon(R.mipmap.icon)
                .setContentTitle("工单提交提醒")
                .setContentText("本次共提交任务" + event.getTaskSize()
                        + "个，提交成功" + event.getSaveTrue()
                        + "个，提交失败" + (event.getSaveMsgFalse() + event.getSaveNetFalse())
                        + "个；请知悉；");
        Notification notification = builder.build();
        // With the fixed id 1, each batch's notification replaces the previous one instead of
        // stacking.
        manager.notify(1, notification);

    }
}
