/*
 * Uploads locally stored maintenance rows whose taskState is "1", one request at a time, then
 * reports the batch result. onCreate builds a WbTaskSender with this service as its listener and
 * calls loadTasks. processNext sends the row at taskIndex, and the sender's reply arrives in
 * onSaveResult, which updates the counters and calls processNext again. currentBean, taskIndex and
 * the counters are shared across these calls, so only one request may be in flight at a time. When
 * the index reaches taskCount, the totals go out as an event and a notification, and the service
 * then either reloads or stops and asks for a retry.
 */
package com.dd2007.app.smartdian.service.deviceWbPutIn;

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
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceWbBean;
import com.dd2007.app.smartdian.okhttp3.entity.eventBus.DeviceXjSaveEvent;
import com.dd2007.app.smartdian.tools.AppLog;
import com.dd2007.app.smartdian.tools.DbHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/***
 * 设备维保开启业务
 *
 */
public class DeviceWbPutInService extends Service implements WbPutInContract.WbSaveListener {

    /**
     * Rows of the current batch; replaced by each non-empty query result.
     */
    List<DeviceWbBean> taskList = new ArrayList<>();
    /**
     * The row whose request is in flight; onSaveResult deletes this one, so it must not change
     * until that reply arrives.
     */
    DeviceWbBean currentBean;
    private int taskCount = 0;
    private int taskIndex = 0;
    /**
     * Per-batch tallies, reset in loadTasks: successCount for "成功" replies, failCount for other
     * server replies, networkFailCount for every reply with saveState false.
     */
    private int successCount = 0;
    private int failCount = 0;
    private int networkFailCount = 0;

    WbTaskSender sender;

    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; no binding is offered.
        return null;

    }

    @Override
    public void onCreate() {
        super.onCreate();

        sender = new WbTaskSender(this);

        // Work starts here rather than in onStartCommand, so starting the service again while it
        // runs does not begin a second batch.
        loadTasks();//开始的时候调用获取数据

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    /***
     * 获取数据
     */
    private void loadTasks() {
        String[] states = {"1"};
        List<DeviceWbBean> list = DbHelper.query(DeviceWbBean.class, "taskState", states);

        if (list != null && !list.isEmpty()) {
            taskList = list;

            taskCount = taskList.size();
            taskIndex = 0;
            successCount = 0;
            failCount = 0;
            networkFailCount = 0;
            AppLog.debug("DeviceWbPutInService--", "taskList size:" + taskCount);
            // Starts the chain: each reply calls processNext, so the batch runs as a sequence of
            // single requests.
            processNext();
        } else {

            AppLog.debug("DeviceWbPutInService--", "DeviceWbPutInService stop");

            // Counters are not reset on this path; nothing reads them before the next non-empty
            // load resets them.
            taskCount = 0;
            taskIndex = 0;
            stopSelf();
        }
    }

    /***
     * 提交
     */
    private void processNext() {

        if (taskIndex < taskCount) {
            currentBean = taskList.get(taskIndex);
            // Advanced before sending, so the reply's call to processNext picks the following row;
            // with 3 rows, taskIndex goes 1, 2, 3, and the fourth call reports the batch.
            taskIndex++;

            // Rows whose isGl equals "guanli" take the finish request, which sends only id and
            // jieshu; all others take the full submit.
            if (currentBean.getIsGl().equals("guanli")) {
                sender.finish(currentBean);
            } else {
                sender.submit(currentBean);
            }
        } else {

            // Example: of 3 rows, one accepted, one refused with a message and one timed out give
            // (3, 1, 1, 1).
            DeviceXjSaveEvent event = new DeviceXjSaveEvent(taskCount, successCount,
                    failCount, networkFailCount);

            EventBus.getDefault().post(event);// 通知事件

            showResultNotification(event);// 显示结果通知

            // Reload after reporting, so rows added during the batch form a new batch. Rows that did
            // not get through wait for BaseApplication's 10-second retry instead.
            if (networkFailCount > 0) {
                // Rows that got saveState false were never deleted, so they stay stored for the
                // retry to find.
                stopSelf();
                BaseApplication.getInstance().retryIn10s(BaseApplication.DEVICEWB_10S);
                return;
            }
            // Rows that got a server reply were deleted, so this query returns only rows added
            // meanwhile; when none remain, loadTasks stops the service.
            loadTasks();// 继续检查是否有新任务
        }
    }

    @Override
    public void onSaveResult(boolean saveState, String msg) {

        AppLog.debug("DeviceWbPutInService--", "saveState state" + saveState + " msg:" + msg);

        // True means the server answered, whatever its verdict, so the row is removed and never
        // resent.
        if (saveState) {
            // 无论成功失败都删除任务
            DbHelper.delete(currentBean);
            if ("成功".equals(msg)) {
                successCount++;

            } else {
                failCount++;
            }
        } else {
            // Covers network errors, other request errors and unparseable replies alike, since the
            // sender reports all of them with saveState false.
            networkFailCount++;
        }

        // The next row is sent only after this reply, which keeps requests strictly one at a time.
        processNext();
    }

    private void showResultNotification(DeviceXjSaveEvent event) {

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;

        // From Android O a channel is required; creating one again with the same id does not make
        // a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_HIGH;
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            NotificationChannel channel = new NotificationChannel("wgb_channel_id2", "wgb_channel_name2", importance);
            channel.enableVibration(true);
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this, "wgb_channel_id2");
        } else {
            // Below O the channel id is ignored and the priority sets how prominently the
            // notification shows.
            builder = new NotificationCompat.Builder(this, "channel_id1");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            } else {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }
        }
        // The failed figure adds the event's two failure counts, so server refusals and
        // undelivered rows are reported together.
        builder.setSmallIcon(R.mipmap.icon)
                .setContentTitle("维保任务提交提醒")
                .setContentText("本次共提交任务" + event.getTaskSize() + "个，提交成功" + event.getSaveTrue() + "个，提交失败"
                        + (event.getSaveMsgFalse() + event.getSaveNetFalse())
                        + "个；请知悉；");

        // Fixed id 1, also used by DeviceXjPutInService, so each result notification replaces the
        // previous one from either service.
        manager.notify(1, builder.build());

    }
}
