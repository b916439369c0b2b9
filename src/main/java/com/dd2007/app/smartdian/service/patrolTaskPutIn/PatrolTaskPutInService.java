/*
 * Uploads every stored patrol task whose taskState is "1", one request at a time, and reports the
 * round's totals. onCreate loads the list, and uploadNext sends the task at currentIndex through
 * PatrolTaskUploader. Its onSaveResult call counts the outcome, deletes the task when the server
 * replied, and calls uploadNext again. currentTask and the counters are shared across these calls,
 * so onSaveResult must refer to the task uploadNext just sent. At the end of a round a
 * PatrolSaveEvent is posted and a notification shown.
 */
package com.dd2007.app.smartdian.service.patrolTaskPutIn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolSonTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.eventBus.PatrolSaveEvent;
import com.dd2007.app.smartdian.service.patrolTaskPutIn.PatrolTaskCallbacks.PatrolSaveListener;
import com.dd2007.app.smartdian.tools.AppLog;
import com.dd2007.app.smartdian.tools.DbHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡逻任务上传服务。
 * 逐个提交待提交的任务，全部处理完后发送 EventBus 事件和结果通知。
 */
public class PatrolTaskPutInService extends Service implements PatrolSaveListener {

    /**
     * Created in onCreate with this service as listener, so every upload result comes back to
     * onSaveResult.
     */
    PatrolTaskUploader uploader;

    PatrolSonTaskBean currentTask;
    List<PatrolSonTaskBean> taskList = new ArrayList<>();
    private int totalCount = 0;
    private int currentIndex = 0;
    private int successCount = 0;
    private int failCount = 0;
    /**
     * Counts results with saveState false. Those tasks are not deleted and stay stored with
     * taskState "1".
     */
    private int netFailCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        uploader = new PatrolTaskUploader(this);

        // Uploading starts here rather than in onStartCommand, so starting an already running
        // service does not begin a second pass.
        loadTasks();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void loadTasks() {
        List<PatrolSonTaskBean> storedTasks = DbHelper.query(PatrolSonTaskBean.class, "taskState", new String[]{"1"});
        // With nothing to send, the service stops at once, posting no event and showing no
        // notification.
        if (storedTasks == null || storedTasks.isEmpty()) {
            AppLog.debug("PatrolTaskPutInService--", "PatrolTaskPutInService stop");
            totalCount = 0;
            currentIndex = 0;
            stopSelf();
            return;
        }
        // Counters are reset for each round so the event and notification report only this round's
        // tasks.
        this.taskList = storedTasks;
        this.totalCount = taskList.size();
        this.currentIndex = 0;
        this.successCount = 0;
        this.failCount = 0;
        this.netFailCount = 0;
        AppLog.debug("PatrolTaskPutInService--", "taskList size:" + totalCount);
        uploadNext();
    }

    private void uploadNext() {
        // currentIndex is advanced before each upload, so reaching totalCount means the last
        // result has already been counted. After reporting, the query runs again and either starts
        // a new round or stops the service; tasks that did not get through wait for
        // BaseApplication's 10-second retry.
        if (currentIndex >= totalCount) {
            PatrolSaveEvent event = new PatrolSaveEvent(totalCount, successCount, failCount, netFailCount);
            EventBus.getDefault().post(event);
            showResultNotification(event);
            // Every task with saveState true was deleted during the round, so reloading finds only
            // tasks stored since. With network failures, reloading would resend the same tasks at
            // once, which is why the service stops instead.
            if (netFailCount > 0) {
                stopSelf();
                BaseApplication.getInstance().retryIn10s(BaseApplication.PATROL_10S);
                return;
            }
            loadTasks();
            return;
        }
        currentTask = taskList.get(currentIndex);
        currentIndex++;
        // Returns before the reply; the next step happens in onSaveResult.
        uploader.upload(currentTask);
    }

    // -------------------- PatrolSaveListener 回调 --------------------

    @Override
    public void onSaveResult(boolean saveState, String msg) {
        AppLog.debug("PatrolTaskPutInService--", "saveState state" + saveState + " msg:" + msg);
        if (saveState) {
            // Any server reply, including a rejection, removes the local task. Only saveState
            // false keeps it stored.
            DbHelper.delete(currentTask);
            // Success requires the exact text "成功" that PatrolTaskUploader sends for a positive
            // reply; a server rejection carries the server's own message and counts toward
            // failCount.
            if ("成功".equals(msg)) {
                successCount++;
            } else {
                failCount++;
            }
        } else {
            netFailCount++;
        }
        uploadNext();
    }

    private void showResultNotification(PatrolSaveEvent event) {
        String title = "巡逻任务提交提醒";
        // Failures add rejected and network-failed tasks: 5 tasks with 3 successes, 1 rejection
        // and 1 network failure read 共提交任务5个，提交成功3个，提交失败2个.
        String message = "本次共提交任务" + event.getTaskSize()
                + "个，提交成功" + event.getSaveTrue()
                + "个，提交失败" + (event.getSaveMsgFalse() + event.getSaveNetFalse()) + "个；请知悉；";

        final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder;
        // From Android 8 a notification needs a channel; creating one with an existing id reuses
        // that channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            NotificationChannel mChannel = new NotificationChannel("wgb_channel_id2", "wgb_channel_name2", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);

            builder = new NotificationCompat.Builder(PatrolTaskPutInService.this, "wgb_channel_id2");
        } else {
            builder = new NotificationCompat.Builder(PatrolTaskPutInService.this, "channel_id1");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            } else {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }

        }

        builder.setSmallIcon(R.mipmap.icon)
                .setContentTitle(title)
                .setContentText(message);
        Notification notification = builder.build();
        // The fixed id 1 makes each round's notification replace the previous one, including the
        // one WaitCheckTaskPutInService posts with the same id.
        notificationManager.notify(1, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding is not supported.
        return null;
    }
}
