/*
 * Submits each locally queued end-of-reading task (rows whose taskState is 1) to the server one at
 * a time, each carrying its own prebuilt JSON. It counts successes, server rejections and network
 * failures. loadTasks fills the list and resets the counters, and processNext sends the next task.
 * onSaveResult records the answer and calls processNext again, so requests never overlap. When a
 * round ends, a summary notification is shown, and then either a retry is scheduled or the queue
 * is read again.
 */
package com.dd2007.app.smartdian.service.meterReadingFinishPutIn;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryDataNoFinishBean;
import com.dd2007.app.smartdian.okhttp3.entity.eventBus.DeviceXjSaveEvent;
import com.dd2007.app.smartdian.tools.AppLog;
import com.dd2007.app.smartdian.tools.DbHelper;

import java.util.ArrayList;
import java.util.List;

/*
逐个提交未完成的抄表结束任务，全部处理完后通知结果
*/
@SuppressLint("Registered")
public  class MeterReadingTaskPutInService extends Service implements SaveCallbacks.SaveListener {
    SaveRequest saver;
    /**
     * The task list and counters are shared by loadTasks, processNext and onSaveResult;
     * currentTask is the one whose answer is awaited.
     */
    List<MeteQueryDataNoFinishBean> tasks = new ArrayList<>();
    MeteQueryDataNoFinishBean currentTask;
    private int taskCount = 0;   // 总任务数
    /**
     * taskIndex is advanced before the request is sent, so it already points at the next task when
     * the answer arrives.
     */
    private int taskIndex = 0;   // 当前执行索引

    private int successCount = 0;   // 成功数量
    private int msgFailCount = 0;   // 消息失败数量
    private int netFailCount = 0;   // 网络失败数量

    /**
     * Called by the system when the service is first created.  Do not call this method directly.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        saver = new SaveRequest(this);
        // Tasks start from onCreate, so a start request to a running instance does not begin a
        // second round.
        loadTasks();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /*
        加载任务
    */
    private void loadTasks() {
        // 从数据库加载未完成的任务
        String[] condition = {"1"};
        List<MeteQueryDataNoFinishBean> loadedTasks = DbHelper.query(MeteQueryDataNoFinishBean.class, "taskState", condition);

        // An empty or null query ends the service. This is also how a round that left nothing
        // queued finishes.
        if (loadedTasks == null || loadedTasks.isEmpty()) {
            AppLog.debug("MeterReadingTaskPutInService--", "MeterReadingTaskPutInService stop");
            taskCount = 0;
            taskIndex = 0;
            stopSelf();
            return;
        }

        this.tasks = loadedTasks;
        taskCount = tasks.size();
        taskIndex = 0;
        //清空之前的结果
        successCount = 0;
        msgFailCount = 0;
        netFailCount = 0;
        AppLog.debug("MeterReadingTaskPutInService--", "taskList size:" + taskCount);
        processNext();


    }

    /**
     * 处理下一个任务
     */
    private void processNext() {
        if (taskIndex < taskCount) {
            currentTask = tasks.get(taskIndex);
            taskIndex++;
            // Only one request is in flight at a time: the next one is sent from onSaveResult.
            saver.submit(currentTask.getMeterperiodId(),currentTask.getJsonParams());
        } else {
            // Example: three tasks answered with a success, a rejection and a timeout give counts
            // of 1, 1 and 1. They are shown as 本次共结束3个，结束成功1个，结束失败2个；请知悉；, and the network failure
            // then leads to the retry below.
            showFinishNotification(new DeviceXjSaveEvent(taskCount,successCount,msgFailCount,netFailCount));
            // After each round, tasks are queried again for periods finished meanwhile, and the
            // service stops when the query returns nothing. Periods that did not get through wait
            // for BaseApplication's 10-second retry.
            if (netFailCount > 0) {
                stopSelf();
                BaseApplication.getInstance().retryIn10s(BaseApplication.METERREADING_10S);
                return;
            }
            // Answered rows now have taskState 0, so the new query returns only tasks queued
            // during the round.
            loadTasks();
        }


    }

    /**
     * state is false both for transport errors and for a reply that SaveRequest could not parse.
     * Both raise netFailCount and lead to the 10-second retry at the end of the round.
     */
    @Override
    public void onSaveResult(boolean state, String msg) {
        AppLog.debug("MeterReadingTaskPutInService--", "saveState state" + state + " msg:" + msg);
        if (state) {
            // The row leaves the queue whenever the server answered, whether it accepted or
            // rejected. Network failures leave it untouched.
            currentTask.setTaskState(0);
            // Each task is updated on its own, so a later network failure in the same round leaves
            // this row's state as set.
            DbHelper.update(currentTask);
            if ("成功".equals(msg)) {
                successCount++;
            }else{
                msgFailCount++;
            }
        } else {
            //失败，网络失败的数量加1；
            netFailCount++;
        }
        // Called for every outcome, so one failed task never halts the round.
        processNext();
    }

    /**
     * On Android O and later the high-importance channel is created before use; older versions
     * ignore the channel id and get high priority instead. The failure figure adds rejections and
     * network failures together. Id 1 is shared with the correction service, so either notice
     * replaces the other.
     */
    private void showFinishNotification(DeviceXjSaveEvent event) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //            只在Android O之上需要渠道
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            NotificationChannel notificationChannel = new NotificationChannel("wgb_channel_id2", "wgb_channel_name2", NotificationManager.IMPORTANCE_HIGH);
            //            配置通知渠道的属性
            notificationChannel.enableVibration(true);
            //       最后在notificationManager中创建该通知渠道
            mNotificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(this, "wgb_channel_id2");
        } else {
            builder = new NotificationCompat.Builder(this, "channel_id1");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            } else {
                builder.setPriority(Notification.PRIORITY_HIGH);
            }
        }
        builder.setSmallIcon(R.mipmap.icon)
                .setContentTitle("抄表自动结束提醒")
                .setContentText("本次共结束" + event.getTaskSize() + "个，"
                        + "结束成功" + event.getSaveTrue() + "个，" + "结束失败" + (event.getSaveMsgFalse()+event.getSaveNetFalse()) + "个；"+ "请知悉；");
        //        通知的唯一标示
        mNotificationManager.notify(1, builder.build());
    }
}
