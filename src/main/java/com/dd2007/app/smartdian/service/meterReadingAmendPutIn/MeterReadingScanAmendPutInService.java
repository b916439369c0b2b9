/*
 * Gathers every locally queued meter-reading correction (rows whose taskState is 1) and sends them
 * to the server as one JSON batch through SaveRequest. When the server answers, it marks them sent
 * and shows a notification. The work starts in onCreate. The orders field carries the queried rows
 * from submitReadings to onSaveResult and into the notification text, so each service instance
 * handles a single batch and then stops itself.
 */
package com.dd2007.app.smartdian.service.meterReadingAmendPutIn;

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
import com.dd2007.app.smartdian.okhttp3.entity.bean.FinishReadMeterBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryOrderNoFinishBean;
import com.dd2007.app.smartdian.tools.AppLog;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.dd2007.app.smartdian.tools.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the SaveListener for its own SaveRequest, so the batch result comes back to this service
 * in onSaveResult.
 */
public class MeterReadingScanAmendPutInService extends Service implements SaveCallbacks.SaveListener {
    SaveRequest saver;
    /**
     * Holds the rows queried in submitReadings. Only these are marked sent later, so corrections
     * queued after the query keep taskState 1 for the next start.
     */
    List<MeteQueryOrderNoFinishBean>orders;
    @Override
    public void onCreate() {
        super.onCreate();
        saver = new SaveRequest(this);
        // Submission runs here rather than in onStartCommand, so a start request to an instance
        // that is already running sends nothing new.
        submitReadings();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void submitReadings() {
        String  [] condition={"1"};
         // Only rows with taskState 1 are queued; onSaveResult sets it to 0 once the server has
         // answered.
         orders = DbHelper.query(MeteQueryOrderNoFinishBean.class, "taskState", condition);
        // With nothing queued, the service stops at once without making a request.
        if (orders.isEmpty()) {
            stopSelf();
            return;
        }
        FinishReadMeterBean readMeterBean = new FinishReadMeterBean();
        List<FinishReadMeterBean.ParamsBean> paramsBeans = new ArrayList<>();
        for (int i = 0; i < orders.size(); i++) {
            FinishReadMeterBean.ParamsBean paramsBean = new FinishReadMeterBean.ParamsBean();
            paramsBean.setMeterregisterId(orders.get(i).getMeterregisterId());
            // Each value is sent as its string form, produced by concatenation with an empty
            // string.
            paramsBean.setTheRead(orders.get(i).getTheRead()+"");
            paramsBean.setLastTimeRead(orders.get(i).getLastTimeRead()+"");
            paramsBean.setTheDosage(orders.get(i).getTheDosage()+"");
            paramsBean.setLastTimeDosage(orders.get(i).getLastTimeDosage()+"");
            paramsBeans.add(paramsBean);
        }
        readMeterBean.setParams(paramsBeans);
        readMeterBean.setPeriodId("");
        String json = JsonUtil.getInstance().toJson(readMeterBean);
        // The whole list goes in one request, so the server's answer applies to every row in it.
        saver.submit(json);
    }

    @Override
    public void onSaveResult(boolean state, String msg) {
        AppLog.debug("MeterReadingScaAmendPutInService--", "saveState state" + state+" msg:"+msg);
        // state is true whenever the server answered, even if it rejected the batch. The rows are
        // then marked sent all together in one update.
        if (state) {
            for (int i = 0; i <orders.size(); i++) {
                orders.get(i).setTaskState(0);
            }
            DbHelper.update(orders);
            // A rejection carries the server's own message instead of 成功, so the rows are marked
            // sent but no notification is shown.
            if("成功".equals(msg)){
                showResultNotification("本次修改提交成功，共");
            }
        } else {
            // Network errors, other errors and unparseable responses all land here, and the rows
            // are not written back; they wait for BaseApplication's 10-second retry.
            showResultNotification("本次修改提交失败，共");
            BaseApplication.getInstance().retryIn10s(BaseApplication.METERREADING_SCAN_10S);
        }
        // Stopped, so the next start reads the readings queued since.
        stopSelf();


    }
    private void showResultNotification(String content) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // On Android O and later a notification must name a channel, so the channel is created
        // here each time. On older versions the channel id is ignored and a high priority is set
        // instead.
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
        // The count is the batch size: for example, three queued rows give the text
        // 本次修改提交成功，共3个；请知悉；. Notification id 1 is also used by the finish-reading service, so
        // either notice replaces the other.
        builder.setSmallIcon(R.mipmap.icon)
                .setContentTitle("抄表自动提交提醒")
                .setContentText(""+content+orders.size()+"个；"+ "请知悉；");
        //        通知的唯一标示
        mNotificationManager.notify(1, builder.build());
    }

}
